package app.toolbar

import androidx.lifecycle.viewModelScope
import app.main2.ToolbarViewAttach
import app.usecase.UseCaseHolder
import kotlinx.coroutines.launch

class ToolbarUpdater {

    var toolbarRepository: @JvmSuppressWildcards UseCaseHolder? = null

    fun update(updateInfo: ToolbarTabsUpdateInfo) {
        // The counter is shared by every instance, so the first three updates get tags ending in
        // 0, 1 and 2.
        val tag = "toolbartag-${counter}"
        updateInfo.tabsView.tag = ToolbarViewTag(tag)
        counter++

        toolbarRepository?.let { holder ->
            val repo = holder.value as ToolbarViewAttach
            repo.viewModelScope.launch {
                repo.attachAndroidToolbar(cachedUpdateInfo = updateInfo)
            }
        }
    }

    companion object {
        var counter = 0
    }
}
