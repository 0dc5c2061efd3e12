/*
 * Loads the followed channels for a user id through ParcelHelpers.retryWithDefaults and turns each
 * reply entry into a FollowedChannel. The continuation class holds the dependencies and user id,
 * so the load can be handed on as a suspend block taking a CoroutineScope. It ignores that scope.
 */
package app.follow.sync

import app.member.FollowedChannel
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.parcel.ParcelHelpers
import app.billing.flow.wrapError
import kotlinx.coroutines.CoroutineScope

private suspend fun mapFollowedChannels(cache: ApiDependencies, user: Long): Result<List<FollowedChannel>> {
    val fail = ParcelHelpers.retryWithDefaults {
        cache.apiService.getFavoriteChannels(user)
    }
    // Each entry keeps only its channel id and position.
    return when (fail) {
        is Success -> Success(fail.value.map { FollowedChannel(it.channelId, it.position) })
        is Failure -> wrapError(fail.throwable, "exception", fail.throwable)
    }
}

/** [mapFollowedChannels] as the block that FollowedChannelsLoader runs on its IO dispatcher. */
class MapFollowedChannelsContinuation(
    private val cache: ApiDependencies,
    private val user: Long,
) : suspend (CoroutineScope) -> Result<List<FollowedChannel>> {
    override suspend fun invoke(scope: CoroutineScope) = mapFollowedChannels(cache, user)
}
