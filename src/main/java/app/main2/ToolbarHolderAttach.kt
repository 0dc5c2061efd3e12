/*
 * Publishes a toolbar view update through the view model's toolbar LiveData and remembers the
 * view's ToolbarViewTag when it has one.
 */
package app.main2

import app.toolbar.ToolbarViewTag
import app.toolbar.ToolbarViewUpdateInfo

class ToolbarHolderAttach(
    private val viewModel: MainViewModel,
    private val toolbarHolder: ToolbarViewUpdateInfo
    ) {

    fun run() {
        viewModel.mutableToolbar.setValue(
            ToolbarViewUpdate(
                toolbarHolder
            )
        )
        // A view without such a tag leaves the stored tag unchanged.
        toolbarHolder.view.also { view ->
            if (view.tag is ToolbarViewTag) {
                viewModel.toolbarViewTag = view.tag as ToolbarViewTag
            }
        }
    }
}
