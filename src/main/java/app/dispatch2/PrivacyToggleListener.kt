/*
 * Forwards a switch's new checked state to the privacy view model. Mode 0 updates
 * MARKETING_AND_PROMOTIONS, any other mode updates NEWSLETTERS, and the button argument is not
 * read.
 */
package app.dispatch2

import android.widget.CompoundButton
import com.obrezo.app.ui.settings.PrivacySettingsFragment
import privacy.PrivacySetting

class PrivacyToggleListener(
    private val fragment: PrivacySettingsFragment,
    private val mode: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> fragment.privacySettingsViewModel.updatePrivacySetting(PrivacySetting.MARKETING_AND_PROMOTIONS, isChecked)
            else -> fragment.privacySettingsViewModel.updatePrivacySetting(PrivacySetting.NEWSLETTERS, isChecked)
        }
    }
}
