/*
 * Holds the state for the followed-playlists screen. loadPlaylists starts a
 * FollowedPlaylistsLoader in the view model scope. That loader fills the shared items list and
 * subscribes to later changes, which arrive through publishLoadedPlaylists. buildPlaylistItems
 * turns each list into grid entries. The use-case fields are lateinit and must be set before
 * loading.
 */
package app.playlist.followed

import androidx.lifecycle.viewModelScope
import app.logfile.TaggedLogger
import app.member.FollowedPlaylistsManager
import app.playback3.BannerEmpty
import app.playlists3.Playlist
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.playlist.followed.PremiumHeaderEntry as PlaylistsHeader

class FollowedPlaylistsViewModel : BasePlaylistViewModel() {
    val logger8 = TaggedLogger("FollowedPlaylistsViewModel")

    internal lateinit var getFollowedPlaylistsUseCase: GetFollowedPlaylistsUseCase
    /** Its followedItems carry every later change of the followed playlists. */
    lateinit var onFollowedPlaylistsUpdateUseCase: FollowedPlaylistsManager
    var playlistsJob: Job? = null
    val mutableItems: MutableList<Playlist> get() = items

    override suspend fun fetchContent() {
        // Republishes the cached items only after a load has produced a state other than loading;
        // before that it does nothing.
        if (mutableItemsState.value != null && mutableItemsState.value != LoadingState) {
            publishState(ItemsUpdated(buildPlaylistItems(items)))
        }
    }

    override val screenName: String = "Followed"

    fun loadPlaylists() {
        viewModelScope.launch { FollowedPlaylistsLoader(this@FollowedPlaylistsViewModel).load() }
    }

    fun resetState() {
        items.clear()
    }

    /** A later change of the followed playlists: the grid shows the new list. */
    fun publishLoadedPlaylists(playlists: List<Playlist>?) {
        playlists ?: return
        items.clear()
        items.addAll(playlists)
        publishState(if (playlists.isEmpty()) EmptyState else ItemsUpdated(buildPlaylistItems(playlists)))
    }

    fun buildPlaylistItems(newItems: List<Playlist>): List<Any> {
        val returnedItems = ArrayList<Any>()

        // The header comes first only when state is neither null nor BannerEmpty and the list is
        // not empty, so an empty list never gets one.
        if (state.value != null && state.value != BannerEmpty && newItems.isNotEmpty()) {
            returnedItems += PlaylistsHeader
        }

        val playlistItems = newItems.map {
            PlaylistItem(it)
        }

        returnedItems.addAll(playlistItems)

        return returnedItems.toList()
    }
}
