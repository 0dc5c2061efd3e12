/*
 * Compose screen that asks for a password and passes it to relinkIdentity. _relinkStateLiveData is
 * copied into remembered state by an observer registered on entering composition and removed on
 * disposal. That state decides which error line shows (invalid password, or a RelinkError's
 * message). It also decides whether the submit button or a progress indicator is shown.
 */
package com.obrezo.app.ui.auth.social

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import app.ui.actions.InvalidPasswordRelink
import app.ui.actions.RelinkError
import app.ui.actions.RelinkIdentityViewModel
import app.ui.actions.RelinkPending
import app.ui.actions.RelinkState
import app.ui.actions.RelinkSuccess
import app.ui.actions.relinkIdentity
import com.obrezo.app.R

/** The confirm-password screen: the password of the account the social identity's email belongs to. */
@Composable
fun ConfirmPasswordFragmentScreen(viewModel: RelinkIdentityViewModel) {
    // The state is RelinkPending until the LiveData emits, so the button shows at first.
    var state by remember { mutableStateOf<RelinkState>(RelinkPending) }
    DisposableEffect(viewModel) {
        val observer = Observer<RelinkState> { state = it }
        viewModel._relinkStateLiveData.observeForever(observer)
        onDispose { viewModel._relinkStateLiveData.removeObserver(observer) }
    }
    var password by remember { mutableStateOf("") }
    Column(Modifier.padding(16.dp)) {
        Text(stringResource(R.string.confirm_password_prompt))
        // PasswordVisualTransformation only masks what is displayed. The password variable keeps
        // the raw text, which is sent as typed, without trimming.
        TextField(value = password, onValueChange = { password = it }, label = { Text(stringResource(R.string.password_hint)) },
            visualTransformation = PasswordVisualTransformation(), modifier = Modifier.fillMaxWidth())
        // Binding s lets the RelinkError branch smart-cast to read its message, which the
        // delegated state property cannot do directly.
        when (val s = state) {
            // InvalidPasswordRelink is matched by equality rather than by type. Any state other
            // than these two shows no error line.
            InvalidPasswordRelink -> Text(stringResource(R.string.error_invalid_password))
            is RelinkError -> Text(s.message ?: stringResource(R.string.error_social_login))
            else -> {}
        }
        // Only RelinkSuccess swaps the button for a progress indicator. In every other state,
        // pending and errors included, the button stays and can submit again.
        if (state is RelinkSuccess) CircularProgressIndicator()
        else Button(onClick = { viewModel.relinkIdentity(password) }) { Text(stringResource(R.string.add_email_submit)) }
    }
}
