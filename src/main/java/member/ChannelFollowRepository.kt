package member

import app.model.state.Result
import app.playlists3.Playlist

/**
 * The member's followed playlists (the "channel" of these names is the member id): follow and
 * unfollow answer the followed list as it stands afterwards.
 */
interface ChannelFollowRepository {
    suspend fun followChannel(channelId: Long, playlist: Playlist): Result<List<Playlist>?>

    suspend fun unfollowChannel(channelId: Long, playlist: Playlist): Result<List<Playlist>?>
}
