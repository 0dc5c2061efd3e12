/*
 * Compose content for SubscriptionStateViewModel that copies liveState into remembered state. That
 * state is seeded with the current value and kept in sync by an observer added and removed with
 * the composition. An Error state adds a failure line, and Loading swaps the acknowledge button
 * for a spinner. Tapping the button invokes the nullable onAcknowledge, which does nothing when it
 * is null.
 */
package com.obrezo.app.ui.premium

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.Observer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obrezo.app.R
import premium.SubscriptionState
import premium.SubscriptionStateViewModel

/** The premium-only announcement: what changes, and the button that starts the member's free premium pass. */
@Composable
fun PremiumOnlyAnnouncementContent(viewModel: SubscriptionStateViewModel) {
    // Seeding with liveState.value lets the first frame already show the current state, before the
    // observer's first callback.
    var state by remember { mutableStateOf(viewModel.liveState.value) }
    DisposableEffect(viewModel) {
        // The observer is typed Any?, and the checks below compare the state to SubscriptionState
        // values by equality.
        val observer = Observer<Any?> { state = it }
        viewModel.liveState.observeForever(observer)
        onDispose { viewModel.liveState.removeObserver(observer) }
    }
    Column(Modifier.padding(24.dp)) {
        Text(stringResource(R.string.premium_only_announcement_title))
        Text(stringResource(R.string.premium_only_announcement_message))
        // Error and Loading are checked separately, so an Error shows its line and still keeps the
        // button available to press again.
        if (state == SubscriptionState.Error) Text(stringResource(R.string.premium_pass_activation_failed))
        if (state == SubscriptionState.Loading) CircularProgressIndicator()
        else Button(onClick = { viewModel.onAcknowledge?.invoke() }) { Text(stringResource(R.string.premium_only_announcement_acknowledge)) }
    }
}
