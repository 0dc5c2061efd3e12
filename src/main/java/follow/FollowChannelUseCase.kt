package follow

import app.analytics.CrashlyticsTracker
import app.channel3.Channel
import app.member.FollowedChannelsManager
import app.model.state.Failure
import app.model.state.Result

/**
 * Follows a channel (appended to the member's favourites, which are posted back whole). A failure is
 * reported with the channel id, as TaggedHolder.followChannel does.
 */
internal class FollowChannelUseCase(private val manager: FollowedChannelsManager, private val crashlyticsTracker: CrashlyticsTracker) {
    suspend fun followChannel(channel: Channel): Result<Unit> = manager.follow(channel).also {
        if (it is Failure) crashlyticsTracker.recordError(it.throwable, mapOf("channelId" to channel.id.toString()), "FollowChannelUseCase")
    }
}
