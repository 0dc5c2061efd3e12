/*
 * Runs a suspending block in the given scope and reports the outcome to the callback: a with the
 * result, b on cancellation, c with any other throwable.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineScope
import futures.i_2
import java.util.concurrent.CancellationException

class SuspendResultWrapper<T>(
    private val block: suspend CoroutineScope.() -> T,
    private val callback: i_2<T>
) {
    suspend fun runIn(scope: CoroutineScope) {
        try { callback.a(scope.block()) }
        catch (e: CancellationException) { callback.b() }
        catch (e: Throwable) { callback.c(e) }
    }
}
