/*
 * Runs a FollowedItemRequest and returns Success when it completes, or wraps any Throwable it
 * throws in Failure.
 */
package app.follow.sync

import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success

class SafeInvokeLambda(
    private val request: FollowedItemRequest,
) : suspend () -> Result<Unit> {
    override suspend fun invoke(): Result<Unit> = try {
        Success(request())
    } catch (exc: Throwable) {
        Failure(exc)
    }
}
