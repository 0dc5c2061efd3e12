package app.di3

import app.main2.MainViewModel
import app.toolbar.ToolbarUpdater
import com.obrezo.app.ui.MainActivity

/**
 * The injection of MainActivity and its view model, from the activity's component.
 */
fun ActivityComponent.inject(activity: MainActivity) {
    activity.contentRouter = contentRouter
    activity.playerSlideInfoSink = eventBus
}

fun ActivityComponent.inject(viewModel: MainViewModel) {
    viewModel.toolbarUpdater = ToolbarUpdater()
}
