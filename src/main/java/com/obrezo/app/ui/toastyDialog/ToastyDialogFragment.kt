/*
 * Shows a dialog whose content is drawn entirely with Compose from the navigation arguments. The
 * window is made transparent, placed at the bottom centre and not dimmed, so the content appears
 * as a small toast-like panel over the screen. The composable receives this fragment's dismiss so
 * it can close itself.
 */
package com.obrezo.app.ui.toastyDialog

import androidx.compose.ui.platform.ViewCompositionStrategy
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import toastydialog.ToastyDialogFragmentArgs
import toastydialog.ToastyDialogFragmentScreenView

class ToastyDialogFragment : DialogFragment() {

    private val args: ToastyDialogFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // dialog can be null, for example when the fragment is not shown as a dialog, and then the
        // window setup is skipped.
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)

            val params = attributes
            // A dim amount of 0 leaves the screen behind the dialog fully visible.
            setDimAmount(0f)
            attributes = params
        }

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ToastyDialogFragmentScreenView(args, ::dismiss)
            }
        }
    }
}
