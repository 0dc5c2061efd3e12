package com.obrezo.app.ui.optionalRegistration.auth.signup

import F4.BaseComposeDialogFragment
import Q7.EmailAlreadyInUseViewModel
import S4.EmailAlreadyInUseDialogFragmentArgs
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.f_2
import activity.ChooserDestination

/** Shown to user when they try to sign up with an email already in use. */
class EmailAlreadyInUseDialogFragment : BaseComposeDialogFragment() {
    private val viewModel: EmailAlreadyInUseViewModel by viewModels()
    private val sharedViewModel: EmailAlreadyInUseDialogFragmentArgs by navArgs()

    /**
     * The flag comes straight from the nav args, so the composed dialog and the view model set in
     * onSetupDialog see the same post-purchase value.
     */
    override fun getComposeView(): ComposeView {
        return createComposeView {
            EmailAlreadyInUseDialog(isInPostPurchaseSignUpFlow = sharedViewModel.isInPostPurchaseSignUpFlow)
        }
    }

    override fun onSetupDialog() {
        val emailViewModel = viewModel
        // The view model gets its navigation and flow flag here rather than by injection, so both
        // are assigned before its actions run.
        val navigation = ChooserDestination(f_2.d(this), 0)
        val isInPostPurchaseSignUpFlow = sharedViewModel.isInPostPurchaseSignUpFlow
        emailViewModel.navigation = navigation
        emailViewModel.isInPostPurchaseSignUpFlow = isInPostPurchaseSignUpFlow
        /* Back presses and touches outside don't dismiss the dialog */
        dialog?.setCancelable(false)
    }
}
