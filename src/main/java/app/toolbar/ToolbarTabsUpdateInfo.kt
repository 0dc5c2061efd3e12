/*
 * Carries a tabs view to a toolbar update, with padding added by default.
 */
package app.toolbar

import android.view.View

data class ToolbarTabsUpdateInfo(val tabsView: View, val addPadding: Boolean = true)
