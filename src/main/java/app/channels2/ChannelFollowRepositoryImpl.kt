package app.channels2

import cache.FollowType
import app.billing.flow.wrapError
import app.follow.sync.CheckFollowedItemResponseContinuation
import follow.DelegatingContinuation
import app.follow.sync.FetchFollowedItemContinuation
import app.follow.sync.FollowedChannelCache
import app.follow.sync.RemoteDependencies
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import member.ChannelFollowRepository
import app.parcel.ParcelHelpers
import app.playlists3.Playlist
import app.network.RequestPriority
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success

/**
 * Follows and unfollows playlists for a channel through remoteSource, and mirrors the result into
 * the FOLLOW_DATE cache of localSource.
 */
class ChannelFollowRepositoryImpl(
    val remoteSource: RemoteDependencies,
    val localSource: FollowedChannelCache,
    val ioDispatcher: CoroutineDispatcher
) : ChannelFollowRepository {

    /**
     * Add [playlist] to the items followed for [channelId].
     *
     * 1) Get the followed items from [fetchFollowDate]. If [playlist] is already one of them
     * then return them.
     *
     * 2) Make a follow API request for [playlist].
     *
     * 3) If the request succeeds then write [playlist] together with the other followed items
     * to [localSource].
     */
    override suspend fun followChannel(channelId: Long, playlist: Playlist): Result<List<Playlist>?> {
        val followedItemsResult: Result<List<Playlist>?> =
            fetchFollowDate(channelId, FollowType.FOLLOW_DATE)
        // A failed fetch is returned as is, so no follow request is made and the cache is not
        // overwritten.
        if (followedItemsResult is Failure) {
            return followedItemsResult
        }
        val followedItems = followedItemsResult.getOrNull() ?: emptyList()

        // Check if selected playlist is not already followed by the channel
        val isAlreadyFollowed = followedItems.any { item ->
            item.playlistId == playlist.playlistId
        }
        // If the playlist is already followed, no request is made and the cache is not written.
        if (isAlreadyFollowed) {
            return Success(followedItems)
        }

        // Make API request to follow the item
        val followedItemRequestResult = ParcelHelpers.retryWithDefaults(
            RequestPriority.SHORT,
            block = FetchFollowedItemContinuation(remoteSource, channelId, playlist)
        )

        // Store items in [localSource] and return them if the request was successfull.
        if (followedItemRequestResult is Success) {
            // The new playlist goes first, ahead of the earlier items. For example, followed [B,
            // C] plus A gives [A, B, C].
            val itemsToSave = mutableListOf(playlist)
                .also { followedItemIds ->
                    followedItemIds.addAll(followedItems)
                }
                .toList()
            // defaultType is FOLLOW_DATE, the same key that fetchFollowDate reads, so the next
            // fetch returns this list.
            localSource.cacheItems(channelId, itemsToSave, defaultType)
            return Success(itemsToSave)
        } else {
            val exception: Throwable = (followedItemRequestResult as Failure).throwable
            return wrapError(exception, "exception", exception)
        }
    }

    /**
     * @see [followChannel].
     */
    override suspend fun unfollowChannel(
        channelId: Long,
        playlist: Playlist
    ): Result<List<Playlist>?> {
        val fetchedResult = fetchFollowDate(channelId, FollowType.FOLLOW_DATE)
        // As in followChannel, a failed fetch is returned as is, with no request.
        if (fetchedResult is Failure) {
            return fetchedResult
        }
        val followedItems = fetchedResult.getOrNull() ?: emptyList()

        // Check if selected playlist is already non existent and is not followed by the channel
        val isAlreadyDeleted = followedItems.none { item ->
            item.playlistId == playlist.playlistId
        }
        // If the playlist is not among the followed items, nothing is removed, no request is made
        // and the cache is left untouched.
        if (isAlreadyDeleted) {
            return Success(followedItems)
        }

        // Make API request to unfollow the item
        val followedItemRequestResult =
            ParcelHelpers.retryWithDefaults(
                RequestPriority.SHORT,
                block = DelegatingContinuation(
                    CheckFollowedItemResponseContinuation(remoteSource, channelId, playlist)
                )
            )

        // Store items in [localSource] and return them.
        if (followedItemRequestResult is Success) {

            // Return items that are not going to be deleted
            val itemsToSave = followedItems.filter { item ->
                item.playlistId != playlist.playlistId
            }
            // The cache is updated only after the unfollow request succeeds. On failure the cached
            // list stays unchanged.
            localSource.cacheItems(channelId, itemsToSave, defaultType)
            return Success(itemsToSave)
        } else {
            val exception: Throwable = (followedItemRequestResult as Failure).throwable
            return wrapError(exception, "exception", exception)
        }
    }

    /**
     * The fetch runs on this repository's ioDispatcher. A remote request made inside it switches
     * again, to remoteSource's dispatcher.
     */
    suspend fun fetchFollowDate(channelId: Long, followType: FollowType): Result<List<Playlist>?> {
        return withContext(ioDispatcher) {
            FollowDateFetcher(
                owner = this@ChannelFollowRepositoryImpl,
                channelId = channelId
            ).fetch()
        }
    }

    internal companion object {

        /**
         * A type of cache to use.
         */
        internal val defaultType: FollowType
            get() = FollowType.FOLLOW_DATE
    }
}
