package curators

import app.model.state.Result
import app.playlists3.Curator
import kotlinx.coroutines.withContext

/** A curator by slug (`GET curators/{slug}`); Success(null) when no curator has it. */
class GetCuratorUseCase(private val repository: CuratorRepository) {
    suspend fun fetchCurator(slug: String): Result<Curator?> =
        withContext(repository.dispatcher) { LoadCuratorTask(repository, slug, null)(this) }
}
