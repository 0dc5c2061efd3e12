package com.obrezo.app.ui.auth.signup

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.fragment.app.viewModels
import authflow.GoogleSignupUseCase
import app.premium.databinding.FragmentSignupMethodsBinding
import common.FacebookSignupUseCase
import common.applyBottomInset
import consent.AcceptTermsUseCase
import navigation.SignupInProvider
import signin.FacebookSignInProviderFactory
import signin.GoogleSignInProviderFactory
import signinhost.SignInHostFactory
import signup.AuthProvider
import signup.SignupMethodsViewModel
import signupmethods.HostViewModel
import spans.setLinkSpan
import terms.TermsAcceptedUseCase
import viewbinding.viewBinding

class SignupFragment : SignupMethodsFragment(2131558538) {

    private val viewModel: HostViewModel by viewModels()
    private val binding by viewBinding(FragmentSignupMethodsBinding::bind)

    /**
     * Both sign-in providers must be set here, because the base class's onCreate initialises them
     * and an unset lateinit would throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The sign-in providers and the view model's dependencies are built by hand
        val component = com.bumptech.glide.d_2.u(this)
        val appComponent = component.appComponent
        val activityComponent = component.activityComponent
        val fragmentInstance = Nd.f_2.a(this)
        // One sign-in host is shared by both the Facebook and Google providers.
        val signInHost = rf.a_2.a(SignInHostFactory(fragmentInstance, 23))
        val facebookProvider = rf.a_2.a(FacebookSignInProviderFactory(signInHost, 23))
        val googleProvider = rf.a_2.a(GoogleSignInProviderFactory(signInHost, 23))
        facebookSignInProvider = facebookProvider.get()
        googleSignInProvider = googleProvider.get()
        val viewModel = viewModel
        viewModel.stringProvider = appComponent.stringProvider()
        viewModel.snackbarPresenter = activityComponent.snackbarPresenter()
        viewModel.errorReporter = appComponent.errorReporterProvider.get()
        viewModel.dialogPresenter = activityComponent.dialogPresenter()
        viewModel.accountManager = appComponent.accountManagerProvider.get()
        viewModel.accountRepository = appComponent.accountRepositoryProvider.get()
        viewModel.facebookSignup = FacebookSignupUseCase(
            appComponent.facebookClientProvider.get(),
            appComponent.memberRepositoryProvider.get(),
            appComponent.sessionStoreProvider.get()
        )
        viewModel.googleSignup = GoogleSignupUseCase(
            appComponent.googleClientProvider.get(),
            appComponent.memberRepositoryProvider.get(),
            appComponent.sessionStoreProvider.get()
        )
        viewModel.urlOpener = activityComponent.urlOpener()
        viewModel.acceptTerms = AcceptTermsUseCase(appComponent.consentRepositoryProvider.get())
        viewModel.termsAccepted = TermsAcceptedUseCase(appComponent.consentRepositoryProvider.get(), 1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base class sets navigation and the sign-up method buttons first.
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        val termsOfService = getString(2132018102)
        val privacyPolicy = getString(2132017948)
        // Both names are formatted into the text, and setLinkSpan then finds each one to place its
        // link.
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
            // Without LinkMovementMethod the clickable spans would not react to taps.
            movementMethod = LinkMovementMethod()
            // A tap on the text outside the links toggles the terms checkbox.
            setOnClickListener { binding.termsCheckbox.toggle() }
        }
        binding.termsCheckbox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onTermsCheckedChanged(isChecked)
        }
        this.binding.bottomInsetSpacer.applyBottomInset()
    }

    /**
     * A new provider is built on each read with the current navigation, and the base class reads
     * it in onViewCreated.
     */
    override val authProvider: AuthProvider
        get() = SignupInProvider(com.bumptech.glide.f_2.d(this))

    /**
     * The base class reaches the shared view model through this property.
     */
    override val signupViewModel: SignupMethodsViewModel
        get() = viewModel
}
