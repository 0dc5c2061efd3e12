/*
 * Serves the upcoming events list cache-first: the local data source answers when it holds shows,
 * otherwise the remote source is fetched and its result stored locally. A mutex serializes calls
 * to getUpcomingEvents so two callers cannot fetch and write the cache at once, while events
 * exposes the local source's stream directly.
 */
package upcomingevents

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.logfile.TaggedLogger
import app.ping.PingRepository
import shows.LocalUpcomingShowsDataSource
import shows.RemoteUpcomingShowsDataSource
import app.model.state.Failure
import app.model.state.Result
import app.data.schedule.UpcomingEvent
import app.model.state.Success

/** Downloads and tracks [Show]s. */
class UpcomingEventsRepositoryImpl(
  private val remoteUpcomingShowsDataSource: RemoteUpcomingShowsDataSource,
  val localUpcomingShowsDataSource: LocalUpcomingShowsDataSource,
  pingRepository: PingRepository,
  private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

  private val logger = TaggedLogger("UpcomingEventsRepositoryImpl")

  val events = localUpcomingShowsDataSource.events

  /**
   * Held for the whole of getUpcomingEvents, so a second caller waits and then reads whatever the
   * first one cached.
   */
  private val syncScope: Mutex = Mutex()

  /** Returns the cached shows, or fetches and caches them when the cache is empty. */
  suspend fun getUpcomingEvents(): Result<List<UpcomingEvent>> {
    return syncScope.withLock {
      when (val cachedResponse = localUpcomingShowsDataSource.getCachedShows()) {
        is Success -> {
          val cachedShows = cachedResponse.value
          // An empty cached list falls through to the remote fetch instead of being returned.
          if (cachedShows.isNotEmpty()) return@withLock Success(cachedShows)
        }
        is Failure -> return@withLock Failure(cachedResponse.throwable)
      }

      when (val remoteResponse = remoteUpcomingShowsDataSource.fetchUpcomingShows()) {
        is Success -> {
          val shows = remoteResponse.value
          localUpcomingShowsDataSource.setCachedShows(shows)
          Success(shows)
        }
        is Failure -> {
          Failure(remoteResponse.throwable)
        }
      }
    }
  }
}
