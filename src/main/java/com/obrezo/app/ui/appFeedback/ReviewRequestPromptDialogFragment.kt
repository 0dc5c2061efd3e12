/*
 * Mirrors the feedback prompt fragment for the review request. onAttach fills
 * ReviewRequestViewModel's use case and delegating adapter from the app component. Content renders
 * viewModel.content as ReviewRequestDialogState, and onDialogShown records a REVIEW_REQUEST prompt
 * after setting navigation.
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
import prompts.ReviewRequestViewModel
import usecases.MarkFeedbackPromptShownUseCase

class ReviewRequestPromptDialogFragment : BaseFragment() {
    val viewModel: ReviewRequestViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val component = d_2.u(this)
        viewModel.apply {
            markFeedbackPromptShownUseCase =
                MarkFeedbackPromptShownUseCase(component.appComponent.appFeedbackManagerProvider.get())
            delegatingAdapter = component.appComponent.appFeedbackManagerProvider.get()
        }
    }

    override fun Content(): ComposeView = composeView {
        val state by viewModel.content.collectAsStateWithLifecycle()
        ReviewRequestDialogState(
            reviewRequestViewState = state,
        )
    }

    override fun onDialogShown() {
        // Here navigation is the host activity itself rather than a nav controller;
        // requireActivity throws IllegalStateException if the fragment is not attached.
        viewModel.navigation = requireActivity()
        viewModel.markFeedbackPromptShownUseCase.showPrompt(FeedbackPromptType.REVIEW_REQUEST)
    }
}
