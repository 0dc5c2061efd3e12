/*
 * Shows the dialog's message as a dark, rounded, toast-like box. onDismiss runs when the box is
 * tapped, and also four seconds after it first appears.
 */
package toastydialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/** The toast-like body: the message on a dark rounded box; it closes on a tap or after a few seconds. */
@Composable
fun ToastyDialogFragmentScreenView(args: ToastyDialogFragmentArgs, onDismiss: () -> Unit) {
    // Keyed on args, the timer restarts only when the arguments change. Leaving the composition
    // cancels the delay, so the timer cannot call onDismiss after that.
    LaunchedEffect(args) {
        delay(4000)
        onDismiss()
    }
    // The padding before the background leaves a 16 dp margin outside the box, and the padding
    // after it spaces the text inside. The tap area covers only the box.
    Text(
        text = stringResource(args.messageStringResId),
        color = Color.White,
        modifier = Modifier
            .padding(16.dp)
            .background(Color(0xE0222222), RoundedCornerShape(8.dp))
            .clickable(onClick = onDismiss)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    )
}
