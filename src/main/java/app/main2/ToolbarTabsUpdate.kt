/*
 * UI event that carries tab update info for the toolbar.
 */
package app.main2

import app.toolbar.ToolbarTabsUpdateInfo

data class ToolbarTabsUpdate(
    val info: ToolbarTabsUpdateInfo,
) : UiEvent()
