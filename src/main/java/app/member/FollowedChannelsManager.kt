package app.member

import app.auth3.LocalMemberSessionDataSource
import app.channel3.Channel
import app.channels2.FollowedChannelsLoader
import app.channels2.FollowedChannelsRepositoryImpl
import app.data.filters.ChannelFiltersRepository
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import com.obrezo.domain.member.NotLoggedInException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The signed-in member's followed (favourite) channels, in the member's order. Following appends a
 * channel, unfollowing removes it, and a reorder saves the new order; every change posts the whole
 * list (`POST members/{id}/favorites/channels`).
 */
class FollowedChannelsManager(
    val repository: FollowedChannelsRepositoryImpl,
    private val sessionStore: LocalMemberSessionDataSource,
    private val channelFiltersRepository: ChannelFiltersRepository,
) {
    /** The followed channels as last loaded or saved; null before the first load. */
    val followedItems = MutableStateFlow<List<Channel>?>(null)

    /** Each channel followed here, once saved (the interaction events count them). */
    @JvmField val followEvents = MutableSharedFlow<Channel>()

    fun currentMember(): Member? = sessionStore.sessionState.value?.member

    /** Cache first, then the member's favourites, then the API; matched against the stored channels (filter `default`, fetched when none are stored). */
    suspend fun loadFollowedChannels(): Result<List<Channel>> {
        val member = currentMember() ?: return Failure(NotLoggedInException())
        // The filters are fetched and stored first when none are yet, as the channel pages do.
        val channels = channelfilters.ChannelFiltersUseCase(channelFiltersRepository).handleCoroutine().getOrNull()
            ?.firstOrNull { it.key == "default" }?.channels ?: emptyList<Channel>()
        return when (val result = FollowedChannelsLoader(repository, member, channels).load()) {
            is Success -> Success(result.value.orEmpty()).also { followedItems.value = it.value }
            is Failure -> result
        }
    }

    /** Null when the followed channels can't be loaded. */
    suspend fun hasFollowedChannels(): Boolean? = loadFollowedChannels().getOrNull()?.isNotEmpty()

    /** Null when there is no channel or the followed channels can't be loaded. */
    suspend fun isFollowed(channel: Channel?): Boolean? =
        channel?.let { loadFollowedChannels().getOrNull()?.any { followed -> followed.id == it.id } }

    suspend fun isChannelFollowed(channel: Channel?): Boolean? = isFollowed(channel)

    suspend fun follow(channel: Channel): Result<Unit> =
        change { followed -> if (followed.any { it.id == channel.id }) followed else followed + channel }
            .also { if (it is Success) followEvents.emit(channel) }

    suspend fun unfollowChannel(channel: Channel): Result<Unit> =
        change { followed -> followed.filter { it.id != channel.id } }

    /** Saves [channels] (the reordered or edited list) as the member's favourites. */
    suspend fun updateFollowedChannels(memberId: Long, channels: List<*>): Result<Unit> {
        val ordered = channels.filterIsInstance<Channel>()
        val result = repository.saveFollowedChannelIds(memberId, ordered)
        if (result is Success) followedItems.value = ordered
        return result
    }

    private suspend fun change(edit: (List<Channel>) -> List<Channel>): Result<Unit> {
        val member = currentMember() ?: return Failure(NotLoggedInException())
        val followed = when (val loaded = loadFollowedChannels()) {
            is Success -> loaded.value
            is Failure -> return loaded
        }
        return updateFollowedChannels(member.id, edit(followed))
    }
}
