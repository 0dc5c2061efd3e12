/*
 * Wraps the playlist sheet's load as a suspend function of a coroutine scope, so it can be passed
 * to launch. Each call builds a new PlaylistLoader for the id.
 */
package viewmodel

import app.playlist.followed.PlaylistContextMenuViewModel
import app.playlist.followed.PlaylistLoader
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The playlist sheet's load, launched in the view model's scope. */
internal class PlaylistLoadTask(
    private val viewModel: PlaylistContextMenuViewModel,
    private val playlistId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used; the loader gets only the view model and the id.
     */
    override suspend fun invoke(scope: CoroutineScope) = PlaylistLoader(viewModel, playlistId).load()
}
