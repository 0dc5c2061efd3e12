/*
 * Pushes one value into the settings views, and kind decides what p1 must be. For kind 0 it is a
 * UserInfoState, for kind 1 a QualityState, for kinds 2 and 3 a Boolean for rowOneSwitch or
 * rowTenSwitch, and for any other kind a Boolean for rowThreeSwitch. A p1 of the wrong type throws
 * ClassCastException at the cast.
 */
package app.dispatch2

import app.settings.ui.QualityState
import app.settings.ui.UserInfoState
import android.view.View
import com.obrezo.app.databinding.FragmentSettingsBinding

class SettingsBindingUpdater(
    val binding: FragmentSettingsBinding,
    val kind: Int) : Function1<Any, Unit> {

    override fun invoke(p1: Any) {
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        binding.rowThreeSwitch.isChecked = p1 as Boolean
                    } else {
                        binding.rowTenSwitch.isChecked = p1 as Boolean
                    }
                } else {
                    binding.rowOneSwitch.isChecked = p1 as Boolean
                }
            } else {
                var qualityState = p1 as QualityState
                binding.cellQualityTextView.text = qualityState.cellQuality.displayName
                binding.cellQualityTextView.visibility = View.VISIBLE
                // Each quality or user update shows the text and hides its progress bar, so the
                // first value ends the loading look and later values leave that state unchanged.
                binding.cellQualityProgressBar.visibility = View.GONE
                binding.wifiQualityTextView.text = qualityState.wifiQuality.displayName
                binding.wifiQualityTextView.visibility = View.VISIBLE
                binding.wifiQualityProgressBar.visibility = View.GONE
            }
        } else {
            var info = p1 as UserInfoState
            binding.emailTextView.text = info.email
            binding.personalInfoContainer.visibility = if (info.isUnregistered) View.GONE else View.VISIBLE
            binding.unregisteredUserHeader.visibility = if (info.isUnregistered) View.VISIBLE else View.GONE
            binding.logOutContainer.visibility = if (info.isUnregistered) View.GONE else View.VISIBLE
            binding.manageSubscriptionButton.visibility = if (info.hasSubscription) View.VISIBLE else View.GONE
            binding.emailTextView.visibility = View.VISIBLE
            binding.emailProgressBar.visibility = View.GONE
        }
    }
}
