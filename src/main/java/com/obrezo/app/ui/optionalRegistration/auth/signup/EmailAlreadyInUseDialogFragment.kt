package com.obrezo.app.ui.optionalRegistration.auth.signup

import Q7.EmailAlreadyInUseViewModel
import app.ui3.EmailAlreadyInUseActions
import app.ui3.EmailAlreadyInUseDialogFragmentArgs
import dialog.ComposeDialogFragment
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.navigation.fragment.findNavController
import activity.ChooserDestination

/** Shown to user when they try to sign up with an email already in use. */
class EmailAlreadyInUseDialogFragment : ComposeDialogFragment() {
    val viewModel: EmailAlreadyInUseViewModel by viewModels()
    private val sharedViewModel: EmailAlreadyInUseDialogFragmentArgs by navArgs()

    /**
     * The flag comes straight from the nav args, so the composed dialog and the view model set in
     * configureDialog see the same post-purchase value.
     */
    override fun onCreateComposeView(): ComposeView {
        return createComposeView {
            EmailAlreadyInUseDialog(
                isInPostPurchaseSignUpFlow = sharedViewModel.isInPostPurchaseSignUpFlow,
                onForgotPasswordClick = EmailAlreadyInUseActions(this, 0),
                onReconfirmAccountClick = EmailAlreadyInUseActions(this, 1),
                onWontRegisterClick = EmailAlreadyInUseActions(this, 2),
            )
        }
    }

    override fun configureDialog() {
        val emailViewModel = viewModel
        // The view model gets its navigation and flow flag here rather than by injection, so both
        // are assigned before its actions run.
        val navigation = ChooserDestination(findNavController(), 0)
        val isInPostPurchaseSignUpFlow = sharedViewModel.isInPostPurchaseSignUpFlow
        emailViewModel.navigation = navigation
        emailViewModel.isInPostPurchaseSignUpFlow = isInPostPurchaseSignUpFlow
        /* Back presses and touches outside don't dismiss the dialog */
        dialog?.setCancelable(false)
    }
}
