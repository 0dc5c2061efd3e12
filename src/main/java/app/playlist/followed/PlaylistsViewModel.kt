/*
 * Drives the playlists grid. loadPlaylists starts the premium updates and a PlaylistsLoader.
 * buildList turns the playlists list, the premium state and the create flag into rows, and
 * fetchContent republishes those rows once items have already been shown. selectedTag both filters
 * the loader and hides the create row.
 */
package app.playlist.followed

import androidx.lifecycle.viewModelScope
import app.logfile.TaggedLogger
import app.playback3.BannerEmpty as ObservableStateEmpty
import app.playlists3.RemainingPlaylistsCachingTask as MultiTaskHandler
import app.playlists3.RemainingPlaylistsCachingTask as EpisodeInPlayerCheck
import app.playlist.followed.PremiumHeaderEntry as HeaderItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlaylistsViewModel : BasePlaylistViewModel() {

    internal lateinit var getPlaylistsUseCase: MultiTaskHandler
    internal lateinit var getPlaylistsByTagUseCase: EpisodeInPlayerCheck
    var selectedTag: String? = null
    var playlistsJob: Job? = null
    val logger10 = TaggedLogger("PlaylistsViewModel")
    /**
     * Starts true and is changed only by refreshCreateButton, which the loader calls on each load.
     */
    var showCreateButton = true
    override val screenName: String
        get() = _screenName4
    override val shouldShowCreateButton: Boolean
        get() = selectedTag == null

    override suspend fun fetchContent() {
        // Rebuild the items only once they have been published.
        if (itemsState.value is ItemsUpdated) {
            publishState(ItemsUpdated(buildList()))
        }
    }

    /**
     * Rows go header, playlists, then the create entry. A non-empty banner state, three playlists
     * and no tag give five rows; a selected tag with an empty banner state gives just the three
     * playlist rows.
     */
    fun buildList(): ArrayList<Any> {
        val items = ArrayList<Any>()
        if (state.value != ObservableStateEmpty) {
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

    /** The create button shows only where the page allows it (no tag selected). */
    fun refreshCreateButton() {
        showCreateButton = shouldShowCreateButton
    }

    /** Shows the premium banner's state and loads the playlists (PlaylistsLoader). */
    fun loadPlaylists() {
        launchPremiumUpdates()
        viewModelScope.launch { PlaylistsLoader(this@PlaylistsViewModel)() }
    }

    private companion object {
        private const val _screenName4 = "Playlists"
    }
}
