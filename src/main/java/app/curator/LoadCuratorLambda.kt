package app.curator

import activity.SearchNavigation
import androidx.lifecycle.viewModelScope
import app.model.state.Failure
import kotlinx.coroutines.launch

/**
 * Looks up the curator metadata by [curatorId] then kicks off the playlists fetch.
 * A failed lookup is reported once and ends the load.
 */
internal suspend fun VelteTixViewModel.loadCurator(curatorId: String) {
    // Resets the details state before the first lookup attempt.
    mutableDetailItems.setValue(Loading)
    // A failed lookup sends a single error event and stops.
    while (true) {
        val result = getCuratorUseCase.fetchCurator(curatorId)
        if (result is Failure) {
            logger.e("Failed to load curator", result.throwable)
            mutableNavigation.setValue(ErrorEvent.UNABLE_TO_LOAD_CURATOR)
            return
        } else {
            val curator = result.getOrNull()
            if (curator == null) {
                // Curator not found — bounce the user back.
                mutableDetailItems.setValue(LoadError)
                (navigation as SearchNavigation).navController.popBackStack()
                return
            }

            // Must be set before loadPlaylists runs, because it returns early while curator is
            // null.
            this@loadCurator.curator = curator
            // Show the details with just the header; playlists are appended as each page arrives.
            mutableDetailItems.setValue(DetailsLoaded(curator = curator, items = VelteTixViewModel.buildItems(this)))
            // Runs in viewModelScope, so paging is tied to the view model rather than to this
            // call.
            viewModelScope.launch { loadPlaylists() }
            return
        }
    }
}
