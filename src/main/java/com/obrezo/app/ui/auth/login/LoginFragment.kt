/*
 * Runs the login screen. onAttach builds both sign-in providers and fills LoginViewModel with
 * analytics, user-context, toolbar and auth collaborators from the app component. onCreate
 * registers the providers' launchers and observes the view model's state, and onViewCreated sets
 * visibility, texts, click handlers and insets. clearErrors and the set*Loading methods change
 * only views through binding.
 */
package com.obrezo.app.ui.auth.login

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.auth.AuthUseCase
import app.auth.LoginAnalytics
import app.auth2.CredentialManagerSignIn
import app.auth.standin.StandInFacebookSignIn
import com.obrezo.app.R
import app.premium.databinding.FragmentLoginBinding
import com.bumptech.glide.d_2
import app.core2.GoogleAuthUseCase
import activity.ThirdPartyLoginDestination
import app.main2.AppStore
import app.main2.LoadUserContextUseCase
import app.main2.OnUserContextUpdateUseCase
import authui.LoginClickListener
import authui.LoginStateHandler
import common.applyBottomInset as applyBottomInsets
import app.auth4.SignInProvider
import facebook.FacebookLoginManager
import viewbinding.viewBinding
import app.login2.LoginViewModel
import Q3.ActionHandler as FacebookAuthUseCase

class LoginFragment : Fragment(R.layout.fragment_login) {

    val viewModel: LoginViewModel by viewModels()
    val binding by viewBinding(FragmentLoginBinding::bind)

    /**
     * Assigned in onAttach and first used in onCreate; that lifecycle order guarantees both are
     * set, while any earlier read would throw UninitializedPropertyAccessException.
     */
    lateinit var facebookSignInProvider: SignInProvider
    lateinit var googleSignInProvider: SignInProvider

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val component = d_2.u(this)
        val appComponent = component.appComponent

        // The sign-in providers: Credential Manager (app/di/ServiceFactory2 #23) and, for the Facebook
        // Login SDK's FacebookFragmentSignIn (ServiceFactory #23), its stand-in.
        facebookSignInProvider = StandInFacebookSignIn()
        googleSignInProvider = CredentialManagerSignIn(this)

        viewModel.apply {
            // This single tracker instance feeds four separate LoginAnalytics objects, each built
            // with the same argument 0.
            val analytics = appComponent.analyticsTrackerProvider.get()
            // Both user-context use cases share this one userContextState, read once from a single
            // manager instance.
            val userContextState = appComponent.userContextManagerProvider.get().userContextState
            onUserContextUpdateUseCase = OnUserContextUpdateUseCase(userContextState)
            loadUserContextUseCase = LoadUserContextUseCase(userContextState)
            toolbarUpdater = appComponent.toolbarUpdaterProvider.get()
            uiStateManager = appComponent.uiStateManagerProvider.get()
            sendScreenOpenedAnalyticsUseCase = LoginAnalytics(analytics, 0)
            sendLoginAnalyticsUseCase = LoginAnalytics(analytics, 0)
            sendLoginTappedAnalyticsUseCase = LoginAnalytics(analytics, 0)
            signupCompleteUseCase = LoginAnalytics(analytics, 0)
            appStore = AppStore.UNKNOWN
            // Each auth use case calls memberAuthenticatorProvider.get() and
            // crashlyticsTrackerProvider.get() on its own; whether they share instances depends on
            // those providers.
            sessionManager = FacebookAuthUseCase(
                FacebookLoginManager(),
                appComponent.memberAuthenticatorProvider.get(),
                appComponent.crashlyticsTrackerProvider.get(),
            )
            googleAuthUseCase = GoogleAuthUseCase(
                appComponent.googleCredentialSignInProvider.get(),
                appComponent.memberAuthenticatorProvider.get(),
                appComponent.crashlyticsTrackerProvider.get(),
            )
            emailLoginUseCase = AuthUseCase(
                appComponent.memberAuthenticatorProvider.get(),
                appComponent.crashlyticsTrackerProvider.get(),
                0,
            )
        }
    }

    /** The view model, as the shared click listeners (ContextMenuClickListener kind 9) read it. */
    @JvmName("loginViewModel")
    fun getViewModel(): LoginViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate runs once per fragment instance, so recreating only the view does not register
        // these again.
        facebookSignInProvider.registerLauncher()
        googleSignInProvider.registerLauncher()

        // The email login's state and the social sign-in's outcome (spinners, errors).
        viewModel.state.observe(this, LoginStateHandler(this, 0))
        // Both observers use the fragment itself as LifecycleOwner. They stay attached across view
        // recreation until the fragment is destroyed, and they deliver only while it is at least
        // STARTED.
        viewModel.loginResult.observe(this, LoginStateHandler(this, 1))
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, so the activity title is reapplied each time the fragment becomes
        // visible again.
        requireActivity().setTitle(R.string.account_login_title)
    }

    @Suppress("ComplexMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            // Hands the view model a destination wrapping this fragment's NavController, found
            // through NavHostFragment, before any listener is attached.
            viewModel.navigate(ThirdPartyLoginDestination(androidx.navigation.fragment.NavHostFragment.findNavController(this@LoginFragment)))

            // isSocialLoginEnabled is a getter, so each read goes back to viewModel.isNotAmazon.
            // The label, both containers and the button texts all follow that value.
            loginWithSocialLabel.isVisible = isSocialLoginEnabled
            footerSocialLogins.apply {
                googleButtonContainer.isVisible = isSocialLoginEnabled
                facebookButtonContainer.isVisible = isSocialLoginEnabled
            }

            if (isSocialLoginEnabled) {
                footerSocialLogins.googleSignInButton.text =
                    getString(2132018170, getString(R.string.account_login_title))
                footerSocialLogins.facebookSignInButton.text =
                    getString(2132018169, getString(R.string.account_login_title))
            }

            // Any edit to either field hides both field errors, so a stale message disappears as
            // soon as the user types.
            loginDropdownEmailEditText.doAfterTextChanged { clearErrors() }
            loginDropdownPasswordEditText.doAfterTextChanged { clearErrors() }

            // Every view creation starts clean: no general error, the prompt visible and both
            // field errors cleared.
            errorMessageTextView.text = ""
            errorMessageTextView.isVisible = false
            loginPrompt.isVisible = true

            clearErrors()

            loginButton.setOnClickListener {
                // Both field texts are read at click time and passed as plain strings, empty ones
                // included; nothing is validated here.
                viewModel.onLoginClicked(loginDropdownEmailEditText.text.toString(), loginDropdownPasswordEditText.text.toString())
            }
            // The remaining four buttons share LoginClickListener, told apart only by the int
            // passed along with this fragment.
            footerSocialLogins.googleSignInButton.setOnClickListener(LoginClickListener(this@LoginFragment, 0))
            footerSocialLogins.facebookSignInButton.setOnClickListener(LoginClickListener(this@LoginFragment, 1))
            createAccountButton.setOnClickListener(LoginClickListener(this@LoginFragment, 2))
            forgotPasswordText.setOnClickListener(LoginClickListener(this@LoginFragment, 3))

            bottomInsetSpacer.applyBottomInsets()
        }
    }

    /** The social sign-in buttons show where a store's sign-in services are to be had (not on Amazon devices). */
    private val isSocialLoginEnabled get() = viewModel.isNotAmazon

    fun clearErrors() {
        binding.apply {
            // Resets only the two field errors; errorMessageTextView is left unchanged.
            emailErrorTextView.text = ""
            passwordErrorTextView.text = ""
            emailErrorTextView.isVisible = false
            passwordErrorTextView.isVisible = false
        }
    }

    fun setLoading(isLoading: Boolean) {
        // The button and the spinner swap places. GONE removes the button from the layout while
        // loading, and the reverse happens once loading ends.
        binding.loginButton.visibility = if (isLoading.not()) View.VISIBLE else View.GONE
        binding.loadingIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    fun setFacebookLoading(isLoading: Boolean) {
        binding.footerSocialLogins.apply {
            // Unlike setLoading, this only dims the button to 20% opacity and leaves it visible;
            // alpha alone does not stop it receiving clicks.
            facebookSignInButton.alpha = if (isLoading) 0.2f else 1.0f
            facebookLoadingIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    fun setGoogleLoading(isLoading: Boolean) {
        binding.footerSocialLogins.apply {
            // Applies the same dimming to the Google button and its own spinner.
            googleSignInButton.alpha = if (isLoading) 0.2f else 1.0f
            googleLoadingIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }
}
