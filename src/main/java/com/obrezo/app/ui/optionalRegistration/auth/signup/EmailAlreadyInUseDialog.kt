package com.obrezo.app.ui.optionalRegistration.auth.signup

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

/**
 * The email-already-in-use dialog: reset the password of the account the email belongs to, use
 * another email, or go on without registering. In the post-purchase sign-up flow the purchase
 * waits for an account, which the message says.
 */
@Composable
fun EmailAlreadyInUseDialog(
    isInPostPurchaseSignUpFlow: Boolean,
    onForgotPasswordClick: () -> Unit,
    onReconfirmAccountClick: () -> Unit,
    onWontRegisterClick: () -> Unit,
) {
    Column(Modifier.padding(24.dp)) {
        Text(stringResource(R.string.email_already_in_use_title))
        Text(
            stringResource(if (isInPostPurchaseSignUpFlow) R.string.email_already_in_use_post_purchase else R.string.email_already_in_use_message),
            Modifier.padding(top = 8.dp, bottom = 16.dp)
        )
        Button(onClick = onForgotPasswordClick, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.forgot_password)) }
        Button(onClick = onReconfirmAccountClick, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.email_already_in_use_other_email)) }
        TextButton(onClick = onWontRegisterClick, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.email_already_in_use_wont_register)) }
    }
}
