package app.toolbar

class ToolbarUpdater {

    /** Told of each update; the main view model's, set by MainActivity. */
    var listener: ((ToolbarTabsUpdateInfo) -> Unit)? = null

    fun update(updateInfo: ToolbarTabsUpdateInfo) {
        // The counter is shared by every instance, so the first three updates get tags ending in
        // 0, 1 and 2.
        val tag = "toolbartag-${counter}"
        updateInfo.tabsView.tag = ToolbarViewTag(tag)
        counter++

        listener?.invoke(updateInfo)
    }

    companion object {
        var counter = 0
    }
}
