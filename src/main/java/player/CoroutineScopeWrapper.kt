/*
 * Adapts a ScopeHolder to CoroutineScope, reading its coroutine context on every access, so
 * coroutines launched here run in that holder's context.
 */
package player

import app.model.state.ScopeHolder
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class CoroutineScopeWrapper(scope: ScopeHolder) : CoroutineScope {
    private val scope: ScopeHolder = scope

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
