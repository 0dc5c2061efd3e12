package app.di3

import androidx.fragment.app.Fragment

/**
 * The dependency graph of one fragment: its activity's graph, and the injection of the view
 * models that fragments hand in.
 */
class FragmentComponent(val fragment: Fragment) {

    val activityComponent: ActivityComponent = ActivityComponent.create(fragment.requireActivity())

    val appComponent: AppComponent get() = activityComponent.appComponent

    /** The player's view model reads the app's player state. */
    fun inject(viewModel: app.player3.PlayerViewModel) {
        viewModel.observePlayer(appComponent.playerStateFlowsProvider.get())
    }

    internal fun getPlaylistUseCase() = appComponent.getPlaylistUseCase()
}
