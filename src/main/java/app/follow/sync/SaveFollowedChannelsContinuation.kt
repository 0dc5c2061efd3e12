/*
 * Uploads a list of followed channels for a user id and returns the channels from the API reply as
 * FollowedChannel values. The continuation holds the list, the dependencies and the user, so the
 * save can run later as a suspend block. It ignores the scope it is given.
 */
package app.follow.sync

import app.member.FollowedChannel
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.parcel.ParcelHelpers
import app.billing.flow.wrapError
import kotlinx.coroutines.CoroutineScope
import com.obrezo.framework.networking.dataTransferObjects.FollowedChannelDto
import com.obrezo.framework.networking.dataTransferObjects.FollowedChannelsRequestDto
import app.network.RequestPriority

private suspend fun saveFollowedChannels(items: ArrayList<FollowedChannel>, cache: ApiDependencies, user: Long): Result<List<FollowedChannel>> {
    val rows = items.mapTo(ArrayList()) { FollowedChannelDto(it.channelId, it.position) }
    // The payload is built once, outside the retried block, so every run of that block sends the
    // same request body.
    val payload = FollowedChannelsRequestDto(rows)
    // Sent with RequestPriority.SHORT, while the loads use the default settings.
    val fail = ParcelHelpers.retryWithDefaults(RequestPriority.SHORT) {
        cache.apiService.updateFavoriteChannels(user, payload)
    }
    return when (fail) {
        is Success -> Success(fail.value.map { FollowedChannel(it.channelId, it.position) })
        is Failure -> wrapError(fail.throwable, "exception", fail.throwable)
    }
}

/** [saveFollowedChannels] as the block that FollowedChannelsRepositoryImpl runs on its IO dispatcher. */
class SaveFollowedChannelsContinuation(
    private val items: ArrayList<FollowedChannel>,
    private val cache: ApiDependencies,
    private val user: Long,
) : suspend (CoroutineScope) -> Result<List<FollowedChannel>> {
    override suspend fun invoke(scope: CoroutineScope) = saveFollowedChannels(items, cache, user)
}
