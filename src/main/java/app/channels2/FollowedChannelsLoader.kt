package app.channels2

import app.channel3.Channel
import app.billing.flow.wrapError
import app.follow.sync.MapFollowedChannelsContinuation
import kotlinx.coroutines.withContext
import app.member.Member
import member.MemberChannel
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success

/**
 * Loads the followed channels of the member [filters] and maps their ids to [Channel] objects
 * of [channelIds].
 */
internal class FollowedChannelsLoader(
    private val repository: FollowedChannelsRepositoryImpl,
    private val filters: Member,
    /**
     * The list of channels to be searched for followed channels.
     */
    private val channelIds: List<Channel>
) {

    /**
     * Load followed channels from cache, from logged in member or last option from API request.
     *
     * Logic:
     * 1) If there is a list of followed channels saved in cache then return it and stay here
     * 2) If the [Member] has followed channel ids then get a list of followed channels from
     * these ids and [channelIds] list and cache it.
     * 3) If nothing returned so far then make an API request to get followed [MemberChannel]s.
     * Then juxtapose them with [channelIds] and cache the followed [Channel] list.
     */
    suspend fun load(): Result<List<Channel>?> {

        // 1) From cache
        val cachedIdsResult: Result<List<Channel>?> = repository.localSource
            .getCachedItems(filters.id, FollowedChannelsRepositoryImpl.defaultType)
        // A successful read with a null value means nothing is cached, so loading falls through to
        // the member. Any non-null list ends the load here, even an empty one.
        if (cachedIdsResult is Success) {
            val cachedChannels: List<Channel>? = cachedIdsResult.value
            if (cachedChannels != null) {
                repository.logger.info("Return locally cached followed channels.")
                return Success(cachedChannels)
            }
        } else {
            // A failed cache read ends the load with that error. Neither the member nor the API is
            // tried.
            val exception: Throwable = (cachedIdsResult as Failure).throwable
            return wrapError(exception, "exception", exception)
        }

        // 2) From member
        repository.logger.info("No cached followed channels. Getting followed channel ids " +
            "from member and juxtaposing them with ChannelFiltersRepository data.")
        val networkFollowedChannels: List<MemberChannel>? =
            filters.networkFollowedChannels?.mapIndexed { position, id -> MemberChannel(id, position.toLong()) }
        // Only member ids that match a channel in channelIds are kept, ordered by each entry's
        // index.
        val followedChannelsByMember: List<Channel>? = networkFollowedChannels?.let {
            // Juxtapose
            FollowedChannelsRepositoryImpl.mergeWithFilters(repository, it, channelIds)
        }
        // An empty merge result still counts as found, so it is cached and returned with no API
        // request. Only a null networkFollowedChannels falls through to the API.
        if (followedChannelsByMember != null) {
            repository.logger.info("Got channels from logged in member + channels repo. " +
                "Cache them and return them.")
            // Store a new cache value
            repository.localSource.cacheItems(
                filters.id,
                followedChannelsByMember,
                FollowedChannelsRepositoryImpl.defaultType
            )
            return Success(followedChannelsByMember)
        }

        // 3) From API request
        repository.logger.info("No followed channels neither in cache nor in member. " +
            "Performing API request for followed channel ids and juxtaposing them with " +
            "ChannelFiltersRepository data.")
        // The request runs on the remote source's dispatcher, not on the repository's
        // ioDispatcher.
        val responseRequestResult: Result<List<MemberChannel>?> = withContext(
            repository.remoteSource.ioDispatcher,
            MapFollowedChannelsContinuation(
                repository.remoteSource,
                filters.id
            )
        )
        if (responseRequestResult is Success) {
            val followedChannels = responseRequestResult.value

            // Response can be a valid response with null value
            if (followedChannels != null) {
                // Juxtapose
                val result = FollowedChannelsRepositoryImpl.mergeWithFilters(
                    repository,
                    followedChannels,
                    channelIds
                )

                // Send to logger
                repository.logger.info("Got channels from API. Cache them and return them.")

                // Store a new cache value
                repository.localSource.cacheItems(
                    filters.id, result, FollowedChannelsRepositoryImpl.defaultType
                )

                // Return juxtaposed [Channel] list
                return Success(result)
            }

            // API returned no followed channels
            repository.logger.info("API for followed channels returned 'null' - return empty list.")
            // A null API value is returned as an empty list without being cached, so the next load
            // repeats the request.
            return Success(emptyList())
        } else {
            val exception: Throwable = (responseRequestResult as Failure).throwable
            return wrapError(exception, "exception", exception)
        }
    }
}
