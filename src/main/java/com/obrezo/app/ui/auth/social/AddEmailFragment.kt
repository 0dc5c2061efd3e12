/*
 * Shows the add-email step of social sign-in as a Compose screen whose state lives in
 * AddEmailViewModel. onAttach builds the view model's use cases from providers on the app
 * component. They therefore exist before onCreateView composes AddEmailFragmentScreen, and before
 * onViewCreated writes the navigation arguments onto the view model and calls navigate.
 * viewModels() keeps one view model across configuration changes, but each new fragment instance
 * attaches again, so the use cases are rebuilt and reassigned on every attach.
 */
package com.obrezo.app.ui.auth.social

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
import app.ui.actions.AddEmailViewModel
import app.auth.LoginAnalytics
import app.auth.navigation.AddEmailNavigation
import app.main2.LoadUserContextUseCase
import app.main2.OnUserContextUpdateUseCase
import app.auth.ui.AddEmailFragmentArgs
import com.obrezo.app.R
import com.bumptech.glide.d_2
import emailcheck.CheckEmailVacantUseCase
import socialaccount.LinkSocialAccountUseCase

class AddEmailFragment : Fragment() {

    private val viewModel: AddEmailViewModel by viewModels()

    private val navArgs by navArgs<AddEmailFragmentArgs>()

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
            isEmailVacantUseCase = CheckEmailVacantUseCase(appComponent.availabilityRemoteSourceProvider.get())
            socialReAuthUseCase = LinkSocialAccountUseCase(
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
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed (for example when the fragment moves to the back stack) rather
            // than when the ComposeView leaves the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AddEmailFragmentScreen(viewModel = viewModel)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so this title is applied again after another screen changed it
        // while this one was paused.
        requireActivity().setTitle(R.string.social_auth_title_account)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs on every view creation, including a return from the back stack, each time with the
        // same navigation arguments.
        // (As app/ui/actions/AuthUiUpdater variant 0 sets them: the identity the email is for.)
        viewModel.identityProvider = navArgs.identityProvider
        viewModel.userToken = navArgs.userToken
        viewModel.displayName = navArgs.displayName
        viewModel.intention = navArgs.galriRelIntention
        // The four fields are written first so they are already set when navigate runs;
        // NavHostFragment.findNavController throws IllegalStateException if this fragment is not
        // inside a navigation host.
        viewModel.navigate(AddEmailNavigation(androidx.navigation.fragment.NavHostFragment.findNavController(this)))
    }
}
