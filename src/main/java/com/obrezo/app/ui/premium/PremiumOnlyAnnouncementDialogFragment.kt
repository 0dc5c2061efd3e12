/*
 * Shows a non-cancelable Compose announcement driven by SubscriptionStateViewModel and closes it
 * when the view model emits dismissEvent. In onAttach the view model is injected and, once ready,
 * given an acknowledge action. That action routes through PremiumOnlyAnnouncementNavigation and
 * tells it whether this is the first announcement or a reminder.
 */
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
import androidx.navigation.fragment.findNavController
import dialog.ComposeDialogFragment
import premium.SubscriptionStateViewModel

class PremiumOnlyAnnouncementDialogFragment : ComposeDialogFragment() {

    private val navArgs by navArgs<PremiumOnlyAnnouncementDialogFragmentArgs>()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The view model's dependencies come from the fragment component.
        d_2.u(this).inject(viewModel)

        with(viewModel) {
            val navigation = PremiumOnlyAnnouncementNavigation(findNavController())
            // The first announcement (not a reminder) is the one shown at the app's start.
            val fromAppStart = !navArgs.isInReminderMode
            val onAcknowledge = { routeOnAcknowledge(navigation, fromAppStart) }
            // The acknowledge action is installed only through runWhenReady, and its lambda
            // captures this attach's navigation and fromAppStart values.
            runWhenReady { setOnAcknowledge(onAcknowledge) }
        }
    }

    private val viewModel by viewModels<SubscriptionStateViewModel>()

    // region Lifecycle callbacks

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.dismissEvent.observe(viewLifecycleOwner) { dismiss() }
    }

    override fun configureDialog() {
        // Back presses cannot close the dialog, so the dismissEvent observer is how this code
        // closes it.
        dialog?.setCancelable(false)
    }

    // endregion

    override fun onCreateComposeView(): ComposeView =
        createComposeView(content = { PremiumOnlyAnnouncementContent(viewModel) })
}
