/*
 * Shows the password-confirmation step of social sign-in as a Compose screen driven by a
 * RelinkIdentityViewModel. onAttach builds the view model's use cases from app-component
 * providers, including the relink use case made from the member authenticator and the crash
 * tracker. onCreateView then composes ConfirmPasswordFragmentScreen, and onViewCreated starts
 * reAuthenticate with the navigation arguments. The view model comes from viewModels(), so it
 * outlives configuration changes, while its use cases are reassigned on each attach.
 */
package com.obrezo.app.ui.auth.social

import accountlink.RelinkSocialAccountUseCase
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.ui.actions.RelinkIdentityViewModel as RelinkViewModel
import app.auth.LoginAnalytics
import app.auth.navigation.ConfirmPasswordNavigation
import app.main2.LoadUserContextUseCase
import app.main2.OnUserContextUpdateUseCase
import app.auth.ui.ConfirmPasswordFragmentArgs
import com.obrezo.app.R
import com.bumptech.glide.d_2
import app.logfile.TaggedLogger
import app.auth4.SocialLoginInfo

class ConfirmPasswordFragment : Fragment() {

    private val logger = TaggedLogger("ConfirmPasswordFragment")

    private val viewModel: RelinkViewModel by viewModels()

    private val navArgs by navArgs<ConfirmPasswordFragmentArgs>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = d_2.u(this)
        with(viewModel) {
            val appComponent = component.appComponent
            val userContextState = appComponent.userContextManagerProvider.get().userContextState
            onUserContextUpdateUseCase = OnUserContextUpdateUseCase(userContextState)
            loadUserContextUseCase = LoadUserContextUseCase(userContextState)
            toolbarUpdater = appComponent.toolbarUpdaterProvider.get()
            uiStateManager = appComponent.uiStateManagerProvider.get()
            sendScreenOpenedAnalyticsUseCase = LoginAnalytics(appComponent.analyticsTrackerProvider.get(), 0)
            socialIdentityRelinkUseCase = RelinkSocialAccountUseCase(
                appComponent.memberAuthenticatorProvider.get(),
                appComponent.crashlyticsTrackerProvider.get()
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // Disposes the composition together with the fragment's view lifecycle rather than on
            // window detach, matching each view this fragment creates and destroys.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ConfirmPasswordFragmentScreen(viewModel = viewModel)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        requireActivity().setTitle(R.string.social_auth_title_account)
    }

    /**
     * Runs each time the view is created, including on return from the back stack, so
     * reAuthenticate is called again with the same arguments every time.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.reAuthenticate(
            navigation = ConfirmPasswordNavigation(androidx.navigation.fragment.NavHostFragment.findNavController(this)),
            socialLoginInfo = navArgs.socialLoginInfo.let {
                // Copies the argument's email, provider, token and display name, in that order,
                // into the SocialLoginInfo that reAuthenticate takes.
                SocialLoginInfo(it.email, it.provider, it.token, it.displayName)
            },
            intention = navArgs.galriRelIntention
        )
    }
}
