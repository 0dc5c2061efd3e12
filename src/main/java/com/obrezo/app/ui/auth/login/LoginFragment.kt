package com.obrezo.app.ui.auth.login

import Nd.f_2
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.auth.AuthUseCase
import com.obrezo.app.R
import app.premium.databinding.FragmentLoginBinding
import com.bumptech.glide.d_2
import app.core2.GoogleAuthUseCase
import app.adapter.ObjectDispatcher
import activity.ThirdPartyLoginDestination
import providers.FacebookSignInProviderFactory
import providers.GoogleSignInProviderFactory
import reporting.CrashReporter
import rf.a_2
import authui.LoginStateHandler
import shared.applyBottomInsets
import app.auth4.SignInProvider
import tracking.ClickStateHandler
import viewbinding.viewBinding
import app.login2.LoginViewModel

class LoginFragment : Fragment(R.layout.fragment_login) {

    val viewModel: LoginViewModel by viewModels()
    val binding by viewBinding(FragmentLoginBinding::bind)

    lateinit var facebookSignInProvider: SignInProvider
    lateinit var googleSignInProvider: SignInProvider

    /**
     * Dependencies are wired here because onCreate uses both sign-in providers and the view model.
     * The lateinit providers would throw if they were read before this point.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        val component = d_2.u(this)
        val appComponent = component.appComponent
        val screenScopeComponent = component.screenScopeComponent

        val fragmentInstance = f_2.a(this)
        val hostProvider = a_2.a(ObjectDispatcher(fragmentInstance, 27))
        val facebookProviderHolder = a_2.a(FacebookSignInProviderFactory(hostProvider, 23))
        // The Facebook and Google factories share one hostProvider built from this fragment.
        val googleProviderHolder = a_2.a(GoogleSignInProviderFactory(hostProvider, 23))

        facebookSignInProvider = facebookProviderHolder.get()
        googleSignInProvider = googleProviderHolder.get()

        viewModel.apply {
            featureFlags = appComponent.featureFlags()
            toolbarUpdater = screenScopeComponent.toolbarUpdater()
            appToolbarUpdater = appComponent.toolbarUpdaterProvider.get()
            screenController = screenScopeComponent.screenController()
            uiStateManager = appComponent.uiStateManagerProvider.get()
            authStateManager = appComponent.authStateManagerProvider.get()
            loginStateHandler = LoginStateHandler(
                appComponent.facebookSignInHelperProvider.get(),
                appComponent.memberAuthenticatorProvider.get(),
                appComponent.crashlyticsTrackerProvider.get(),
            )
            googleAuthUseCase = GoogleAuthUseCase(
                appComponent.googleCredentialSignInProvider.get(),
                appComponent.memberAuthenticatorProvider.get(),
                appComponent.crashlyticsTrackerProvider.get(),
            )
            navigation = screenScopeComponent.router()
            clickStateHandler = ClickStateHandler(
                appComponent.analyticsManagerProvider.get(),
            )
            login = AuthUseCase(
                appComponent.memberAuthenticatorProvider.get(),
                appComponent.crashlyticsTrackerProvider.get(),
                0,
            )
            crashReporter = CrashReporter(
                appComponent.analyticsManagerProvider.get(),
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Token prefetch starts when the fragment is created, before either sign-in button is
        // tapped.
        facebookSignInProvider.prefetchAccessToken()
        googleSignInProvider.prefetchAccessToken()

        // While loading, the login button is swapped for the spinner.
        viewModel.viewState.observe(this) { state ->
            setLoading(state.isLoading)
        }

        // Each message is shown in the general error view, which onViewCreated starts hidden.
        viewModel.singleModelLiveEvent.observe(this) { message ->
            binding.errorMessageTextView.text = message
            binding.errorMessageTextView.isVisible = true
        }
    }

    override fun onStart() {
        super.onStart()
        // The title is set on every start, so it is restored when the user returns to this screen.
        requireActivity().setTitle(R.string.account_login_title)
    }

    @Suppress("ComplexMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            // The destination is bound before any click listener below is registered.
            viewModel.bind(ThirdPartyLoginDestination(com.bumptech.glide.f_2.d(this@LoginFragment)))

            // One flag drives the label, both button containers and the button texts, so they
            // always show or hide together.
            loginWithSocialLabel.isVisible = viewModel.isSocialLoginEnabled()
            footerSocialLogins.apply {
                googleButtonContainer.isVisible = viewModel.isSocialLoginEnabled()
                facebookButtonContainer.isVisible = viewModel.isSocialLoginEnabled()
            }

            if (viewModel.isSocialLoginEnabled()) {
                // Each button text is a format string filled with the login title.
                footerSocialLogins.googleSignInButton.text =
                    getString(2132018170, getString(R.string.account_login_title))
                footerSocialLogins.facebookSignInButton.text =
                    getString(2132018169, getString(R.string.account_login_title))
            }

            // Editing either field hides only the per-field errors, not the general error message.
            emailField.doAfterTextChanged { clearErrors() }
            passwordField.doAfterTextChanged { clearErrors() }

            // The general error starts empty and hidden. Only a message from the view model shows
            // it.
            errorMessageTextView.text = ""
            errorMessageTextView.isVisible = false
            loginPrompt.isVisible = true

            clearErrors()

            // Field text is passed as typed, with no trimming or checks here.
            loginButton.setOnClickListener {
                viewModel.onLoginClicked(emailField.text.toString(), passwordField.text.toString())
            }
            footerSocialLogins.googleSignInButton.setOnClickListener {
                viewModel.onGoogleLoginClicked()
            }
            footerSocialLogins.facebookSignInButton.setOnClickListener {
                viewModel.onFacebookLoginClicked()
            }
            createAccountButton.setOnClickListener { viewModel.onCreateAccountClicked() }
            forgotPasswordText.setOnClickListener { viewModel.onForgotPasswordClicked() }

            bottomInsetSpacer.applyBottomInsets()
        }
    }

    fun clearErrors() {
        binding.apply {
            emailErrorTextView.text = ""
            passwordErrorTextView.text = ""
            emailErrorTextView.isVisible = false
            passwordErrorTextView.isVisible = false
        }
    }

    fun setLoading(isLoading: Boolean) {
        // The button and the spinner are always opposite, so exactly one is visible.
        binding.loginButton.visibility = if (isLoading.not()) View.VISIBLE else View.GONE
        binding.loadingIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    fun setFacebookLoading(isLoading: Boolean) {
        binding.footerSocialLogins.apply {
            // While loading, the button stays visible but is dimmed to 20% opacity next to its
            // spinner.
            facebookSignInButton.alpha = if (isLoading) 0.2f else 1.0f
            facebookLoadingIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    fun setGoogleLoading(isLoading: Boolean) {
        binding.footerSocialLogins.apply {
            googleSignInButton.alpha = if (isLoading) 0.2f else 1.0f
            googleLoadingIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }
}
