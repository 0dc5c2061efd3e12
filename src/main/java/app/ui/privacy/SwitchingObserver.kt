/*
 * Routes each lifecycle Observer change to one handler fixed at construction, casting the target
 * and the value to the types that handler needs. A mismatched pair fails with ClassCastException
 * on the first change.
 */
package app.ui.privacy

import android.widget.Button
import android.widget.ScrollView
import android.widget.ToggleButton
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.main2.MainViewModel
import app.main2.NotificationStateHandler
import app.main2.PlaylistEvent
import app.player3.ExpandedPlayerViewModel
import app.player3.LaunchBlock
import app.player3.PlaybackState
import privacy.PrivacyState
import com.obrezo.app.ui.dataPreferences.PrivacySettingsDialog
import kotlinx.coroutines.launch

/** One observer class shared by several observers; [kind] selects what [target] is and what is done. */
class SwitchingObserver(
    private val target: Any,
    private val kind: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            // A new PrivacyStateObserver is created for every change.
            0 -> PrivacyStateObserver(target as PrivacySettingsDialog).onChanged(value as PrivacyState)
            1 -> {
                val viewModel = target as ExpandedPlayerViewModel
                value as PlaybackState
                viewModel.viewModelScope.launch(block = LaunchBlock(viewModel, null))
            }
            // Writes the value into Compose state, so readers of that state recompose.
            2 -> (target as MutableState<Any?>).value = value
            else -> {
                // Reached for every kind other than 0, 1 and 2, negative values included.
                val viewModel = target as MainViewModel
                val event = value as PlaylistEvent
                viewModel.viewModelScope.launch(block = NotificationStateHandler(event, viewModel, null))
            }
        }
    }
}
