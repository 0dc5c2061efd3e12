/*
 * Builds a relink screen as a Compose content block: an app title, a locked field and caption
 * showing `title`, a masked password field, a forgot-password action row, an info line and a
 * clickable privacy-policy line. All data and callbacks arrive through the constructor, and the
 * block keeps no state of its own. The password field therefore changes only when the caller
 * passes a new `value`, and the error styling, supporting message and checked mark follow
 * whichever `status` is passed in. Edits leave through onStatusChange, submissions through
 * onValueChange, and privacy-policy taps through onClick.
 */
package app.auth.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.actions.InvalidPasswordRelink
import app.ui.actions.RelinkError
import app.ui.actions.RelinkPending
import app.ui.actions.RelinkState
import app.ui.actions.RelinkSuccess
import app.ui.components.CheckableActionRow
import app.ui.components.OutlinedInputField
import content.ButtonContentFunction
import theme.ActionTextSize
import theme.BodyTextSize
import theme.InputTextSize
import theme.TitleTextSize
import typography.AppFonts

/**
 * Implements ButtonContentFunction so a host can invoke it with its own padding; every property is
 * read during composition, so the host must supply updated values to show a changed password or
 * status.
 */
class ContentLambda(val title: String, val onValueChange: (String) -> Unit, val value: String, val status: RelinkState, val onStatusChange: (String) -> Unit, val label: String, val onClick: () -> Unit) : ButtonContentFunction {
    @Composable
    override operator fun invoke(paddingValues: PaddingValues) {
        // The cast needs AppFonts.family to be a FontFamily at runtime, or a ClassCastException
        // ends composition; every Text below shares the result.
        val fontFamily = AppFonts.family as FontFamily
        Column(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.app_title),
                modifier = Modifier.padding(vertical = 40.dp),
                color = colorResource(R.color.text_white),
                fontSize = TitleTextSize,
                fontWeight = FontWeight.i,
                fontFamily = fontFamily,
                textAlign = TextAlign.Center
            )
            // With a no-op onValueChange and enabled set to false, this field only displays
            // `title` and cannot be edited.
            OutlinedInputField(
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp), value = title, onValueChange = {}, enabled = false, textSize = InputTextSize
            )
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
                Image(
                    painter = painterResource(R.drawable.ic_add_server),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 12.dp)
                )
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.app_description),
                        color = colorResource(R.color.text_gray),
                        fontSize = BodyTextSize,
                        fontWeight = FontWeight.v,
                        fontFamily = fontFamily
                    )
                    // domain_prefix is a format string filled with `title`, so the same value
                    // shows here and in the locked field above.
                    Text(
                        text = stringResource(R.string.domain_prefix, title),
                        color = colorResource(R.color.text_blue),
                        fontSize = BodyTextSize,
                        fontWeight = FontWeight.i,
                        fontFamily = fontFamily
                    )
                }
            }
            // Typed text goes to onStatusChange and is not kept here, so edits appear only once
            // the caller recomposes with a new `value`; the keyboard Done action sends the current
            // `value` to onValueChange.
            OutlinedInputField(
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp),
                value = value,
                onValueChange = onStatusChange,
                label = stringResource(R.string.portal_password_label),
                isError = status is RelinkError || status is InvalidPasswordRelink,
                // Message shown under the field for the current relink state
                supportingText = when (status) {
                    is RelinkError -> status.message
                    // RelinkSuccess and InvalidPasswordRelink are matched by equality, while
                    // RelinkError is matched by type to read its message; any other state, such as
                    // RelinkPending, gives no supporting text. For example, InvalidPasswordRelink
                    // sets isError and shows error_invalid_password, while RelinkSuccess shows
                    // relink_success without error styling.
                    RelinkSuccess -> stringResource(R.string.relink_success)
                    InvalidPasswordRelink -> stringResource(R.string.error_invalid_password)
                    else -> null
                },
                textSize = InputTextSize,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { onValueChange(value) }),
                visualTransformation = PasswordVisualTransformation()
            )
            // The row is checked only while status equals RelinkPending; tapping it sends the
            // current `value` to onValueChange, the same call the keyboard Done action makes.
            CheckableActionRow(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                text = stringResource(R.string.forgot_password),
                onClick = { onValueChange(value) },
                checked = status == RelinkPending,
                textSize = ActionTextSize
            )
            // concept_info_short is filled with two arguments in order: the `label` property, then
            // the resolved tab_syllabus_content string.
            Text(
                text = stringResource(
                    R.string.concept_info_short,
                    label,
                    stringResource(R.string.tab_syllabus_content)
                ),
                modifier = Modifier.padding(top = 12.dp),
                color = colorResource(R.color.text_gray_dark),
                fontSize = BodyTextSize,
                fontWeight = FontWeight.i,
                fontFamily = fontFamily,
                textAlign = TextAlign.Center
            )
            // Padding comes before clickable in the chain, so the 32dp gap above the text does not
            // respond to taps; only the text area calls onClick.
            Text(
                text = stringResource(R.string.privacy_policy),
                modifier = Modifier.padding(top = 32.dp).clickable(onClick = onClick),
                color = colorResource(R.color.text_gray_medium),
                fontSize = BodyTextSize,
                fontWeight = FontWeight.i,
                fontFamily = fontFamily,
                textAlign = TextAlign.Center
            )
        }
    }

}
