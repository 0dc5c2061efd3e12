/*
 * Fills in the shared sign-up methods screen with this app's dependencies and its terms text.
 * onAttach sets both sign-in providers and every use case and manager the view model needs. This
 * must happen before the parent's onCreate, which initializes the providers and observes the view
 * model's loginResult. onViewCreated runs the parent's setup first, then builds the terms and
 * privacy sentence with two clickable links and ties the checkbox to the view model. The parent
 * reads authProvider and signupViewModel to set navigation and to observe results.
 */
package com.obrezo.app.ui.auth.signup

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.fragment.app.viewModels
import app.auth.LoginAnalytics
import app.auth.standin.StandInFacebookSignIn
import app.auth2.CredentialManagerSignIn
import app.core2.GoogleAuthUseCase
import app.main2.AppStore
import app.main2.LoadUserContextUseCase
import app.main2.OnUserContextUpdateUseCase
import app.premium.databinding.FragmentSignupMethodsBinding
import common.applyBottomInset
import activity.SignUpDestination as SignupInProvider
import app.signup.AuthProvider
import app.signup.SignupMethodsViewModel
import app.ui2.HostFragment as HostViewModel
import app.main.setLinkSpan
import facebook.FacebookLoginManager
import Q3.ActionHandler as FacebookAuthUseCase
import viewbinding.viewBinding

class SignupFragment : SignupMethodsFragment(2131558538) {

    /**
     * Returned to the parent through signupViewModel, so both classes work on this one instance.
     */
    private val viewModel: HostViewModel by viewModels()
    private val binding by viewBinding(FragmentSignupMethodsBinding::bind)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = com.bumptech.glide.d_2.u(this)
        val appComponent = component.appComponent
        // The sign-in providers: Credential Manager (app/di/ServiceFactory2 #23) and, for the Facebook
        // Login SDK's FacebookFragmentSignIn (ServiceFactory #23), its stand-in.
        facebookSignInProvider = StandInFacebookSignIn()
        googleSignInProvider = CredentialManagerSignIn(this)
        viewModel.apply {
            val analytics = appComponent.analyticsTrackerProvider.get()
            val userContextState = appComponent.userContextManagerProvider.get().userContextState
            onUserContextUpdateUseCase = OnUserContextUpdateUseCase(userContextState)
            loadUserContextUseCase = LoadUserContextUseCase(userContextState)
            toolbarUpdater = appComponent.toolbarUpdaterProvider.get()
            uiStateManager = appComponent.uiStateManagerProvider.get()
            // Three fields get separate LoginAnalytics objects, each built from the same tracker
            // with the same second argument.
            sendScreenOpenedAnalyticsUseCase = LoginAnalytics(analytics, 0)
            sendLoginAnalyticsUseCase = LoginAnalytics(analytics, 0)
            signupCompleteUseCase = LoginAnalytics(analytics, 0)
            appStore = AppStore.UNKNOWN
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
            // The in-app sign-up (email, Google, Facebook) rather than the web sign-up page.
            delegateToSuper = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The parent's onViewCreated sets navigation and wires the sign-up buttons before the
        // terms text is added here.
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        val termsOfService = getString(2132018102)
        val privacyPolicy = getString(2132017948)
        // Both names are first formatted into the sentence, and setLinkSpan then receives the full
        // text together with the part to link.
        val text = getString(2132018101, termsOfService, privacyPolicy)
        val builder = SpannableStringBuilder(text)
        builder.setLinkSpan(text, termsOfService, true) {
            viewModel.openTermsOfService()
        }
        builder.setLinkSpan(text, privacyPolicy, true) {
            viewModel.openPrivacyPolicy()
        }
        binding.policyAndTerms.text = builder
        binding.policyAndTerms.apply {
            // LinkMovementMethod lets the spans react to taps; without it the link actions would
            // not run.
            movementMethod = LinkMovementMethod()
            setOnClickListener {
                // A tap on a link leaves its span selected, so only taps outside the links toggle.
                if (selectionStart == -1 && selectionEnd == -1) binding.termsCheckbox.toggle()
            }
        }
        // The checked value goes only to the view model; nothing in this view is enabled or
        // disabled here.
        binding.termsCheckbox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onTermsCheckedChanged(isChecked)
        }
        this.binding.bottomInsetSpacer.applyBottomInset()
    }

    override val authProvider: AuthProvider
        get() = SignupInProvider(androidx.navigation.fragment.NavHostFragment.findNavController(this))

    override val signupViewModel: SignupMethodsViewModel
        get() = viewModel
}
