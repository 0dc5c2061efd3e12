/*
 * Runs a CacheRemainingPagesAction through a JobLauncher built on the injected scope, so callers
 * hand the work off instead of running it inline. The action reads the repository, logger and
 * crash tracker from this task, resumes after the last cached page, and calls the given callback
 * only after the last page is cached.
 */
package app.playlists3

import app.analytics.CrashlyticsTracker
import app.coroutines3.JobLauncher
import app.logfile.TaggedLogger
import app.model.state.EmptyCoroutineScope
import app.playlists.PlaylistsRepositoryImpl

/**
 * Downloads and caches the remaining pages of Playlists.
 */
internal class RemainingPlaylistsCachingTask(
    val playlistsRepository: PlaylistsRepositoryImpl,
    val crashAnalytics: CrashlyticsTracker,
    coroutineScope: EmptyCoroutineScope,
) {

    @Suppress("HardCodedStringLiteral")
    val logger: TaggedLogger = TaggedLogger("RemainingPlaylistsCachingTask")

    private val jobRunner = JobLauncher(coroutineScope)

    /**
     * Caches the remaining playlist pages in the background, then calls [onAllPlaylistPagesRefreshedCallback].
     */
    fun runInBackground(onAllPlaylistPagesRefreshedCallback: suspend () -> Unit) = jobRunner.launch(
        action = {
            CacheRemainingPagesAction(
                task = this@RemainingPlaylistsCachingTask,
                onFinished = onAllPlaylistPagesRefreshedCallback,
            )()
        },
    )
}
