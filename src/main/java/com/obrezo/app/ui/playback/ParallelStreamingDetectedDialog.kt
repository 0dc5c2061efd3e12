/*
 * Compose content written as an extension on ParallelStreamingDetectedDialogFragment, so it can
 * use the fragment's sharedViewModel, viewModel and getString. It picks one of two messages based
 * on the shared view model's networkName. Its close button calls viewModel.onClose.
 */
package com.obrezo.app.ui.playback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.obrezo.app.R

/** The notice's content: the message names the other device's network (unless it is unknown or just the platform's name), with a close action. */
@Composable
internal fun ParallelStreamingDetectedDialogFragment.ParallelStreamingDetectedDialog() {
    val deviceName = sharedViewModel.networkName
    // A null name, or one equal to the contact_platform string, gets the generic message. Any
    // other name is formatted into the detailed one.
    val message = if (deviceName != null && deviceName != getString(R.string.contact_platform)) {
        getString(R.string.parallel_streaming_detected_on, deviceName)
    } else {
        getString(R.string.parallel_streaming_detected)
    }
    // Padding is applied both before and after the background. The outer 16dp is margin outside
    // the white rounded card, and the inner 16dp spaces the content inside it.
    Column(Modifier.fillMaxWidth().padding(16.dp).background(Color.White, RoundedCornerShape(13.dp)).padding(16.dp)) {
        Text(message, color = Color.Black)
        TextButton(onClick = { viewModel.onClose() }) { Text(getString(R.string.parallel_streaming_close)) }
    }
}
