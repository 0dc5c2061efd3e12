/*
 * Compose body that copies modeStateView into remembered state, seeded with its current value and
 * kept current by an observer tied to the composition. It renders ModeSelector once a mode exists.
 * Selection changes go to viewModel.setMode, and the selector always shows whatever modeStateView
 * currently holds.
 */
package com.obrezo.app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.Observer
import app.dispatch2.ModeSelector
import app.settings.ui.ExternalMediaPreferencesViewModel
import player.ExternalMediaControlMode

/** The external media controls screen: the two modes, the stored one selected. */
@Composable
fun Body(viewModel: ExternalMediaPreferencesViewModel) {
    var mode by remember { mutableStateOf(viewModel.modeStateView.value) }
    DisposableEffect(viewModel) {
        val observer = Observer<ExternalMediaControlMode> { mode = it }
        viewModel.modeStateView.observeForever(observer)
        onDispose { viewModel.modeStateView.removeObserver(observer) }
    }
    // Nothing renders while the LiveData has no value yet.
    mode?.let { ModeSelector(selectedMode = it, onModeChanged = viewModel::setMode) }
}
