/*
 * One item-selection listener serving three kinds of target, chosen by mode: a
 * QualitySettingsSelectorFragment, a y0_2 or a SearchView. The target is cast only inside the
 * matching branch, so a mismatched mode throws ClassCastException on the first selection.
 */
package app.dispatch2

import activity.SimpleDestination3
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.SearchView
import com.obrezo.app.R
import com.obrezo.app.ui.settings.QualitySettingsSelectorFragment
import app.billing.flow.NavigationUtils
import p.y0_2
import app.settings.ui.QualitySettingsSelectorViewModel

class SelectorItemSelectedListener(
  private val target: Any,
  private val mode: Int
) : AdapterView.OnItemSelectedListener {

  private fun onSelectionB(position: Int) {
    // Position -1 is ignored. Any other position calls setListSelectionHidden(false) on c, but
    // only when c is non-null.
    if (position != -1) {
      (target as y0_2).c?.setListSelectionHidden(false)
    }
  }

  private fun onSelectionC(position: Int) {
    (target as SearchView).o(position)
  }

  override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    // 0: network type selector, 1: y0_2 drop-down, else: SearchView
    when (mode) {
        0 -> {
            val vm = (target as QualitySettingsSelectorFragment).qualitySettingsSelectorViewModel.value as QualitySettingsSelectorViewModel
            // Position 0 maps to "cellular" and 1 to "wifi". Any other position yields null, and
            // no navigation follows.
            val selectedQualityType = when (position) {
                0 -> "cellular"
                1 -> "wifi"
                else -> null
            }
            selectedQualityType?.let { networkType ->
                if (networkType != vm.networkType) {
                    val navigator = vm.getNavigation() as SimpleDestination3
                    val navController = navigator.navController
                    val extras = Bundle().apply { putString("networkType", networkType) }
                    // The chosen type travels in the extras under the "networkType" key.
                    // Navigation goes through navigateIfCurrent with the selector-to-settings
                    // action.
                    NavigationUtils.navigateIfCurrent(navigator, navController, R.id.action_qualitySelector_to_settings, extras)
                }
            }
        }
        1 -> onSelectionB(position)
        else -> onSelectionC(position)
    }
  }

  /**
   * Clearing the selection triggers nothing in any mode.
   */
  override fun onNothingSelected(p0: AdapterView<*>?) { }

}
