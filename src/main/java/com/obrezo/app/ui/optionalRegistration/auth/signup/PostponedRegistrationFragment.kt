package com.obrezo.app.ui.optionalRegistration.auth.signup

import A4.ClickDispatcher
import C.CloseBannerUseCase
import C8.AddTracksToPlayerUseCase
import I8.FacebookSignInFactory
import I8.GoogleSignInFactory
import Ja.GoogleAuthUseCase
import Nd.ValueFactory
import Q3.ActionHandler
import Q7.PostponedRegistrationViewModel
import S4.PostponedRegistrationBinder
import S4.PostponedRegistrationFragmentArgs
import app.premium.databinding.FragmentPostponedRegistrationBinding
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import injection.ModuleFactory
import com.obrezo.app.R
import com.obrezo.app.ui.auth.signup.SignupMethodsFragment
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import la.viewBinding
import activity.SignUpDestination
import rf.ScopedProviders
import app.signup.AuthProvider
import app.signup.SignupMethodsViewModel

class PostponedRegistrationFragment : SignupMethodsFragment(R.layout.fragment_postponed_registration) {
    private val viewModel: PostponedRegistrationViewModel by viewModels()
    private val binding: FragmentPostponedRegistrationBinding by viewBinding(this, PostponedRegistrationBinder)
    private val sharedViewModel: PostponedRegistrationFragmentArgs by navArgs()

    /**
     * Every dependency is assigned in onAttach so it is in place by onViewCreated, where this
     * fragment and SignupMethodsFragment start using the view model.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        val component = d_2.u(this)
        val appComponent = component.appComponent
        val selfComponent = component.selfComponent
        val fragmentFactory = ValueFactory.of(this)
        // Both sign-in factories draw from this one fragmentProvider, so Facebook and Google
        // sign-in are built around the same fragment value.
        val fragmentProvider = ScopedProviders.scoped(ModuleFactory(fragmentFactory, 1))
        val facebookProvider = ScopedProviders.scoped(FacebookSignInFactory(fragmentProvider, 23))
        val googleProvider = ScopedProviders.scoped(GoogleSignInFactory(fragmentProvider, 23))
        facebookSignInProvider = facebookProvider.get()
        googleSignInProvider = googleProvider.get()

        val signupViewModel = viewModel
        signupViewModel.appServices = appComponent.appServices()
        signupViewModel.screenServices = selfComponent.screenServices()
        signupViewModel.signupService = appComponent.signupServiceProvider.get()
        signupViewModel.authServices = selfComponent.authServices()
        signupViewModel.uiStateManager = appComponent.uiStateManagerProvider.get()
        signupViewModel.userRepository = appComponent.userRepositoryProvider.get()
        // ActionHandler and GoogleAuthUseCase are built new for this view model on each attach;
        // only their inputs come from the app component's providers.
        signupViewModel.actionHandler = ActionHandler(
            appComponent.facebookSignInHelperProvider.get(),
            appComponent.authTrackerProvider.get(),
            appComponent.dispatchersProvider.get()
        )
        signupViewModel.googleAuthUseCase = GoogleAuthUseCase(
            appComponent.googleCredentialSignInProvider.get(),
            appComponent.authTrackerProvider.get(),
            appComponent.dispatchersProvider.get()
        )
        signupViewModel.accountServices = selfComponent.accountServices()
        signupViewModel.closeBannerUseCase = CloseBannerUseCase(appComponent.preferenceStoreProvider.get())
        signupViewModel.addTracksToPlayerUseCase = AddTracksToPlayerUseCase(appComponent.preferenceStoreProvider.get(), 1)
    }

    override fun onViewCreated(
        view: View,
        bundle: Bundle?
    ) {
        super.onViewCreated(view, bundle)

        // Visibility is set in both directions, so the container is hidden when hasLoginOption is
        // false. The click listener is attached only when the button can be seen.
        binding.loginOptionContainer.visibility = if (sharedViewModel.hasLoginOption) View.VISIBLE else View.GONE
        if (sharedViewModel.hasLoginOption) {
            binding.loginButton.setOnClickListener(ClickDispatcher(this, 11))
        }
    }

    /**
     * Hands this fragment's own view model to SignupMethodsFragment, which only knows it as a
     * SignupMethodsViewModel.
     */
    override fun getSignupViewModel(): SignupMethodsViewModel {
        return viewModel
    }

    override fun getAuthProvider(): AuthProvider {
        return SignUpDestination(f_2.d(this))
    }
}
