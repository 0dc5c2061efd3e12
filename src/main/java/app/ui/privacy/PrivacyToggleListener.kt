/*
 * Reacts to a toggle change by refreshing the exclusive toggle group. When the group then reports
 * a non-null Boolean, that value is sent for the fixed setting to the dialog's view model, so the
 * group's value decides and isChecked is not read.
 */
package app.ui.privacy

import android.widget.CompoundButton
import selection.ExclusiveToggleGroup as PrivacyHolder
import privacy.PrivacySetting
import com.obrezo.app.ui.dataPreferences.PrivacySettingsDialog

class PrivacyToggleListener(
    private val holder: PrivacyHolder,
    private val dialog: PrivacySettingsDialog,
    private val setting: PrivacySetting
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        holder.refresh()
        val dp = holder.value as Boolean?
        if (dp != null) {
            dialog.viewModel.setPrivacy(setting, dp)
        }
    }
}
