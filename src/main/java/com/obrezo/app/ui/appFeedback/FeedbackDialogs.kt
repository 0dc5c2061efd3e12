/*
 * Two Compose dialogs, one for a feedback prompt and one for a review request. Each reads the
 * onResponse callback from its view state. Every button gets a ClickDispatcher built from that
 * same callback and a number of its own, and the dispatcher's bound invoke is the button's
 * onClick. Since the callback is shared, the numbers 4-6 and 7-9 are the only thing that differs
 * between the buttons' handlers.
 */
package com.obrezo.app.ui.appFeedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.search2.ClickDispatcher
import com.obrezo.app.R
import prompts.FeedbackPromptViewState
import prompts.ReviewRequestViewState

/** The feedback prompt: a title above three answers (ClickDispatcher kinds 4-6 answer them). */
@Composable
fun FeedbackDialogState(feedbackPromptViewState: FeedbackPromptViewState) {
    // All three answers share this one callback, so the number passed beside it is what
    // distinguishes them.
    val answer = feedbackPromptViewState.onResponse
    Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.feedback_prompt_title, stringResource(R.string.app_name)))
        // Buttons run top to bottom in kind order: 4 for hate it, 5 for OK, 6 for love it.
        TextButton(ClickDispatcher(answer, 4)::invoke, Modifier.fillMaxWidth()) { Text("\ud83e\udd2e " + stringResource(R.string.feedback_prompt_hate_it)) }
        TextButton(ClickDispatcher(answer, 5)::invoke, Modifier.fillMaxWidth()) { Text(stringResource(R.string.feedback_prompt_it_is_ok)) }
        TextButton(ClickDispatcher(answer, 6)::invoke, Modifier.fillMaxWidth()) { Text("\u2764\ufe0f " + stringResource(R.string.feedback_prompt_love_it)) }
    }
}

/** The review request: title, message, the main button and two secondary ones (ClickDispatcher kinds 7-9). */
@Composable
fun ReviewRequestDialogState(reviewRequestViewState: ReviewRequestViewState) {
    val answer = reviewRequestViewState.onResponse
    Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The app name is formatted into the translated title first, and the suffix is appended
        // outside that string.
        Text(stringResource(R.string.review_request_title, stringResource(R.string.app_name)) + " \u2764\ufe0f")
        Text(stringResource(R.string.review_request_message))
        // Only the rate action (7) is a filled Button. No-thanks (8) and later (9) are text
        // buttons, so rating is the prominent choice.
        Button(ClickDispatcher(answer, 7)::invoke, Modifier.fillMaxWidth()) { Text(stringResource(R.string.review_request_rate)) }
        TextButton(ClickDispatcher(answer, 8)::invoke, Modifier.fillMaxWidth()) { Text(stringResource(R.string.review_request_no_thanks)) }
        TextButton(ClickDispatcher(answer, 9)::invoke, Modifier.fillMaxWidth()) { Text(stringResource(R.string.review_request_later)) }
    }
}
