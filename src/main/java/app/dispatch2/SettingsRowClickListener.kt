/*
 * Handles clicks on settings rows by action number. Action 0 counts taps in
 * fragment.versionTapCount, and action 1 resets that count, the toolbar title and easterEggLayout.
 * Every other action sends rowTenSwitch's current checked state to setOpenPlayerOnTuneIn.
 */
package app.dispatch2

import com.obrezo.app.R
import com.obrezo.app.databinding.FragmentSettingsBinding
import com.obrezo.app.ui.settings.SettingsFragment
import android.view.View

class SettingsRowClickListener(
    val fragment: SettingsFragment,
    val binding: FragmentSettingsBinding,
    val action: Int) : View.OnClickListener {

    override fun onClick(p0: View?) {
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    fragment.settingsViewModel.setOpenPlayerOnTuneIn(binding.rowTenSwitch.isChecked)
                } else {
                    fragment.settingsViewModel.setOpenPlayerOnTuneIn(binding.rowTenSwitch.isChecked)
                }
            } else {
                fragment.toolbar.setTitle(R.string.settings)
                fragment.versionTapCount = 0
                binding.easterEggLayout.setVisibility(View.GONE)
            }
        } else {
            // The hidden layout appears after seven taps
            fragment.versionTapCount += 1
            // Because the test is >= rather than ==, each tap after the seventh shows the layout
            // and sets the title again. At a count of six, nothing visible changes.
            if (fragment.versionTapCount >= 7) {
                binding.easterEggLayout.setVisibility(View.VISIBLE)
                fragment.toolbar.setTitle(R.string.title_activity_debug)
            } else {
                return
            }
        }
    }
}
