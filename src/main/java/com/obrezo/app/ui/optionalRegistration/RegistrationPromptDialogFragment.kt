/*
 * Shows the registration prompt dialog, picking one of two Compose layouts from the
 * promptComposable navigation argument, and routes each button to the dialog-scoped
 * LoginDialogController. Configuring the dialog also gives the controller its navigation and
 * records that the prompt was shown.
 */
package com.obrezo.app.ui.optionalRegistration

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.d_2
import androidx.navigation.fragment.findNavController
import dialog.ComposeDialogFragment as BaseDialogFragment
import app.login.LoginDialogController
import prompt.RegistrationPromptDialogFragmentArgs
import activity.RegistrationPromptDialogNavigation

class RegistrationPromptDialogFragment : BaseDialogFragment() {

    /**
     * Scoped to this dialog rather than the activity, so its state ends when the dialog does.
     */
    private val viewModel: LoginDialogController by viewModels()

    private val args by navArgs<RegistrationPromptDialogFragmentArgs>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        d_2.u(this).inject(viewModel)
    }

    override fun configureDialog() {
        viewModel.navHost = RegistrationPromptDialogNavigation(requireActivity(), findNavController())

        // Displaying the dialog counts as showing the prompt; the mark is logged, then written, on
        // every configureDialog call.
        val registrationPromptManager = viewModel.markRegistrationPromptShownUseCase.registrationPromptManager
        registrationPromptManager.logger.log("marking registration prompt shown")
        registrationPromptManager.markShown(null)
        // When promptComposable is true, back presses and taps outside don't dismiss the dialog,
        // so the user has to choose one of its buttons.
        dialog?.setCancelable(!args.promptComposable)
    }

    override fun onCreateComposeView(): ComposeView {
        // Both layouts get the same callbacks; continuing with a free account and logging in both
        // lead to the log-in controller.
        if (args.promptComposable) {
            return createComposeView {
                RegistrationPromptDialogComposable(
                    onBenefitsClick = { viewModel.toBenefits() },
                    onContinueWithFreeAccountClick = { viewModel.navigateToLogInController() },
                    onLoginClick = { viewModel.navigateToLogInController() },
                    onSignupClick = { viewModel.navigateToRegistrationController() }
                )
            }
        }
        return createComposeView {
            RegistrationPromptComposable(
                onBenefitsClick = { viewModel.toBenefits() },
                onContinueWithFreeAccountClick = { viewModel.navigateToLogInController() },
                onLoginClick = { viewModel.navigateToLogInController() },
                onSignupClick = { viewModel.navigateToRegistrationController() }
            )
        }
    }
}
