/*
 * Drains the owner's refresh queue: under the mutex it peeks at the head, then outside the lock
 * runs that source's refresher if its predicate returns true, then removes the head and peeks
 * again. An empty queue ends the loop, logs, and posts Unit to the owner's state.
 */
package freshness

import kotlinx.coroutines.sync.withLock
import org.joda.time.DateTime

class RefreshAllContinuation(
        val owner: RefreshManager2)
{
    suspend fun refreshAll()
    {
        val mutex = owner.mutex
        val logger = owner.logger
        val mutableState = owner.mutableState

        var sourceToProcess: MemberSessionRepository? = mutex.withLock {
            owner.refreshQueue.firstOrNull()
        }

        while(true)
        {
            val source = sourceToProcess ?: break

            // A source with no registered binding ends the whole run without posting completion
            // and stays queued.
            val refresher = owner.refreshers[source] ?: return

            val refreshPredicate = refresher.method

            val refreshListener = owner.refreshers[source] ?: return

            val runnable = refreshListener.refresher

            logger.info("Running refresh for ${runnable.logTag}...")

            val allowedToRefresh = refreshPredicate()

            logger.info("Refresh for ${runnable.logTag}: "
                    + (if(allowedToRefresh) "done" else "not done"))

            if(allowedToRefresh)
            {
                // Refresh time is the last ping, or local time when no ping exists.
                val serverTime = owner.pingRepository.lastPing() ?: DateTime.now()

                runnable.refresh(serverTime)
            }

            // Drop the processed source and pick the next one
            sourceToProcess = mutex.withLock {

                if(!owner.refreshQueue.isEmpty())
                    owner.refreshQueue.removeFirst()

                owner.refreshQueue.firstOrNull()
            }
        }

        logger.info("Refresh queue completed for now.")

        mutableState.post(Unit)
    }
}
