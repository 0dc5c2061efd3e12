package app.curator

import app.model.state.Failure

/**
 * Pages the curator playlists into the list. [VelteTixViewModel.loading] is turned off
 * when a page comes back empty; a failed or missing page is left for the next call to request again.
 */
internal suspend fun VelteTixViewModel.loadPlaylists() {
    val curator = curator ?: return
    val slug = curator.slug ?: return
    // Once an empty page has cleared loading, later calls do nothing.
    if (!loading)
        return
    // Advanced before the fetch and rolled back on a failed or missing page, so the next call requests the same page.
    loadState++
    showFooter = true
    mutableDetailItems.setValue(LoadingMore(items = VelteTixViewModel.buildItems(this)))
    while (true) {
        val result = getCuratorPlaylistsUseCase.fetchCuratorPlaylists(slug, loadState)
        if (result is Failure) {
            logger.e("Failed to load playlists for curator $slug", result.throwable)
            mutableNavigation.setValue(ErrorEvent.UNABLE_TO_LOAD_PLAYLISTS)
        } else {
            val playlists = result.getOrNull()
            // A null result is left for the next call without sending any error event.
            if (playlists != null) {
                if (playlists.isEmpty())
                    loading = false
                items.addAll(playlists.map { PlaylistItem(it) })
                showFooter = false
                mutableDetailItems.setValue(PlaylistsPageLoaded(items = VelteTixViewModel.buildItems(this)))
                return
            }
        }
        loadState--
        return
    }
}
