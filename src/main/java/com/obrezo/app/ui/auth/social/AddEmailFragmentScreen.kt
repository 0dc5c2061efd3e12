/*
 * Compose screen that collects an email address and submits it through AddEmailViewModel.
 * submitStateLiveData is copied into remembered Compose state by an observer that is added when
 * the screen enters composition and removed when it leaves. This lets the LiveData drive
 * recomposition without a lifecycle owner. The typed email lives only in remembered state and is
 * trimmed on submit.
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
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import app.ui.actions.AddEmailViewModel
import app.ui.actions.AuthError
import app.ui.actions.AuthResult
import app.ui.actions.AuthStates
import app.ui.actions.submitEmail
import com.obrezo.app.R

/** The add-email screen: the email the social provider did not give, and its submit state. */
@Composable
fun AddEmailFragmentScreen(viewModel: AddEmailViewModel) {
    // The state is IDLE until the LiveData delivers a value, so the submit button shows on the
    // first frame.
    var state by remember { mutableStateOf<AuthResult>(AuthStates.IDLE) }
    // This is keyed on the view model: a different instance disposes the old observer and
    // registers a new one on the new LiveData.
    DisposableEffect(viewModel) {
        val observer = Observer<AuthResult> { state = it }
        viewModel.submitStateLiveData.observeForever(observer)
        onDispose { viewModel.submitStateLiveData.removeObserver(observer) }
    }
    var email by remember { mutableStateOf("") }
    Column(Modifier.padding(16.dp)) {
        Text(stringResource(R.string.add_email_prompt))
        TextField(value = email, onValueChange = { email = it }, label = { Text(stringResource(R.string.email_hint)) }, modifier = Modifier.fillMaxWidth())
        (state as? AuthError)?.let { Text(it.message ?: stringResource(R.string.error_social_login)) }
        // While the state is IN_PROGRESS the spinner replaces the button, so no second submit can
        // be sent until the state changes.
        if (state == AuthStates.IN_PROGRESS) CircularProgressIndicator()
        else Button(onClick = { viewModel.submitEmail(email.trim()) }) { Text(stringResource(R.string.add_email_submit)) }
    }
}
