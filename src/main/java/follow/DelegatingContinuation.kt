package follow

import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs a request that throws on failure as a block that answers a [Result], so it can be retried.
 */
class DelegatingContinuation(private val request: suspend () -> Unit) : suspend () -> Result<Unit> {
    override suspend fun invoke(): Result<Unit> = try {
        request()
        Success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Failure(e)
    }
}
