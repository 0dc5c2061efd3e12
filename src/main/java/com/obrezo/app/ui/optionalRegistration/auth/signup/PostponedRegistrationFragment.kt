package com.obrezo.app.ui.optionalRegistration.auth.signup

import app.auth.LoginAnalytics
import app.auth.standin.StandInFacebookSignIn
import app.auth2.CredentialManagerSignIn
import app.core2.GoogleAuthUseCase
import app.main2.AppStore
import app.main2.LoadUserContextUseCase
import app.main2.OnUserContextUpdateUseCase
import app.ui2.HostFragment as PostponedRegistrationViewModel
import app.ui3.PostponedRegistrationFragmentArgs
import app.premium.databinding.FragmentPostponedRegistrationBinding
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.obrezo.app.R
import com.obrezo.app.ui.auth.signup.SignupMethodsFragment
import facebook.FacebookLoginManager
import Q3.ActionHandler
import viewbinding.viewBinding
import activity.SignUpDestination
import app.signup.AuthProvider
import app.signup.SignupMethodsViewModel

class PostponedRegistrationFragment : SignupMethodsFragment(R.layout.fragment_postponed_registration) {
    private val viewModel: PostponedRegistrationViewModel by viewModels()
    private val binding by viewBinding(FragmentPostponedRegistrationBinding::bind)
    private val sharedViewModel: PostponedRegistrationFragmentArgs by navArgs()

    /**
     * Every dependency is assigned in onAttach so it is in place by onViewCreated, where this
     * fragment and SignupMethodsFragment start using the view model. The sign-up host view model
     * (app.ui2.HostFragment) is set up as the sign-up method screen sets it up, for the in-app
     * sign-up.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        val appComponent = com.bumptech.glide.d_2.u(this).appComponent
        // The sign-in providers: Credential Manager and the Facebook sign-in stand-in, as on the
        // sign-up method screen.
        facebookSignInProvider = StandInFacebookSignIn()
        googleSignInProvider = CredentialManagerSignIn(this)

        val signupViewModel = viewModel
        val analytics = appComponent.analyticsTrackerProvider.get()
        val userContextState = appComponent.userContextManagerProvider.get().userContextState
        signupViewModel.onUserContextUpdateUseCase = OnUserContextUpdateUseCase(userContextState)
        signupViewModel.loadUserContextUseCase = LoadUserContextUseCase(userContextState)
        signupViewModel.toolbarUpdater = appComponent.toolbarUpdaterProvider.get()
        signupViewModel.uiStateManager = appComponent.uiStateManagerProvider.get()
        signupViewModel.sendScreenOpenedAnalyticsUseCase = LoginAnalytics(analytics, 0)
        signupViewModel.sendLoginAnalyticsUseCase = LoginAnalytics(analytics, 0)
        signupViewModel.signupCompleteUseCase = LoginAnalytics(analytics, 0)
        signupViewModel.appStore = AppStore.UNKNOWN
        // ActionHandler and GoogleAuthUseCase are built new for this view model on each attach;
        // only their inputs come from the app component's providers.
        signupViewModel.sessionManager = ActionHandler(
            FacebookLoginManager(),
            appComponent.memberAuthenticatorProvider.get(),
            appComponent.crashlyticsTrackerProvider.get()
        )
        signupViewModel.googleAuthUseCase = GoogleAuthUseCase(
            appComponent.googleCredentialSignInProvider.get(),
            appComponent.memberAuthenticatorProvider.get(),
            appComponent.crashlyticsTrackerProvider.get()
        )
        signupViewModel.delegateToSuper = true
    }

    override fun onViewCreated(
        view: View,
        bundle: Bundle?
    ) {
        super.onViewCreated(view, bundle)
        // The sign-up host view model waits for the terms before any sign-up method.
        binding.termsCheckbox.setOnCheckedChangeListener { _, isChecked -> viewModel.onTermsCheckedChanged(isChecked) }

        // Visibility is set in both directions, so the container is hidden when hasLoginOption is
        // false. The click listener is attached only when the button can be seen.
        binding.loginOptionContainer.visibility = if (sharedViewModel.hasLoginOption) View.VISIBLE else View.GONE
        if (sharedViewModel.hasLoginOption) {
            // The login option opens the log-in screen.
            binding.loginButton.setOnClickListener { findNavController().navigate(R.id.loginFragment) }
        }
    }

    /**
     * Hands this fragment's own view model to SignupMethodsFragment, which only knows it as a
     * SignupMethodsViewModel.
     */
    override val signupViewModel: SignupMethodsViewModel
        get() = viewModel

    override val authProvider: AuthProvider
        get() = SignUpDestination(findNavController())
}
