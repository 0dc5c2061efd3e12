package com.obrezo.app.ui.auth.signup

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import auth.SignupWithEmailUseCase
import authflow.ValidateSignupUseCase
import app.premium.databinding.FragmentSignupEmailBinding
import common.applyBottomInset
import preferences.PreferenceReader
import app.signup.SignupEmailViewModel
import z4.SignupNavigationItem as SignupEmailNavigation
import viewbinding.viewBinding

class SignupEmailFragment : Fragment(2131558537) {

    private val viewModel: SignupEmailViewModel by viewModels()
    private val binding by viewBinding(FragmentSignupEmailBinding::bind)

    /**
     * Everything the view model uses is assigned here, before onCreate observes its actions.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model's dependencies are taken by hand from the activity component
        val component = com.bumptech.glide.d_2.u(this)
        val viewModel = viewModel
        val appComponent = component.appComponent
        viewModel.stringProvider = appComponent.stringProvider()
        viewModel.snackbarPresenter = component.snackbarPresenter()
        viewModel.errorReporter = appComponent.errorReporterProvider.get()
        viewModel.dialogPresenter = component.dialogPresenter()
        viewModel.accountManager = appComponent.accountManagerProvider.get()
        viewModel.signupWithEmail = SignupWithEmailUseCase(
            appComponent.memberRepositoryProvider.get(),
            appComponent.sessionStoreProvider.get(),
            1
        )
        viewModel.validateSignup = ValidateSignupUseCase(
            appComponent.memberStoreProvider.get(),
            appComponent.settingsStoreProvider.get(),
            PreferenceReader(appComponent.preferenceStoreProvider.get(), 0)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.actions.observe(this) { action ->
            action.show(requireContext())
        }
        // This lets the fragment take part in the activity's options menu.
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
        requireActivity().setTitle(2132018057)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding
        viewModel.setNavigation(
            SignupEmailNavigation(com.bumptech.glide.f_2.d(this))
        )
        binding.emailField.doAfterTextChanged { viewModel.onEmailChanged(it.toString()) }
        binding.passwordField.doAfterTextChanged { viewModel.onPasswordChanged(it.toString()) }
        // The sign-up button follows the checkbox only after its first change, so its starting
        // state comes from the layout.
        binding.termsCheckbox.setOnCheckedChangeListener { _, isChecked ->
            binding.signupButton.isEnabled = isChecked
        }
        // Tapping the label toggles the box, which fires the listener above and so updates the
        // button too.
        binding.termsLabel.setOnClickListener {
            binding.termsCheckbox.toggle()
        }
        binding.termsLink.setOnClickListener { viewModel.onTermsClicked() }
        // The view always starts with both error texts empty and hidden, and with the button shown
        // rather than the indicator.
        binding.signupEmailErrorTextView.text = ""
        binding.signupPasswordErrorTextView.text = ""
        binding.signupEmailErrorTextView.isVisible = false
        binding.signupPasswordErrorTextView.isVisible = false
        setLoading(false)
        // The current field texts are read at click time, not taken from the values sent on each
        // edit.
        binding.signupButton.setOnClickListener {
            viewModel.signup(
                binding.emailField.text.toString(),
                binding.passwordField.text.toString()
            )
        }
        binding.bottomInsetSpacer.applyBottomInset()
    }

    /**
     * The button and the indicator swap visibility, so exactly one of them shows.
     */
    fun setLoading(isLoading: Boolean) {
        val binding = binding
        binding.signupButton.isVisible = !isLoading
        binding.signupLoadingIndicator.isVisible = isLoading
    }
}
