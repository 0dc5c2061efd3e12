/*
 * Compose dialog shown before listening becomes premium-only, plus small helpers: the two legal
 * link actions, a view intent for a URL, and a default theme wrapper. The dialog tracks a shown
 * event on entering composition, then branches on featureEnabled and emailNotificationEnabled.
 * Every button only calls its matching callback, so sending, closing and opening links all happen
 * in the host.
 */
package com.obrezo.app.ui.premium

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics.tracking.AnalyticsTracker
import androidx.compose.runtime.LaunchedEffect
import com.obrezo.app.R

/** The links under the pre-premium-only notification dialog. */
enum class TermsLinkAction { SHOW_PRIVACY_POLICY, SHOW_TERMS_OF_USE }

/** Opens [url] in the app that views it (the browser). */
fun Context.openURIAction(url: String) =
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

/**
 * MaterialTheme is called with no other arguments, so colours, typography and shapes are the
 * library defaults.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) = MaterialTheme(content = content)

/**
 * Before listening becomes premium-only: asks whether the member wants an email about it. Loading
 * while [featureEnabled] is null; without an email to send to, only the message and the close button.
 */
@Composable
fun PremiumOnlyNotificationDialog(
    featureEnabled: Boolean?,
    emailNotificationEnabled: Boolean,
    analyticsTracker: AnalyticsTracker,
    onSendClick: () -> Unit,
    onDismissClick: () -> Unit,
    onMaybeLaterClick: () -> Unit,
    linkAction: (TermsLinkAction) -> Unit,
) {
    // Because the key is Unit, the event is tracked once per entry into composition, not on each
    // recomposition. It is tracked again if the dialog leaves and re-enters composition.
    LaunchedEffect(Unit) { analyticsTracker.track("Pre_Premium_Only_Notification_Shown") }
    Column(Modifier.padding(24.dp)) {
        Text(stringResource(R.string.premium_only_announcement_title))
        Text(stringResource(R.string.pre_premium_only_notification_message))
        // A null featureEnabled shows only a spinner. True with email off offers send, later and
        // the two links. Any other pair, such as false/false or true/true, falls through to the
        // close branch.
        when {
            featureEnabled == null -> CircularProgressIndicator()
            // featureEnabled smart-casts to Boolean here because the first branch has already
            // handled null.
            featureEnabled && !emailNotificationEnabled -> {
                Button(onClick = onSendClick) { Text(stringResource(R.string.pre_premium_only_notification_send)) }
                TextButton(onClick = onMaybeLaterClick) { Text(stringResource(R.string.pre_premium_only_notification_later)) }
                Row {
                    TextButton(onClick = { linkAction(TermsLinkAction.SHOW_TERMS_OF_USE) }) { Text(stringResource(R.string.pre_premium_only_notification_terms)) }
                    TextButton(onClick = { linkAction(TermsLinkAction.SHOW_PRIVACY_POLICY) }) { Text(stringResource(R.string.pre_premium_only_notification_privacy)) }
                }
            }
            else -> {
                // The signed-up line shows only when email is already enabled, so false/false gets
                // just the close button.
                if (emailNotificationEnabled) Text(stringResource(R.string.pre_premium_only_notification_signed_up))
                Button(onClick = onDismissClick) { Text(stringResource(R.string.pre_premium_only_notification_close)) }
            }
        }
    }
}
