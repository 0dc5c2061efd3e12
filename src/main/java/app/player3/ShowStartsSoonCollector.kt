package app.player3

import app.shows.ShowInfo

/**
 * Posts a [ShowStartsSoon] event to the player view model.
 */
class ShowStartsSoonCollector(private val viewModel: PlayerViewModel, info: ShowInfo) {
    suspend operator fun invoke() {
        // A new event instance is assigned on each call and replaces the current value.
        viewModel.volume.value = ShowStartsSoon()
    }
}
