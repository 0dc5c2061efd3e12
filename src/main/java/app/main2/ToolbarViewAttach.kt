/*
 * Publishes a toolbar tabs update through the view model's toolbar LiveData and keeps the tabs
 * view's ToolbarViewTag when it has one.
 */
package app.main2

import app.toolbar.ToolbarTabsUpdateInfo
import app.toolbar.ToolbarViewTag

class ToolbarViewAttach(
    private val viewModel: MainViewModel,
    private val toolbarBinding: ToolbarTabsUpdateInfo
    ) {

    fun run() {
        viewModel.mutableToolbar.setValue(ToolbarTabsUpdate(toolbarBinding))
        // Any other tag leaves toolbarViewTag unchanged.
        toolbarBinding.tabsView.also { binding ->
            if (binding.tag is ToolbarViewTag) {
                viewModel.toolbarViewTag = binding.tag as ToolbarViewTag
            }
        }
    }
}
