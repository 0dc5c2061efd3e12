/*
 * Base for the sign-up methods screens: subclasses supply the layout, both sign-in providers, the
 * navigation target and the view model, and this class wires the shared buttons and shows the
 * result. onCreate and onResume are final, so every subclass gets the same provider
 * initialization, result observer and title. The lateinit providers must be set before onCreate,
 * for example in a subclass's onAttach, or the first initialize call throws. onViewCreated passes
 * authProvider to the view model and attaches SignupClickListener objects with codes 0, 1 and 2 to
 * three buttons.
 */
package com.obrezo.app.ui.auth.signup

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.premium.databinding.SignupMethodsBinding
import app.signup.AuthProvider
import app.signup.SignupMethodsViewModel
import app.ui.actions.LoginFailure
import app.ui.actions.LoginLoading
import app.ui.actions.LoginSuccess
import z4.SignupClickListener
import app.auth4.SignInProvider
import viewbinding.viewBinding

abstract class SignupMethodsFragment(@LayoutRes frameLayout: Int) : Fragment(frameLayout) {

    lateinit var googleSignInProvider: SignInProvider

    lateinit var facebookSignInProvider: SignInProvider

    /**
     * Bound from the subclass's layout view, so that layout must contain the views that
     * SignupMethodsBinding expects.
     */
    private val signupMethodsBinding by viewBinding(SignupMethodsBinding::bind)

    abstract val authProvider: AuthProvider

    abstract val signupViewModel: SignupMethodsViewModel

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        facebookSignInProvider.initialize()
        googleSignInProvider.initialize()

        // The social sign-up's outcome, as app/ui/action/ActionHandler kind 17 draws it: a spinner
        // per provider, and the error label.
        signupViewModel.loginResult.observe(this) { outcome ->
            setFacebookLoading(outcome == LoginSuccess)
            setGoogleLoading(outcome == LoginLoading)
            // The label shows only for LoginFailure, and a null message falls back to a fixed
            // string.
            signupMethodsBinding.errorMessageLabel.isVisible = outcome is LoginFailure
            if (outcome is LoginFailure) signupMethodsBinding.errorMessageLabel.text = outcome.message ?: getString(2132017360)
        }
    }

    final override fun onResume() {
        super.onResume()
        requireActivity().setTitle(2132018057)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = signupMethodsBinding
        signupViewModel.setNavigation(authProvider)

        signupMethodsBinding.errorMessageLabel.isVisible = false
        signupMethodsBinding.errorMessageLabel.text = ""

        signupMethodsBinding.signupHeader.run {
            // Both social containers follow isWithEmailSignup, and their button texts are set only
            // when it returns true.
            googleButtonContainer.isVisible = signupViewModel.isWithEmailSignup()
            facebookButtonContainer.isVisible = signupViewModel.isWithEmailSignup()
            if (signupViewModel.isWithEmailSignup()) {
                googleSignUp.text = getString(2132018170, getString(2132018057))
                facebookSignup.text = getString(2132018169, getString(2132018057))
            }
        }
        signupMethodsBinding.threeButton.run {
            emailButtonContainer.isVisible = true
            termsOfUseButton.text = getString(2132018168, getString(2132018057))
        }

        binding.threeButton.termsOfUseButton.setOnClickListener(SignupClickListener(this, 0))
        binding.signupHeader.facebookSignup.setOnClickListener(SignupClickListener(this, 1))
        binding.signupHeader.googleSignUp.setOnClickListener(SignupClickListener(this, 2))
    }

    /**
     * Dimming to 0.2 instead of hiding keeps the button in place while its indicator shows.
     */
    fun setFacebookLoading(isLoading: Boolean) = with(signupMethodsBinding.signupHeader) {
        facebookSignup.alpha = if (isLoading) 0.2f else 1.0f
        facebookLoadingIndicator.isVisible = isLoading
    }

    fun setGoogleLoading(isLoading: Boolean) = with(signupMethodsBinding.signupHeader) {
        googleSignUp.alpha = if (isLoading) 0.2f else 1.0f
        googleLoadingIndicator.isVisible = isLoading
    }
}
