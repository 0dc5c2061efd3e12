package app.playlist.detail

import app.api2.DrataDexApi
import app.cache2.TrackMetadata
import app.member.FollowedPlaylistsManager
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.playlists3.Playlist
import mapping.toTrack

/** The tracks recently played on a playlist (`GET listen_history?playlist_id=`). */
class GetPlaylistListeningHistoryUseCase(private val api: DrataDexApi) {
    suspend fun getPlaylistHistory(playlistId: Long): Result<List<TrackMetadata>> =
        when (val result = api.getPlaylistDrataDex(playlistId)) {
            is Success -> Success(result.value.map { TrackMetadata(it.playedAt, null, it.track.toTrack()) })
            is Failure -> result
        }
}

/** Whether the member follows a playlist; null when the followed playlists cannot be loaded. */
internal class IsPlaylistFollowedUseCase(val repository: Repository) {
    constructor(manager: FollowedPlaylistsManager) : this(Repository(manager))

    class Repository(private val manager: FollowedPlaylistsManager) {
        suspend fun isPlaylistFollowed(playlist: Playlist): Boolean? = manager.isFollowed(playlist)
    }
}
