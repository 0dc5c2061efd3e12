/*
 * Hosts a Compose dialog in a DialogFragment, reading state from
 * PrePremiumOnlyNotificationViewModel and passing user actions back to it. onAttach injects the
 * view model, sets its navigation and starts its settings observation, and the composed Content
 * then collects two of its streams into state. Dismiss and Maybe later close the dialog, the
 * latter after notifying the view model, while Send is left to the view model.
 */
package com.obrezo.app.ui.premium

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import injection.appComponent

import kotlinx.coroutines.launch

import navigation.NavControllerNavigation

import premiumui.PrePremiumOnlyNotificationDialogFragmentArgs

import premiumviewmodels.PrePremiumOnlyNotificationViewModel

class PrePremiumOnlyNotificationDialogFragment : DialogFragment() {

    private val viewModel: PrePremiumOnlyNotificationViewModel by viewModels()
    private val activityViewModel: PrePremiumOnlyNotificationDialogFragmentArgs by navArgs()

    @Composable
    private fun Content() {
        val context = LocalContext.current
        // Until the first emission the dialog receives null here, while the email notification
        // state starts as false.
        val featureEnabled = viewModel.featureEnabled.collectAsState(initial = null)
        val emailNotificationEnabled = viewModel.emailNotificationEnabled.collectAsState(initial = false)
        PremiumOnlyNotificationDialog(
            featureEnabled = featureEnabled.value,
            emailNotificationEnabled = emailNotificationEnabled.value,
            analyticsTracker = viewModel.analyticsTracker,
            onSendClick = {
                viewModel.onSendClick()
            },
            onDismissClick = { dismiss() },
            onMaybeLaterClick = {
                viewModel.onMaybeLaterClick()
                dismiss()
            },
            linkAction = { action ->
                when (action) {
                    // Only the privacy policy and terms of use actions open a URL, taken from the
                    // view model, and any other action is ignored.
                    TermsLinkAction.SHOW_PRIVACY_POLICY -> context.openURIAction(viewModel.privacyURL)

                    TermsLinkAction.SHOW_TERMS_OF_USE -> context.openURIAction(viewModel.termsOfUseURL)

                    else -> {}
                }
            }
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs first, so the view model has its dependencies before its navigation is
        // set and its observation starts.
        appComponent().inject(viewModel)
        viewModel.navigation = NavControllerNavigation(findNavController(), 2)
        // Starts the view model's work once its navigation is set
        viewModel.viewModelScope.launch { viewModel.observeNotificationSettings() }
    }

    /**
     * Returns a ComposeView as the dialog's content view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Default disposes the composition when the view leaves the window.
        setViewCompositionStrategy(ViewCompositionStrategy.Default)
        setContent {
            AppTheme {
                // The fragment's Content, not ComposeView's own (which would draw this lambda again).
                this@PrePremiumOnlyNotificationDialogFragment.Content()
            }
        }
    }
}
