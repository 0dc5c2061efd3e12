package app.follow.sync

import app.model.state.Result

class SafeInvokeLambda(
    private val request: FollowedItemRequest,
) : suspend () -> Result<Unit> {
    override suspend fun invoke(): Result<Unit> = try {
        // Any Throwable from the request becomes an error result instead of propagating.
        Result.ok(request())
    } catch (exc: Throwable) {
        Result.err(exc)
    }
}
