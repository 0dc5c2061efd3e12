/*
 * Keeps a user's followed channels in step between a remote source and a local cache. Loading goes
 * through CachedChannelsFetch on the IO dispatcher. Follow and unfollow first load the list in
 * follow-date order and skip the remote call when the change is already in place. Otherwise they
 * call the endpoints through retryWithDefaults and rewrite the follow-date cache only on success.
 */
package app.channels2

import app.data.schedule.Show
import app.follow.sync.FollowedChannelCache
import app.follow.sync.FollowedItemsSource
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.billing.flow.wrapError
import app.follow.sync.FollowedItemRequest
import app.network.RequestPriority
import app.parcel.ParcelHelpers
import app.ordering.ItemOrdering as SortType

class ChannelRepository(
  val remoteSource: FollowedItemsSource,
  val localSource: FollowedChannelCache,
  val ioDispatcher: CoroutineDispatcher
) {
  suspend fun loadChannels(
    userId: Long,
    sortType: SortType
  ): Result<List<Show>> = withContext(ioDispatcher) {
    CachedChannelsFetch(
      repository = this@ChannelRepository,
      userId = userId,
      sortType = sortType
    ).run()
  }

  suspend fun unfollowChannel(
    userId: Long,
    show: Show
  ): Result<List<Show>> {
    val loaded = loadChannels(userId, SortType.FOLLOW_DATE)
    if (loaded is Failure) return loaded
    val channels = loaded.getOrNull().orEmpty()
    // Unfollowing a channel that is not in the list returns the current list without calling the
    // endpoints.
    if (channels.none { it.id == show.id }) return Success(channels)

    // An endpoint failure is wrapped and returned, and the cache is left untouched.
    return when (
      val unfollowed = ParcelHelpers.retryWithDefaults(
        priority = RequestPriority.SHORT
      ) {
        FollowedItemRequest(remoteSource, userId, show).callUnfollowEndpoints()
      }
    ) {
      is Failure -> wrapError(unfollowed.throwable, "exception", unfollowed.throwable)
      is Success -> {
        // For example, a cached [A, B, C] with B unfollowed is stored and returned as [A, C].
        val remaining = channels.filter { it.id != show.id }
        localSource.cacheItems(userId, remaining, SortType.FOLLOW_DATE)
        Success(remaining)
      }
    }
  }

  suspend fun followChannel(
    userId: Long,
    show: Show
  ): Result<List<Show>> {
    val loaded = loadChannels(userId, SortType.FOLLOW_DATE)
    if (loaded is Failure) return loaded
    val channels = loaded.getOrNull().orEmpty()
    // A channel that is already followed returns the list unchanged, with no remote call.
    if (channels.any { it.id == show.id }) return Success(channels)

    return when (
      val followed = ParcelHelpers.retryWithDefaults(
        priority = RequestPriority.SHORT
      ) {
        FollowedItemRequest(remoteSource, userId, show).callFollowEndpoints()
      }
    ) {
      is Failure -> wrapError(followed.throwable, "exception", followed.throwable)
      is Success -> {
        // The newly followed channel goes first, ahead of the existing ones.
        val updated = mutableListOf(show).apply { addAll(channels) }.toList()
        localSource.cacheItems(userId, updated, SortType.FOLLOW_DATE)
        Success(updated)
      }
    }
  }
}
