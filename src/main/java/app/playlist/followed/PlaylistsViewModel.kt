package app.playlist.followed

import app.logfile.TaggedLogger
import app.playback3.ObservableStateEmpty
import app.bridge.MultiTaskHandler
import app.usecase2.EpisodeInPlayerCheck

class PlaylistsViewModel : BasePlaylistViewModel() {

    lateinit var getPlaylistsUseCase: MultiTaskHandler
    lateinit var getPlaylistsByTagUseCase: EpisodeInPlayerCheck
    var selectedTag: String? = null
    val logger10 = TaggedLogger("PlaylistsViewModel")
    var showCreateButton = true
    override val screenName: String
        get() = _screenName4
    override val shouldShowCreateButton: Boolean
        get() = selectedTag == null

    /**
     * If the items are still loading, nothing is published.
     */
    override suspend fun buildItems() {
        // Rebuild the items only once they have been published.
        if (itemsState.value is ItemsUpdated) {
            publishState(ItemsUpdated(buildList()))
        }
    }

    /**
     * Order is header, playlists, banner. Example: a non-empty state, 2 playlists and the button
     * shown give 4 items.
     */
    fun buildList(): ArrayList<Any> {
        val items = ArrayList<Any>()
        // The header is left out only when the state is ObservableStateEmpty.
        if (currentState.value != ObservableStateEmpty) {
            items.add(HeaderItem)
        }
        // Add the current playlists.
        val playlistItems = playlists.map { PlaylistItem(it) }
        items.addAll(playlistItems)
        if (showCreateButton) {
            items.add(BannerEmpty)
        }
        return items
    }

    private companion object {
        private const val _screenName4 = "Playlists"
    }
}
