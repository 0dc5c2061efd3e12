/*
 * Compose prompt with a message over two buttons, which only forwards clicks to its two callbacks.
 */
package com.obrezo.app.ui.optionalRegistration

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obrezo.app.R

/** The log-in-instead prompt: log in to an existing account, or go on without one. */
@Composable
fun LogInInsteadPromptDialog(onConfirm: () -> Unit, onAbandon: () -> Unit) {
    Column(Modifier.padding(24.dp)) {
        Text(stringResource(R.string.log_in_instead_prompt), Modifier.padding(bottom = 16.dp))
        // The login button is wired to onAbandon and the continue-without-account button to
        // onConfirm. Callers must pass their handlers with that mapping in mind.
        Button(onClick = onAbandon, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.account_login_title)) }
        TextButton(onClick = onConfirm, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.continue_without_account)) }
    }
}
