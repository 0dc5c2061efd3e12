package app.channels

import app.analytics.CrashlyticsTracker
import app.channel3.Channel
import app.member.FollowedChannelsManager
import app.model.state.Failure
import app.model.state.Result

/** Unfollows a channel (MultiFactory.unfollowChannel's use case); a failure is reported with the channel id. */
internal class UnfollowChannelUseCase(private val manager: FollowedChannelsManager, private val crashlyticsTracker: CrashlyticsTracker) {
    suspend fun unfollowChannel(channel: Channel): Result<Unit> = manager.unfollowChannel(channel).also {
        if (it is Failure) crashlyticsTracker.recordError(it.throwable, mapOf("channelId" to channel.id.toString()), "UnfollowChannelUseCase")
    }
}
