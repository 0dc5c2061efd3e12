/*
 * Observer callback for the privacy screen. In mode 0 it treats each value as a PrivacyState and
 * refreshes the two consent switches with their spinners. Any other mode ignores the value and
 * rebinds the privacy links.
 */
package app.dispatch2

import android.view.View
import com.obrezo.app.ui.settings.PrivacySettingsFragment
import privacy.PrivacyState

class PrivacySettingsStateObserver(
    private val fragment: PrivacySettingsFragment,
    private val mode: Int
) : Function1<Any?, Unit> {
    override operator fun invoke(obj: Any?) {
        when (mode) {
            // A value that is neither null nor a PrivacyState throws ClassCastException here.
            0 -> handleState(obj as PrivacyState?)
            else -> fragment.bindPrivacyLinks()
        }
    }

    private fun handleState(state: PrivacyState?) {
        val offersAndPromotionsSwitch = fragment.binding.offersAndPromotionsSwitch
        val newslettersSwitch = fragment.binding.newslettersSwitch
        val offersAndPromotionsProgressBar = fragment.binding.offersAndPromotionsProgressBar
        val newslettersProgressBar = fragment.binding.newslettersProgressBar

        // Only LOADING hides the switches and shows the spinners; every other state, including
        // null, does the reverse.
        val isLoading = state == PrivacyState.LOADING
        offersAndPromotionsSwitch.visibility = if (isLoading) View.GONE else View.VISIBLE
        newslettersSwitch.visibility = if (isLoading) View.GONE else View.VISIBLE
        offersAndPromotionsProgressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        newslettersProgressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        // A null dataPreferences or a null field leaves the switch unchecked, since only an exact
        // true checks it.
        offersAndPromotionsSwitch.isChecked = fragment.privacySettingsViewModel.dataPreferences?.marketingAndPromotions == true
        newslettersSwitch.isChecked = fragment.privacySettingsViewModel.dataPreferences?.newsletters == true
        // On the first run the listeners are attached after isChecked is set, so that update does
        // not call updatePrivacySetting. On later runs the earlier listener is still attached
        // while isChecked changes, and it is then replaced.
        offersAndPromotionsSwitch.setOnCheckedChangeListener(PrivacyToggleListener(fragment, 0))
        newslettersSwitch.setOnCheckedChangeListener(PrivacyToggleListener(fragment, 1))
    }
}
