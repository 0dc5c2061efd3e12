package app.playlists

import app.member.FollowedPlaylistsManager
import app.model.state.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.playlists3.Playlist
import player.PlayerContextHolder
import player.PlaylistPlayerContextInfo
import player.PlayerStateFlows
import player.PlayingState

/** One playlist by id or slug: the cached copy, else `GET playlists/{id or slug}`; off the main thread. */
internal class GetPlaylistUseCase(val repository: PlaylistsRepositoryImpl) {
    suspend fun getPlaylistDetailById(playlistId: Long): Result<Playlist> =
        withContext(Dispatchers.IO) { repository.fetchPlaylist(playlistId) }

    suspend fun getPlaylistDetailBySlug(playlistSlug: String): Result<Playlist> =
        withContext(Dispatchers.IO) { repository.getPlaylistBySlug(playlistSlug) }
}

/** Follows a playlist for the signed-in member (`POST members/{id}/followed_items/playlist/{pid}`). */
internal class FollowPlaylistUseCase(private val manager: FollowedPlaylistsManager) {
    suspend fun followPlaylist(playlist: Playlist): Result<List<Playlist>> = manager.follow(playlist)
}

/** Unfollows a playlist (`DELETE members/{id}/followed_items/playlist/{pid}`). */
internal class UnfollowPlaylistUseCase(private val manager: FollowedPlaylistsManager) {
    suspend fun unfollowPlaylist(playlist: Playlist): Result<List<Playlist>> = manager.unfollow(playlist)
}

/** True while the player plays this playlist. */
class IsPlayingPlaylistUseCase(private val contextHolder: PlayerContextHolder, private val stateFlows: PlayerStateFlows) {
    fun isPlaying(playlist: Playlist): Boolean {
        val context = contextHolder.getPlayerContext() as? PlaylistPlayerContextInfo ?: return false
        return context.playlist.id == playlist.id && stateFlows.playbackState.getValue() is PlayingState
    }
}
