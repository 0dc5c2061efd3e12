package app.playlists3

import app.model.state.Failure
import app.model.state.Result
import app.model.state.ResultPage
import app.model.state.Success

/**
 * Download and cache the remaining pages of Playlists.
 */
internal class CacheRemainingPagesAction(
    private val task: RemainingPlaylistsCachingTask,
    private val onFinished: suspend () -> Unit,
) {

    /**
     * The download resumes after the last stored page instead of starting over. A stored
     * completion flag skips all work.
     */
    suspend operator fun invoke() {
        val playlistsRepository = task.playlistsRepository
        val isPlaylistsCacheRefreshComplete =
            playlistsRepository.localStorageDataSource.getBoolean("isPlaylistsCacheRefreshComplete", false)
        if (isPlaylistsCacheRefreshComplete) return // Cache is complete. Nothing to do! Exit early.
        else task.logger.info("Playlists cache incompleteness detected.")

        // Determine the starting page.
        var pageNumber = 0
        val lastCachedPlaylistsPage = playlistsRepository.localStorageDataSource.dataStore.getInt("lastCachedPlaylistsPage")
        // If lastCachedPlaylistsPage is 3, paging starts at 4. If it is absent, paging starts at
        // 1.
        pageNumber = (lastCachedPlaylistsPage ?: 0) + 1 // Start at the next page after the last cached playlists page.

        var lastPage = false
        var result: Result<ResultPage>
        task.logger.info("Starting remaining pages caching from page $pageNumber.")
        while (!lastPage) {
            result = playlistsRepository.loadPlaylistsPage(page = pageNumber)
            when (result) {
                is Failure -> {
                    // onFinished is skipped on failure, so the completion callback only fires
                    // after a full run.
                    task.crashAnalytics.recordError(
                        throwable = result.throwable,
                        params = mapOf(
                            "page" to pageNumber.toString(),
                            "perPage" to "25",
                        ),
                        trackingOrigin = "PlaylistsManager",
                    )
                    // When caching a page fails, stop caching. No exception is thrown.
                    return
                }

                is Success -> {
                    val page = result.value
                    lastPage = page.isLastPage
                    task.logger.info("Playlists page #$pageNumber cached. isLastPage=$lastPage")
                    // The page number only advances after a page loads, and the loop stops once a
                    // page reports isLastPage.
                    pageNumber++
                }
            }
        }

        // Only reached once the last page has been cached.
        onFinished()
    }
}
