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
import app.ui.actions.RelinkViewModel
import activity.SupportNavigation
import app.auth.ui.ConfirmPasswordFragmentArgs
import com.obrezo.app.R
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import app.logfile.TaggedLogger
import app.auth4.SocialLoginInfo

/**
 * Compose-hosted screen. Its view model is wired in onAttach, and re-authentication starts once
 * the view exists.
 */
class ConfirmPasswordFragment : Fragment() {

    private val logger = TaggedLogger("ConfirmPasswordFragment")

    private val viewModel: RelinkViewModel by viewModels()

    private val navArgs by navArgs<ConfirmPasswordFragmentArgs>()

    /**
     * Dependencies must be set before onCreateView, because the composed screen reads the view
     * model right away.
     */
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
            // A new use case is created from provider instances on each attach.
            relinkSocialAccountUseCase = RelinkSocialAccountUseCase(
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
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ConfirmPasswordFragmentScreen(viewModel = viewModel)
            }
        }
    }

    override fun N() {
        super.N()
        requireActivity().setTitle(R.string.social_auth_title_account)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Called on every view creation with the same navigation arguments.
        viewModel.reAuthenticate(
            navigation = SupportNavigation(f_2.d(this)),
            socialLoginInfo = navArgs.socialLoginInfo.let {
                // The argument is copied field by field. The order email, provider, token, display
                // name must match the SocialLoginInfo constructor, since all four are strings and
                // a swap would still compile.
                SocialLoginInfo(it.email, it.provider, it.token, it.displayName)
            },
            intention = navArgs.galriRelIntention
        )
    }
}
