/*
 * Reacts to emissions from several sources and decides when to rebuild and publish the user
 * context. Each instance serves one source, and its mode routes emit to a handler. Refresh
 * completions rebuild unconditionally. Session and pass handlers first store the new value on the
 * manager, which holds the shared last-seen state. They rebuild only when awaitRefresh returns
 * false and the value changed.
 */
package app.bootstrap

import app.billing2.ActiveStatus
import app.billing2.PassSnapshot
import app.billing2.PassState
import app.billing2.Subscription
import app.member.MemberSession
import kotlinx.coroutines.flow.FlowCollector

class UserContextSyncer(
    private val manager: UserContextManager,
    private val mode: Int
) : FlowCollector<Any?> {

    // The mode selects which source this collector is attached to.
    override suspend fun emit(value: Any?) {
        // Mode 0 ignores the value; any mode other than 0, 1 or 2 is treated as a pass state.
        when (mode) {
            0 -> onQueueCompleted()
            1 -> onMemberSessionChanged(value as MemberSession?)
            2 -> onSubscriptionChanged(value as PassSnapshot?)
            else -> onDrariViaChanged(value as PassState?)
        }
    }

    suspend fun onQueueCompleted() {
        manager.logger.verbose("queueCompleted->update")
        val fresh = manager.userContextBuilder.buildContext()
        manager.updateUserContext(fresh)
    }

    suspend fun onMemberSessionChanged(newSession: MemberSession?) {
        val oldSession = manager.memberSession
        // Stored before any early return, so the next emission always compares against this
        // session.
        manager.memberSession = newSession

        // Two null sessions, or a null session and a member whose flag is null, count as the same
        // guest state.
        val sameGuestState = oldSession?.member?.isUnregistered == newSession?.member?.isUnregistered
        val subscriptionsChanged = when {
            !sameGuestState -> true
            oldSession == null && newSession != null -> true
            newSession == null -> false
            else -> {
                val oldSubs = oldSession?.member?.subscriptions.orEmpty()
                val newSubs = newSession.member.subscriptions.orEmpty()
                !subscriptionsMatch(oldSubs, newSubs)
            }
        }

        val refreshSource = manager.refreshManager.refreshSource
        if (subscriptionsChanged) {
            refreshSource.execute(manager.subscriptionStatusManager)
        }
        if (!sameGuestState) {
            refreshSource.execute(manager.drariViaManager)
        }
        if (refreshSource.awaitRefresh() || oldSession == newSession) {
            return
        }
        manager.logger.verbose("memberSessionManager.memberSession->update")
        val fresh = manager.userContextBuilder.buildContext()
        manager.updateUserContext(fresh)
    }

    suspend fun onDrariViaChanged(newPass: PassState?) {
        val oldPass = manager.drariVia
        manager.drariVia = newPass
        if (manager.refreshManager.refreshSource.awaitRefresh() || oldPass == newPass) {
            return
        }
        manager.logger.verbose("drariViaManager.drariVia->update")
        val fresh = manager.userContextBuilder.buildContext()
        manager.updateUserContext(fresh)
    }

    suspend fun onSubscriptionChanged(state: PassSnapshot?) {
        val refreshSource = manager.refreshManager.refreshSource
        val drariViaManager = manager.drariViaManager
        when (state) {
            is ActiveStatus -> {
                // Checked before syncWithServer, so the rebuild below only happens when the
                // dispatcher held no value beforehand.
                val hadActivePass = drariViaManager.dispatcher.value != null
                drariViaManager.syncWithServer()
                if (!hadActivePass) {
                    if (refreshSource.awaitRefresh()) return
                    manager.logger.verbose("subscriptionStatusManager.subscriptionStatus->update")
                    val fresh = manager.userContextBuilder.buildContext()
                    manager.updateUserContext(fresh)
                }
            }

            // A null status is ignored; any other non-active status re-runs the pass manager
            // through the refresh source instead of rebuilding here.
            null -> return
            else -> refreshSource.execute(drariViaManager)
        }
    }

    private fun subscriptionsMatch(
        oldSubs: List<Subscription>,
        newSubs: List<Subscription>
    ): Boolean {
        // Order-insensitive: sizes must match and every old id must appear with the same status,
        // so old [a:active] against new [a:expired] returns false.
        if(oldSubs.size != newSubs.size) return false
        for (oldItem in oldSubs) {
            // With duplicate ids only the first new entry per id is compared.
            val newItem = newSubs.firstOrNull { it.id == oldItem.id }
            if(newItem?.status != oldItem.status) {
                return false
            }
        }
        return true
    }
}
