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
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.navArgs
import app.ui.actions.AddEmailViewModel
import navigation.MainNavigator
import app.auth.ui.AddEmailFragmentArgs
import com.obrezo.app.R
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import emailcheck.CheckEmailVacantUseCase
import menu.FeedbackMenuProvider
import socialaccount.LinkSocialAccountUseCase

/**
 * Compose-hosted screen. Its view model gets its dependencies assigned by hand in onAttach, before
 * onCreateView composes the screen that reads them.
 */
class AddEmailFragment : Fragment() {

    private val viewModel: AddEmailViewModel by viewModels()

    private val navArgs by navArgs<AddEmailFragmentArgs>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = d_2.u(this)
        with(viewModel) {
            val appComponent = component.appComponent
            sessionManager = appComponent.sessionManager()
            memberRepository = component.memberRepository()
            snackbar = appComponent.snackbarProvider.get()
            analytics = component.analytics()
            errorHandler = appComponent.errorHandlerProvider.get()
            // Both use cases are built again on every attach from freshly requested provider
            // instances.
            checkEmailVacantUseCase = CheckEmailVacantUseCase(appComponent.emailVacantDataSourceProvider.get())
            linkSocialAccountUseCase = LinkSocialAccountUseCase(
                appComponent.socialAuthServiceProvider.get(),
                appComponent.memberAccountProvider.get()
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree lifecycle is destroyed, not when the
            // view detaches, so it lives as long as the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AddEmailFragmentScreen(viewModel = viewModel)
            }
        }
    }

    override fun N() {
        super.N()
        requireActivity().setTitle(R.string.social_auth_title_account)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The feedback menu is bound to the view lifecycle and shown only while it is at least
        // RESUMED. It is removed along with the view.
        requireActivity().addMenuProvider(FeedbackMenuProvider(this, 1), viewLifecycleOwner, Lifecycle.State.RESUMED)

        // Runs on every view creation, including a return from the back stack, each time with the
        // same navigation arguments.
        viewModel.reAuthenticate(
            navigation = MainNavigator(f_2.d(this)),
            identityProvider = navArgs.identityProvider,
            userToken = navArgs.userToken,
            displayName = navArgs.displayName,
            intention = navArgs.galriRelIntention
        )
    }
}
