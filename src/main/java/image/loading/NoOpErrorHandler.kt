/*
 * Supplies the cancellation callback passed to continuation resume calls; every instance ignores
 * its throwable, value and context, and the shared instances differ only by kind.
 */
package image.loading

import app.coroutines3.LongValue
import app.model.state.Result
import kotlin.coroutines.CoroutineContext

class NoOpErrorHandler(val kind: Int) :
    (Throwable, Result<LongValue>, CoroutineContext) -> Unit {
    override fun invoke(p1: Throwable, p2: Result<LongValue>, p3: CoroutineContext) {
    }

    companion object {
        val DEFAULT_HANDLER: NoOpErrorHandler = NoOpErrorHandler(0)
        val SECONDARY_HANDLER: NoOpErrorHandler = NoOpErrorHandler(1)
        val TERTIARY_HANDLER: NoOpErrorHandler = NoOpErrorHandler(2)
    }
}
