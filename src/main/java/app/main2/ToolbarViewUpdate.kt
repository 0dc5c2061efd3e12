/*
 * UI event that carries view update info for the toolbar.
 */
package app.main2

import app.toolbar.ToolbarViewUpdateInfo

data class ToolbarViewUpdate(
    val info: ToolbarViewUpdateInfo,
) : UiEvent()
