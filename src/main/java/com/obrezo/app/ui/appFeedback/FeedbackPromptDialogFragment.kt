/*
 * Shows the feedback prompt as a Compose dialog. onAttach fills FeedbackPromptViewModel's use case
 * and adapter from the app component. Content renders viewModel.content, and onDialogShown gives
 * the view model its navigation and records a FEEDBACK prompt as shown. onAttach must run before
 * onDialogShown, which reads the use case assigned there.
 */
package com.obrezo.app.ui.appFeedback

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.feedback.PromptType as FeedbackPromptType
import base.BaseFragment
import com.bumptech.glide.d_2
import androidx.navigation.fragment.findNavController
import navigation.PromptNavigation
import prompts.FeedbackPromptViewModel
import usecases.MarkFeedbackPromptShownUseCase

class FeedbackPromptDialogFragment : BaseFragment() {
    val viewModel: FeedbackPromptViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = d_2.u(this)
        viewModel.apply {
            markFeedbackPromptShownUseCase =
                MarkFeedbackPromptShownUseCase(component.appComponent.appFeedbackManagerProvider.get())
            feedbackAdapter = component.appComponent.appFeedbackManagerProvider.get()
        }
    }

    override fun Content(): ComposeView = composeView {
        // Collected with the lifecycle, so updates pause while the fragment is below STARTED, and
        // each new state recomposes the dialog.
        val state by viewModel.content.collectAsStateWithLifecycle()
        FeedbackDialogState(
            feedbackPromptViewState = state,
        )
    }

    override fun onDialogShown() {
        // Navigation is assigned before showPrompt, so it is already set on the view model when
        // the prompt is recorded.
        viewModel.navigation = PromptNavigation(findNavController(), 1)
        viewModel.markFeedbackPromptShownUseCase.showPrompt(FeedbackPromptType.FEEDBACK)
    }
}
