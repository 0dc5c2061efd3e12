package com.obrezo.app.ui.premium

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import announcement.PremiumOnlyAnnouncementNavigation
import app.premium.ui.PremiumOnlyAnnouncementDialogFragmentArgs
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import dialog.ComposeDialogFragment
import app.bridge.MultiTaskHandler
import premium.SubscriptionStateViewModel

class PremiumOnlyAnnouncementDialogFragment : ComposeDialogFragment() {

    private val navArgs by navArgs<PremiumOnlyAnnouncementDialogFragmentArgs>()

    /**
     * The view model is declared below, but viewModels is a lazy delegate, so using it here is
     * fine.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        val component = d_2.u(this)
        viewModel.apply {
            val appComponent = component.appComponent
            activityActionHandler = appComponent.provideActivityActionHandler()
            activityProvider = component.provideActivityProvider()
            // rateUsHandler is built from the user API on each attach.
            rateUsHandler = MultiTaskHandler(appComponent.userApiProvider.get())
        }

        with(viewModel) {
            val navigation = PremiumOnlyAnnouncementNavigation(f_2.d(this@PremiumOnlyAnnouncementDialogFragment))
            val fromAppStart = navArgs.fromAppStart
            // fromAppStart is read once at attach time and captured in the lambda.
            val onAcknowledge = { routeOnAcknowledge(navigation, fromAppStart) }
            runWhenReady { setOnAcknowledge(onAcknowledge) }
        }
    }

    private val viewModel by viewModels<SubscriptionStateViewModel>()

    // region Lifecycle callbacks

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound to viewLifecycleOwner so the observer is dropped with the view and never piles up
        // on recreation.
        viewModel.dismissEvent.observe(viewLifecycleOwner) { dismiss() }
    }

    override fun configureDialog() {
        // Back presses and outside taps do not cancel the dialog; dismissEvent triggers dismiss().
        dialog?.setCancelable(false)
    }

    // endregion

    override fun onCreateComposeView(): ComposeView =
        createComposeView(content = { PremiumOnlyAnnouncementContent(viewModel) })
}
