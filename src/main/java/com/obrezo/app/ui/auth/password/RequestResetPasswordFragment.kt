package com.obrezo.app.ui.auth.password

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.obrezo.app.databinding.FragmentRequestResetPasswordBinding
import common.RequestPasswordResetUseCase
import common.applyBottomInset
import activity.AccountNavigation as CallbackNav
import ui.password.RequestResetPasswordViewModel
import repository.PasswordResetRepository
import viewbinding.viewBinding

class RequestResetPasswordFragment : Fragment(2131558534) {

    private val viewModel: RequestResetPasswordViewModel by viewModels()
    private val binding by viewBinding(FragmentRequestResetPasswordBinding::bind)

    /**
     * Dependencies are set here, before onCreate starts observing the view model, so they are in
     * place before any action reaches it.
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
        // A new repository and use case are built on each attach, and the view model keeps the
        // last ones assigned.
        val repository = PasswordResetRepository(appComponent.apiServiceProvider.get())
        viewModel.requestPasswordReset =
            RequestPasswordResetUseCase(repository, appComponent.sessionStoreProvider.get())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment, not its view, owns this observer, so it lasts across view recreation and
        // only stops when the fragment is destroyed.
        viewModel.actions.observe(this) { action ->
            action.show(requireContext())
        }
    }

    override fun onResume() {
        super.onResume()
        requireActivity().setTitle(2132017976)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding
        viewModel.setNavigation(CallbackNav(com.bumptech.glide.f_2.d(this)))
        // Any editor action submits the same e-mail as the button, and returning true consumes the
        // event.
        binding.email.setOnEditorActionListener { _, _, _ ->
            viewModel.resetPassword(binding.email.text.toString())
            true
        }
        binding.resetPassword.setOnClickListener {
            viewModel.resetPassword(binding.email.text.toString())
        }
        binding.signIn.setOnClickListener {
            // Sign-in is reached by going back up the navigation stack.
            viewModel.navigateUp()
        }
        binding.bottomInsetSpacer.applyBottomInset()
    }
}
