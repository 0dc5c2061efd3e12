package member

import app.channel3.Channel
import app.model.state.Result

/** A member's followed (favourite) channels, in their order. */
interface FollowedChannelsRepository {
    suspend fun getCachedChannelIds(memberId: Long): Result<List<Long>?>

    /** Saves [channels] as the member's favourites, in this order. */
    suspend fun saveFollowedChannelIds(memberId: Long, channels: List<Channel>): Result<Unit>
}
