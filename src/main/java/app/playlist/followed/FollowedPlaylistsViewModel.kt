package app.playlist.followed

import app.logfile.TaggedLogger
import app.playback3.BannerEmpty
import app.playlists3.Playlist
import kotlinx.coroutines.Job

class FollowedPlaylistsViewModel : BasePlaylistViewModel() {
    val logger = TaggedLogger("FollowedPlaylistsViewModel")

    lateinit var getFollowedPlaylistsUseCase: GetFollowedPlaylistsUseCase
    lateinit var onFollowedPlaylistsUpdateUseCase: FollowedPlaylistsUpdateUseCase
    var playlistsJob: Job? = null

    override suspend fun refreshItems() {
        // Only rebuilds once a load has published a result; while loading or before any load,
        // items may be stale or empty.
        if (mutableItemsState.value != null && mutableItemsState.value != LoadingState) {
            publishState(ItemsUpdated(buildPlaylistItems(items)))
        }
    }

    override fun getScreenName(): String {
        return "Followed"
    }


    fun buildPlaylistItems(newItems: List<Playlist>): List<Any> {
        val returnedItems = ArrayList<Any>()

        // Header only when a banner is shown and there are playlists: three playlists give four
        // items, header first; none give an empty list.
        if (bannerState.value != BannerEmpty && newItems.isNotEmpty()) {
            returnedItems += PlaylistsHeader
        }

        val playlistItems = newItems.map {
            PlaylistItem(it)
        }

        returnedItems += playlistItems

        return returnedItems.toList()
    }
}
