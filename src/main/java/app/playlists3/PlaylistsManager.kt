/*
 * Serves playlist lookups from the repository once the playlists cache is ready. Each public
 * lookup goes through withCacheRefreshed, which runs refreshPlaylistsCacheIfNeeded before handing
 * the repository to the caller's function. If the cache already exists, that call also starts the
 * remaining-pages caching task; otherwise it suspends until the cache state turns true. Detail
 * lookups report failures to crash analytics and still return the result unchanged, while the list
 * lookup turns an empty list into a failure. Freshness queries are passed straight to the injected
 * freshness value.
 */
package app.playlists3

import app.analytics.CrashlyticsTracker
import app.bootstrap.UserContextManager
import app.cache2.ImageCacheMarker
import app.freshcache.FreshCachedValue
import app.logfile.TaggedLogger
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.network.AppFeatures
import app.ping.PingRepository
import app.playlists.PlaylistsRepositoryImpl
import app.tasks.BaseViewModel
import com.obrezo.domain.playlistBrowsing.NoPlaylistsDataException
import freshness.MemberSessionRepository
import kotlinx.coroutines.flow.first
import org.joda.time.DateTime

internal class PlaylistsManager(
    appFeatures: AppFeatures,
    userContextManager: UserContextManager,
    private val remainingPlaylistsCachingTask: RemainingPlaylistsCachingTask,
    private val playlistsRepository: PlaylistsRepositoryImpl,
    pingRepository: PingRepository,
    private val dataFreshness: FreshCachedValue,
    private val crashAnalytics: CrashlyticsTracker,
) : BaseViewModel(2), ImageCacheMarker, MemberSessionRepository {

    internal val logger = TaggedLogger("PlaylistsManager")

    /**
     * Refresh the cache if necessary then execute [function] with the playlists repository.
     */
    suspend fun <Result> withCacheRefreshed(function: suspend (PlaylistsRepositoryImpl) -> Result): Result {
        refreshPlaylistsCacheIfNeeded()
        return function(playlistsRepository)
    }

    suspend fun getPlaylistDetailById(playlistId: Long): Result<Detail> {
        val result = withCacheRefreshed { it.getPlaylistDetailById(playlistId) }
        if (result is Failure) {
            // The failure is only recorded here, with the id as an extra; callers still receive
            // the same Failure.
            crashAnalytics.recordError(
                throwable = result.throwable,
                flattenedExtras = mapOf(
                    "playlistId" to playlistId.toString(),
                ),
                message = "PlaylistsManager - getPlaylistDetailById",
            )
        }
        return result
    }

    suspend fun getPlaylistDetailBySlug(playlistSlug: String): Result<Detail> {
        val result = withCacheRefreshed { it.getPlaylistDetailBySlug(playlistSlug) }
        if (result is Failure) {
            crashAnalytics.recordError(
                throwable = result.throwable,
                flattenedExtras = mapOf(
                    "playlistSlug" to playlistSlug,
                ),
                message = "PlaylistsManager - getPlaylistDetailBySlug",
            )
        }
        return result
    }

    suspend fun getPlaylists(): Result<List<Summary>> {
        // The repository returns a plain list here, so an empty list is the only failure case, and
        // unlike the detail lookups it is not reported to crash analytics.
        val playlists: List<Summary> = withCacheRefreshed { it.getPlaylists() }

        val result: Result<List<Summary>> = if (playlists.isEmpty()) {
            NoPlaylistsDataException().toFailure()
        } else {
            Success(playlists)
        }
        return result
    }

    /**
     * When the cache exists, this only launches the remaining-pages task and returns without
     * waiting for it, so it can start again on every lookup; CacheRemainingPagesAction then exits
     * early once the completion flag is set. When the cache does not exist, this suspends until
     * the state becomes true and does not start the task.
     */
    suspend fun refreshPlaylistsCacheIfNeeded() {
        val cacheExists = cacheState.value // Immediately returns.
        if (cacheExists) {
            remainingPlaylistsCachingTask.runInBackground(onAllPlaylistPagesRefreshedCallback = {})
        } else cacheState.first { it } // Waits until the cache exists.
    }

    override suspend fun getFreshness(streamTime: DateTime): DataFreshness {
        return dataFreshness.getFreshness(streamTime)
    }
}
