/*
 * Two Compose entry points for the registration prompt that render the same content.
 * RegistrationPromptComposable forwards its four callbacks, in the same order, to
 * RegistrationPromptDialogComposable. That function lays out a message and four full-width
 * buttons, and each button calls exactly one callback. Neither function holds state; every outcome
 * is left to the callbacks.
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

/** The optional registration prompt: sign up, log in, go on with a free account, or the other apps. */
@Composable
fun RegistrationPromptComposable(onBenefitsClick: () -> Unit, onContinueWithFreeAccountClick: () -> Unit, onLoginClick: () -> Unit, onSignupClick: () -> Unit) =
    RegistrationPromptDialogComposable(onBenefitsClick, onContinueWithFreeAccountClick, onLoginClick, onSignupClick)

/** The required registration prompt (it can't be dismissed): the same choices. */
@Composable
fun RegistrationPromptDialogComposable(onBenefitsClick: () -> Unit, onContinueWithFreeAccountClick: () -> Unit, onLoginClick: () -> Unit, onSignupClick: () -> Unit) {
    // The buttons run top to bottom as sign up, log in, free account, other apps. Only sign up is
    // a filled Button; the rest are text buttons.
    Column(Modifier.padding(24.dp)) {
        Text(stringResource(R.string.registration_prompt_message), Modifier.padding(bottom = 16.dp))
        Button(onClick = onSignupClick, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.signup_title)) }
        TextButton(onClick = onLoginClick, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.account_login_title)) }
        TextButton(onClick = onContinueWithFreeAccountClick, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.continue_with_free_account)) }
        // The other-apps button is the one that calls onBenefitsClick.
        TextButton(onClick = onBenefitsClick, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.registration_prompt_other_apps)) }
    }
}
