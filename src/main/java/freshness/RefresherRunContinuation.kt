/*
 * Suspends while collecting the given flow into a FlowCollectorAdapter wrapping a
 * DispatchingCollector built on the owner.
 */
package freshness

import app.auth.FlowCollectorAdapter
import app.likes.DispatchingCollector
import kotlinx.coroutines.flow.Flow

class RefresherRunContinuation(
        private val flow: Flow<*>,
        private val owner: RefreshManager2)
{
    suspend fun suspendInvoke()
    {
        flow.collect(FlowCollectorAdapter(DispatchingCollector(owner, 23), 8))
    }
}
