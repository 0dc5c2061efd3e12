/*
 * Answers from the cache first and goes to the network only on a miss. Any remote call runs on the
 * remote source's own dispatcher, and a successful fetch is cached under the same user and sort
 * order before it is returned.
 */
package app.channels2

import app.data.schedule.Show
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import kotlinx.coroutines.withContext
import app.billing.flow.wrapError
import app.follow.sync.fetchShows
import app.ordering.ItemOrdering as SortType

/**
 * Returns the cached channels when present, otherwise fetches them remotely and caches the result.
 */
internal class CachedChannelsFetch(
  private val repository: ChannelRepository,
  private val userId: Long,
  private val sortType: SortType
) {
  suspend fun run(): Result<List<Show>> {
    // A Success holding null counts as a cache miss and falls through to the fetch, while a cached
    // Failure is wrapped and returned without any network call.
    when (val cached = repository.localSource.getCachedItems<Show>(userId, sortType)) {
      is Failure -> return wrapError(cached.throwable, "exception", cached.throwable)
      is Success -> cached.getOrNull()?.let { return Success(it) }
    }

    return when (
      val fetched = withContext(repository.remoteSource.dispatcher) {
        fetchShows(repository.remoteSource, userId, sortType)
      }
    ) {
      is Success -> {
        // A successful fetch with a null payload is cached and returned as an empty list.
        val channels = fetched.getOrNull().orEmpty()
        repository.localSource.cacheItems(userId, channels, sortType)
        Success(channels)
      }
      is Failure -> wrapError(fetched.throwable, "exception", fetched.throwable)
    }
  }
}
