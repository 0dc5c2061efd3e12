/*
 * Hosts the ParallelStreamingDetectedDialog composable in a dialog fragment whose window is
 * transparent, bottom-anchored and undimmed. Each onCreateView first gives the view model a
 * SharedHandler built from the host activity and nav controller. It then styles the window and
 * returns a ComposeView that renders the dialog.
 */
package com.obrezo.app.ui.playback

import androidx.fragment.app.DialogFragment as ModalFragment
import B9.SharedHandler
import app.playback2.ParallelStreamingDetectedDialogFragmentArgs as ParallelStreamingDetectedDialogArgs
import androidx.compose.ui.platform.ViewCompositionStrategy
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.navigation.fragment.findNavController
import e8.ParallelStreamingDetectedViewModel

class ParallelStreamingDetectedDialogFragment : ModalFragment() {
    internal val sharedViewModel: ParallelStreamingDetectedDialogArgs by navArgs()
    internal val viewModel: ParallelStreamingDetectedViewModel by viewModels()

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        val parallelViewModel = viewModel
        // This is set on every onCreateView, so a recreated view gets a handler tied to the
        // current activity and nav controller.
        parallelViewModel.navigation = SharedHandler(requireActivity(), findNavController())

        /**
         * Make the background transparent, so the color of the content is applied, not the
         * dialog itself, and anchor the dialog to the bottom without dimming what is behind it.
         */
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            attributes = attributes.apply { setDimAmount(0.0f) }
        }

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed rather
            // than on detach, so the content lives as long as the dialog's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ParallelStreamingDetectedDialog()
            }
        }
    }
}
