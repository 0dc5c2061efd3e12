/*
 * Forwards a switch's new checked state to the view model: kind 0 calls setDisplayNowPlayingInfo,
 * and every other kind calls setKeepScreenOn.
 */
package app.dispatch2

import android.widget.CompoundButton
import com.obrezo.app.ui.settings.SettingsFragment

class SettingsSwitchListener(
    val fragment: SettingsFragment,
    val kind: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (kind != 0) {
            fragment.settingsViewModel.setKeepScreenOn(isChecked)
        } else {
            fragment.settingsViewModel.setDisplayNowPlayingInfo(isChecked)
        }
    }
}
