/*
 * Fetches one curator by slug through the repository's API service, wrapped in retryWithDefaults,
 * and maps the result to a Curator model, turning a 404 HTTP response into Success(null) so a
 * missing curator is not an error.
 */
package app.curators

import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.parcel.retryWithDefaults
import app.playlists3.Curator
import app.view.toCuratorModel
import com.obrezo.framework.networking.errors.HttpResponseException

class CuratorLoader(private val repository: CuratorRepositoryImpl, private val slug: String) {
    suspend fun load(): Result<Curator?> {
        val result = retryWithDefaults {
            repository.apiService.getCurator(slug)
        }

        val curatorDto = when (result) {
            is Success -> result.value
            is Failure -> {
                val throwable = result.throwable
                return when {
                    throwable !is HttpResponseException -> Failure(throwable)
                    // Only an HttpResponseException with status 404 is treated as absent; any
                    // other status, such as 500, falls to the else branch and stays a Failure.
                    throwable.statusCode == 404 -> Success(null)
                    else -> Failure(throwable)
                }
            }
        }

        return Success(curatorDto?.toCuratorModel())
    }
}
