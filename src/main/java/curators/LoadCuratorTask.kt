/*
 * Wraps the curator lookup as a suspend function object that GetCuratorUseCase invokes inside
 * withContext.
 */
package curators

import app.model.state.Result
import app.playlists3.Curator
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The body of GetCuratorUseCase, run on the repository's dispatcher.
 */
class LoadCuratorTask(
    private val repository: CuratorRepository,
    private val slug: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Result<Curator?> {
    /**
     * The scope is unused; the repository's Result is returned unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope): Result<Curator?> = repository.getCurator(slug)
}
