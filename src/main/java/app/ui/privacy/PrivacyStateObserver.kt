/*
 * Shows each data-preferences state on the dialog. The save button's enabled flag, fading and
 * label, and the four toggles' enabled flag and fading, come from the state's ordinal. The checked
 * marks come from the view model's preferences. A SAVED state then calls saveSettings after a
 * short delay.
 */
package app.ui.privacy

import android.widget.Button
import android.widget.ScrollView
import android.widget.ToggleButton
import androidx.lifecycle.Observer
import com.obrezo.app.ui.dataPreferences.PrivacySettingsDialog
import privacy.PrivacyState

/**
 * The data-preferences dialog's state shown on its toggles and save button (SwitchingObserver's
 * kind 0, which stands here on its own: the other kinds need the player's and the main view models).
 */
class PrivacyStateObserver(private val dialog: PrivacySettingsDialog) : Observer<PrivacyState> {
    override fun onChanged(value: PrivacyState) {
        val state = value
        dialog.logger.debug("stateobserver: observed $state")
        // Save is enabled only for ordinal 2; ordinals 0, 1, 3 and 4 disable it, and any higher
        // ordinal throws.
        val saveEnabled = when (state.ordinal) {
            0, 1 -> false
            2 -> true
            3, 4 -> false
            else -> throw NoWhenBranchMatchedException()
        }
        // Ordinals 0 to 2 share one label resource, while 3 and 4 each get their own.
        val saveText = when (state.ordinal) {
            0, 1, 2 -> 2132017985
            3 -> 2132017988
            4 -> 2132017987
            else -> throw NoWhenBranchMatchedException()
        }
        val saveButton = dialog.binding.saveButton as Button
        saveButton.isEnabled = saveEnabled
        // A disabled control stays visible but is dimmed to 0.2 alpha; the toggles below follow
        // the same rule.
        saveButton.alpha = if (saveEnabled) 1.0f else 0.2f
        saveButton.setText(saveText)
        // Toggles are usable only for ordinals 1 and 2, so in ordinal 2 both the toggles and save
        // are live.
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
        // Outside LOADING, each preference drives a pair of toggles: true checks opt-in, false
        // checks opt-out, and null (or no preferences) leaves both unchecked.
        if (state != PrivacyState.LOADING) {
            val binding = dialog.binding
            (binding.firstOptInToggle as ToggleButton).isChecked =
                dialog.viewModel.dataPreferences?.newsletters == true
            (binding.firstOptOutToggle as ToggleButton).isChecked =
                dialog.viewModel.dataPreferences?.newsletters == false
            (binding.secondOptInToggle as ToggleButton).isChecked =
                dialog.viewModel.dataPreferences?.marketingAndPromotions == true
            (binding.secondOptOutToggle as ToggleButton).isChecked =
                dialog.viewModel.dataPreferences?.marketingAndPromotions == false
        }
        // The view posts saveSettings to run 400 ms later on the UI thread, outside this callback.
        if (state == PrivacyState.SAVED) {
            (dialog.binding.scrollView as ScrollView).postDelayed({ dialog.viewModel.saveSettings() }, 400L)
        }
    }
}
