/*
 * Composable entry point that shows the show-browsing scaffold for a list view model. It registers
 * a restart block so the screen can recompose on its own.
 */
package app.ui4

import composelambdas.ComposableBlocks
import composeruntime.ComposeContext
import mixshows.MixShowsListViewModel
import screens.ScreenContentFunction
import screens.ScreenScaffold

object ShowBrowsingUtils {
    const val ITEM_HEIGHT = 58f

    @JvmStatic
    fun ShowBrowsingScreen(viewModel: MixShowsListViewModel, composer: ComposeContext, changed: Int) {
        composer.beginRestartGroup(-1525858388)
        // The code adds 4 when the view model instance changed and 2 otherwise. With changed 0 and
        // the same instance, dirty is 2, so (dirty and 3) equals 2 and the check is false. A new
        // instance gives 4, which makes it true.
        val dirty = (if (composer.changedInstance(viewModel)) 4 else 2) or changed
        if (composer.shouldRun(dirty and 1, (dirty and 3) != 2)) {
            ScreenScaffold.show(
                viewModel,
                ComposableBlocks.rememberBlock(351976012, ScreenContentFunction(viewModel, 1), composer),
                composer,
                dirty and 0xe or 0x30
            )
        } else {
            composer.skipToGroupEnd()
        }
        // The restarter keeps the original changed value, not dirty.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = ShowsScreenRestarter(viewModel, changed)
        }
    }
}
