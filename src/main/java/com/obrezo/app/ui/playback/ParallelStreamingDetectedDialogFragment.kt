package com.obrezo.app.ui.playback

import A2.ModalFragment
import B9.SharedHandler
import T4.ParallelStreamingDetectedDialogArgs
import V0.h0_2
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import e8.ParallelStreamingDetectedViewModel

class ParallelStreamingDetectedDialogFragment : ModalFragment() {
    private val sharedViewModel: ParallelStreamingDetectedDialogArgs by navArgs()
    private val viewModel: ParallelStreamingDetectedViewModel by viewModels()

    /**
     * Services are assigned in onAttach, before onCreateView sets navigation, so the view model is
     * fully wired by the time the composed dialog appears.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        val component = d_2.u(this)
        val parallelViewModel = viewModel
        parallelViewModel.appServices = component.appComponent.appServices()
        parallelViewModel.screenServices = component.screenServices()
        parallelViewModel.sessionServices = component.sessionServices()
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // Navigation is reassigned on every onCreateView, so a recreated view gets a handler built
        // from the current activity.
        val parallelViewModel = viewModel
        parallelViewModel.navigation = SharedHandler(requireActivity(), f_2.d(this))

        /**
         * Make the background transparent, so the color of the content is applied, not the
         * dialog itself, and anchor the dialog to the bottom without dimming what is behind it.
         */
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            // Assigning attributes back is what makes the window apply the changed dim amount. At
            // 0.0 the content behind stays at full brightness, and at 1.0 it would be fully
            // darkened.
            attributes = attributes.apply { setDimAmount(0.0f) }
        }

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(h0_2.e)
            setContent {
                ParallelStreamingDetectedDialog()
            }
        }
    }
}
