/*
 * Shows the external media preferences screen as Compose content driven by an injected view model.
 * Injection happens in onAttach, and the title is set again on every resume. Once the view is
 * created, the view model's start-up work waits for the user context to be confirmed.
 */
package com.obrezo.app.ui.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.obrezo.app.R
import com.bumptech.glide.d_2
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import activity.ScreenDestination
import app.settings.ui.ExternalMediaPreferencesViewModel

class ExternalMediaPreferencesFragment : Fragment() {

    private val viewModel by viewModels<ExternalMediaPreferencesViewModel>()

    /**
     * Dependencies are assigned here, before onViewCreated calls into the view model.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        d_2.u(this).inject(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
        // Body receives the same view model instance that onAttach injected.
        setContent { Body(viewModel = viewModel) }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the title is set again after returning from another
        // screen.
        requireActivity().setTitle(R.string.pgt_music_hardware_settings)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.navigateWhenUserContextConfirmed(ScreenDestination(findNavController(), 0)) {
            viewModel.onUserContextConfirmed()
        }
    }

}
