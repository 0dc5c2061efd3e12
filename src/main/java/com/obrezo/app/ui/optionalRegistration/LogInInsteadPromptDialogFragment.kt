/*
 * Shows a Compose dialog that offers to log in instead, and reports the choice as a fragment
 * result under REQUEST_KEY, with CONFIRMED_KEY as a boolean; TourFragment listens for it on the
 * nav host's child fragment manager.
 */
package com.obrezo.app.ui.optionalRegistration

import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import dialog.ComposeDialogFragment
import activity.ChooserDestination
import app.registration.LogInInsteadPromptAction

class LogInInsteadPromptDialogFragment : ComposeDialogFragment() {

    companion object {
        /**
         * Prefixing with the class name keeps both keys apart from other results on the same
         * fragment manager.
         */
        private val keyPrefix = LogInInsteadPromptDialogFragment::class.java.name
        val REQUEST_KEY = "$keyPrefix.UnregisteredSignupConfirmationRequest"
        val CONFIRMED_KEY = "$keyPrefix.UnregisteredSignupConfirmed"
    }

    lateinit var navigation: ChooserDestination

    // Confirming posts CONFIRMED_KEY = true and closes the dialog (LogInInsteadPromptAction kind 1);
    // abandoning posts false and opens the log-in screen (kind 0).
    override fun onCreateComposeView(): ComposeView = createComposeView {
        // On abandon, the result is posted before the action runs, so it is set before the log-in
        // screen opens.
        LogInInsteadPromptDialog(
            onConfirm = { LogInInsteadPromptAction(this, 1).invoke() },
            onAbandon = {
                setFragmentResult(REQUEST_KEY, bundleOf(CONFIRMED_KEY to false))
                LogInInsteadPromptAction(this, 0).invoke()
            }
        )
    }

    override fun configureDialog() {
        // navigation is lateinit and is set only here, so reading it before configureDialog runs
        // throws.
        navigation = ChooserDestination(findNavController(), 2)
    }
}
