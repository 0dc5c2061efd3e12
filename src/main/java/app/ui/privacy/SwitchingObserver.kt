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
import app.privacy.PrivacyState
import app.tasks.DispatchRunnable
import com.obrezo.app.ui.dataPreferences.PrivacySettingsDialog
import kotlinx.coroutines.launch

/** One observer class shared by several observers; [kind] selects what [target] is and what is done. */
class SwitchingObserver(
    private val target: Any,
    private val kind: Int,
) : Observer<Any?> {

    /**
     * kind 0 expects a PrivacySettingsDialog, 1 an ExpandedPlayerViewModel, 2 a MutableState, and
     * any other value a MainViewModel; a mismatched target or value fails the cast with
     * ClassCastException.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val dialog = target as PrivacySettingsDialog
                val state = value as PrivacyState
                dialog.logger.debug("stateobserver: observed $state")
                // These branches match on ordinal, so reordering PrivacyState constants changes
                // behaviour. Save is enabled only for ordinal 2.
                val saveEnabled = when (state.ordinal) {
                    0, 1 -> false
                    2 -> true
                    3, 4 -> false
                    else -> throw NoWhenBranchMatchedException()
                }
                // Ordinals 0 to 2 share one label, while 3 and 4 each get their own.
                val saveText = when (state.ordinal) {
                    0, 1, 2 -> 2132017985
                    3 -> 2132017988
                    4 -> 2132017987
                    else -> throw NoWhenBranchMatchedException()
                }
                val saveButton = dialog.binding.saveButton as Button
                saveButton.isEnabled = saveEnabled
                // Disabled controls are also dimmed to 0.2 alpha, so the state is visible and not
                // only reflected in the enabled flag.
                saveButton.alpha = if (saveEnabled) 1.0f else 0.2f
                saveButton.setText(saveText)
                // Toggles are editable only for ordinals 1 and 2.
                val togglesEnabled = when (state.ordinal) {
                    0 -> false
                    1, 2 -> true
                    3, 4 -> false
                    else -> throw NoWhenBranchMatchedException()
                }
                val toggleBinding = dialog.binding
                val toggles = listOf(
                    toggleBinding.firstOptInToggle as ToggleButton,
                    toggleBinding.firstOptOutToggle as ToggleButton,
                    toggleBinding.secondOptInToggle as ToggleButton,
                    toggleBinding.secondOptOutToggle as ToggleButton,
                )
                for (toggle in toggles) {
                    toggle.isEnabled = togglesEnabled
                    toggle.alpha = if (togglesEnabled) 1.0f else 0.2f
                }
                // Skipped while LOADING so the toggles are not reset before preferences arrive. A
                // null preference leaves both toggles of its pair unchecked.
                if (state != PrivacyState.LOADING) {
                    val binding = dialog.binding
                    (binding.firstOptInToggle as ToggleButton).isChecked =
                        dialog.viewModel.dataPreferences?.firstConsent == true
                    (binding.firstOptOutToggle as ToggleButton).isChecked =
                        dialog.viewModel.dataPreferences?.firstConsent == false
                    (binding.secondOptInToggle as ToggleButton).isChecked =
                        dialog.viewModel.dataPreferences?.secondConsent == true
                    (binding.secondOptOutToggle as ToggleButton).isChecked =
                        dialog.viewModel.dataPreferences?.secondConsent == false
                }
                // After SAVED, an action is run 400 ms later through the scroll view.
                if (state == PrivacyState.SAVED) {
                    (dialog.binding.scrollView as ScrollView).postDelayed(DispatchRunnable(dialog, 6), 400L)
                }
            }
            1 -> {
                val viewModel = target as ExpandedPlayerViewModel
                // The cast only checks the type. The value itself is not passed to the launched
                // block.
                value as PlaybackState
                viewModel.viewModelScope.launch(block = LaunchBlock(viewModel, null))
            }
            // Each value is forwarded unchanged into the Compose state.
            2 -> (target as MutableState<Any?>).value = value
            else -> {
                val viewModel = target as MainViewModel
                val event = value as PlaylistEvent
                // Every event launches its own coroutine in the view model's scope.
                viewModel.viewModelScope.launch(block = NotificationStateHandler(event, viewModel, null))
            }
        }
    }
}
