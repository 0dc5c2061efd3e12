/*
 * Signs a user up with an e-mail and a password and shows the view model's loading and per-field
 * error states. onAttach gives the view model an AuthUseCase from the activity component's
 * providers before onCreate starts observing state. onViewCreated sets navigation, clears the
 * error labels, hides the spinner and wires the button to signup with the current text of both
 * fields. The terms checkbox enables and disables the button, and typing in a field hides that
 * field's error until the next state arrives.
 */
package com.obrezo.app.ui.auth.signup

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.auth.AuthUseCase
import app.premium.databinding.FragmentSignupEmailBinding
import common.applyBottomInset
import app.signup.SignupEmailViewModel
import app.signup.FieldError
import app.signup.FieldErrorState
import app.signup.SignupLoading
import z4.SignupNavigationItem as SignupEmailNavigation
import viewbinding.viewBinding

class SignupEmailFragment : Fragment(2131558537) {

    private val viewModel: SignupEmailViewModel by viewModels()
    private val binding by viewBinding(FragmentSignupEmailBinding::bind)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model's dependencies are taken by hand from the activity component
        val component = com.bumptech.glide.d_2.u(this)
        val viewModel = viewModel
        val appComponent = component.appComponent
        viewModel.signupWithEmail = AuthUseCase(
            appComponent.memberAuthenticatorProvider.get(),
            appComponent.crashlyticsTrackerProvider.get(),
            1
        )
    }

    /** The view model, as the shared click listeners (ContextMenuClickListener kind 11) read it. */
    @JvmName("signupEmailViewModel")
    fun getViewModel(): SignupEmailViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // As app/ui/action/ActionHandler kind 18 draws the state: the spinner, and each field's error.
        viewModel.state.observe(this) { state ->
            setLoading(state == SignupLoading)
            // Two state types carry errors: FieldErrorState holds flags that map to fixed strings,
            // and FieldError holds the messages themselves. Any other state, loading included,
            // clears both labels. For example, a FieldErrorState with only emailInvalid set gives
            // an e-mail message and null for the password.
            val (emailError, passwordError) = when (state) {
                is FieldErrorState -> (if (state.emailInvalid) getString(2132017402) else null) to (if (state.passwordInvalid) getString(2132017905) else null)
                is FieldError -> state.emailError to state.passwordError
                else -> null to null
            }
            // A null or empty message hides its label, so a state without errors clears both.
            binding.signupEmailErrorTextView.text = emailError
            binding.signupEmailErrorTextView.isVisible = !emailError.isNullOrEmpty()
            binding.signupPasswordErrorTextView.text = passwordError
            binding.signupPasswordErrorTextView.isVisible = !passwordError.isNullOrEmpty()
        }
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
        requireActivity().setTitle(2132018057)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding
        viewModel.navigation = SignupEmailNavigation(androidx.navigation.fragment.NavHostFragment.findNavController(this))
        binding.signupEmailDialogEmailEditText.doAfterTextChanged { binding.signupEmailErrorTextView.isVisible = false }
        binding.signupEmailDialogPasswordEditText.doAfterTextChanged { binding.signupPasswordErrorTextView.isVisible = false }
        // The button is enabled only while the box is ticked; before the first change, its enabled
        // state comes from the layout.
        binding.termsCheckbox.setOnCheckedChangeListener { _, isChecked ->
            binding.signupButton.isEnabled = isChecked
        }
        // Tapping the label or the link both toggle the box, and the box's listener above then
        // updates the button.
        binding.termsLabel.setOnClickListener {
            binding.termsCheckbox.toggle()
        }
        binding.termsLink.setOnClickListener { binding.termsCheckbox.toggle() }
        // Starts the view with no error shown and the button visible, whatever the layout's
        // defaults are.
        binding.signupEmailErrorTextView.text = ""
        binding.signupPasswordErrorTextView.text = ""
        binding.signupEmailErrorTextView.isVisible = false
        binding.signupPasswordErrorTextView.isVisible = false
        setLoading(false)
        binding.signupButton.setOnClickListener {
            viewModel.signup(
                binding.signupEmailDialogEmailEditText.text.toString(),
                binding.signupEmailDialogPasswordEditText.text.toString()
            )
        }
        binding.bottomInsetSpacer.applyBottomInset()
    }

    fun setLoading(isLoading: Boolean) {
        val binding = binding
        binding.signupButton.isVisible = !isLoading
        binding.signupLoadingIndicator.isVisible = isLoading
    }
}
