/*
 * Collects an e-mail address, asks the view model to send a password-reset request, and mirrors
 * the view model's state on screen. onAttach builds the use case from the activity component's
 * providers before onCreate starts observing viewState, so the view model has it before any
 * request. The observer swaps the button and the spinner and shows the e-mail error label or a
 * toast for the error states. onViewCreated gives the view model a navigation object and routes
 * the keyboard action and the button to the same resetPassword call.
 */
package com.obrezo.app.ui.auth.password

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.premium.databinding.ResetPasswordBinding
import common.RequestPasswordResetUseCase
import common.applyBottomInset
import activity.AccountNavigation as CallbackNav
import ui.password.RequestResetPasswordViewModel
import ui.password.ResetPasswordErrors
import ui.password.ResetPasswordStates
import repository.PasswordResetRepository
import viewbinding.viewBinding

class RequestResetPasswordFragment : Fragment(2131558534) {

    /**
     * Scoped to this fragment by viewModels(); onAttach sets its use case again each time the
     * fragment attaches.
     */
    private val viewModel: RequestResetPasswordViewModel by viewModels()
    private val binding by viewBinding(ResetPasswordBinding::bind)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model's dependencies are taken by hand from the activity component
        val component = com.bumptech.glide.d_2.u(this)
        val viewModel = viewModel
        val appComponent = component.appComponent
        val repository = PasswordResetRepository(appComponent.apiProvider.get())
        viewModel.resetPasswordUseCase =
            RequestPasswordResetUseCase(repository, appComponent.crashlyticsTrackerProvider.get())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment, not its view, is the lifecycle owner, and binding is read again on each
        // state.
        viewModel.viewState.observe(this) { state ->
            val loading = state == ResetPasswordStates.loading
            // The button and the loading indicator are always opposite: while loading, only the
            // indicator shows.
            binding.resetPassButton.visibility = if (loading) View.GONE else View.VISIBLE
            binding.loadingIndicator.visibility = if (loading) View.VISIBLE else View.GONE
            binding.emailErrorTextView.visibility = if (state == ResetPasswordErrors.emptyEmail) View.VISIBLE else View.GONE
            binding.emailErrorTextView.text = getString(2132017359)
            if (state == ResetPasswordErrors.generic) Toast.makeText(requireContext(), com.obrezo.app.R.string.error_reset_password, Toast.LENGTH_SHORT).show()
        }
    }

    /** The view model, as the shared click listeners (ContextMenuClickListener kind 10) read it. */
    @JvmName("resetPasswordViewModel")
    fun getViewModel(): RequestResetPasswordViewModel = viewModel

    override fun onResume() {
        super.onResume()
        requireActivity().setTitle(2132017976)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding
        // Called before the listeners are attached, so any navigation the view model does in
        // response to them already has a controller.
        viewModel.setNavigation(CallbackNav(androidx.navigation.fragment.NavHostFragment.findNavController(this)))
        // Returning true marks the editor action as handled, whatever action the keyboard sent.
        binding.rpDialogEmailEditText.setOnEditorActionListener { _, _, _ ->
            viewModel.resetPassword(binding.rpDialogEmailEditText.text.toString())
            true
        }
        binding.resetPassButton.setOnClickListener {
            viewModel.resetPassword(binding.rpDialogEmailEditText.text.toString())
        }
        binding.signIn.setOnClickListener {
            viewModel.navigateUp()
        }
        binding.bottomInsetSpacer.applyBottomInset()
    }
}
