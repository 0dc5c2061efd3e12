package app.channels2

import cache.FollowType
import app.channel3.Channel
import app.billing.flow.wrapError
import app.follow.sync.ApiDependencies
import app.follow.sync.FollowedChannelCache
import app.follow.sync.SaveFollowedChannelsContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.logfile.TaggedLogger
import member.FollowedChannelsRepository
import member.MemberChannel
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success

/**
 * Implementation of [FollowedChannelsRepository] that keeps the followed channels of a member
 * in [localSource] and saves the followed channel ids through [remoteSource].
 *
 * Constructor:
 *
 * @param localSource A local data source that caches lists of followed channels.
 * @param remoteSource The source of implementation of API requests.
 * @param ioDispatcher The IO dispatcher of this repository.
 */
class FollowedChannelsRepositoryImpl(
    val localSource: FollowedChannelCache,
    val remoteSource: ApiDependencies,
    val ioDispatcher: CoroutineDispatcher
) : FollowedChannelsRepository {

    /**
     * A logger for implementation of this interface.
     */
    val logger = TaggedLogger("FollowedChannelsRepositoryImpl")

    /**
     * Get a list of followed channel ids cached locally for the member [memberId].
     */
    override suspend fun getCachedChannelIds(memberId: Long): Result<List<Long>?> {
        // A null cached list stays null rather than becoming an empty id list, so callers can tell
        // "not cached" from "follows nothing".
        val cachedIdsResult = localSource.getCachedItems<Channel>(memberId, defaultType)
        if (cachedIdsResult is Success) {
            val channels: List<Channel>? = cachedIdsResult.value
            val ids = channels?.map { channel ->
                channel.id
            }
            return Success(ids)
        } else {
            val exception: Throwable = (cachedIdsResult as Failure).throwable
            return wrapError(exception, "exception", exception)
        }
    }

    /**
     * Get list of channel ids from [channels] metadata and save it in the member [memberId].
     * If operation passes then save [channels] in local source.
     */
    override suspend fun saveFollowedChannelIds(
        memberId: Long,
        channels: List<Channel>
    ): Result<Unit> {
        val memberChannels = ArrayList<MemberChannel>()
        // Each channel's position becomes its MemberChannel index, which mergeWithFilters later
        // sorts by to restore the order. For example, [A, B] is saved as (A.id, 0), (B.id, 1).
        for ((index, channel) in channels.withIndex()) {
            val memberChannel = MemberChannel(channel.id, index.toLong())
            memberChannels.add(memberChannel)
        }
        val savingResult: Result<*> = withContext(
            remoteSource.ioDispatcher,
            SaveFollowedChannelsContinuation(
                memberChannels,
                remoteSource,
                memberId
            )
        )
        // The cache is written only after the remote save succeeds. On failure the cached list
        // keeps its previous value.
        if (savingResult is Success) {
            // Item was saved to the API. Write it to the local cache.
            localSource.cacheItems(memberId, channels, defaultType)
            return Success(Unit)
        } else {
            val exception = (savingResult as Failure).throwable
            return wrapError(exception, "exception", exception)
        }
    }

    internal companion object {

        /**
         * A type of followed channel local cache to use.
         */
        internal val defaultType: FollowType
            get() = FollowType.USER

        /**
         * Take a list of [MemberChannel] objects. Sort them by an index and match objects
         * with corresponding objects from [Channel] list in [channels] by id. Objects from
         * [channels] that did not match by ids will be left out.
         */
        internal fun mergeWithFilters(
            repository: FollowedChannelsRepositoryImpl?,
            /**
             * Followed channels of the member.
             */
            memberChannels: List<MemberChannel>,
            /**
             * Channels to pick the followed channels from.
             */
            channels: List<Channel>
        ): ArrayList<Channel> {
            // sortedBy is stable, so entries with equal indexes keep their list order. For
            // example, [(7, index 1), (3, index 0)] gives ids [3, 7].
            val orderedMemberChannelIds = memberChannels.sortedBy { memberChannel ->
                memberChannel.position
            }.map { memberChannel ->
                memberChannel.channelId
            }
            val orderedChannels = ArrayList<Channel>()
            for (id in orderedMemberChannelIds) {
                // This is a linear search for each id, so the cost grows with memberChannels ×
                // channels. Ids with no matching channel are dropped. If channels holds several
                // entries with one id, only the first is used. A repeated id in memberChannels
                // adds its channel once per repetition.
                val channel: Channel? = channels.firstOrNull { channel ->
                    channel.id == id
                }
                if (channel != null) {
                    orderedChannels.add(channel)
                }
            }
            return orderedChannels
        }
    }
}
