/*
 * Keeps the member session, subscription status and premium pass up to date. Nothing can be synced
 * until start hands over the three managers. RefreshSource runs queued syncs one at a time under a
 * mutex, counts how many are running and emits once each has finished. launchRefresh syncs all
 * three again each time the activity status becomes ACTIVE.
 */
package app.bootstrap

import app.analytics.CrashlyticsTracker
import app.billing2.DrariViaManager
import app.billing2.SubscriptionStatusManager
import app.errors.recordError
import app.member.Member
import app.member.MemberSessionManager
import app.network.AppActivityStatus
import app.network.AppActivityStatusManager
import freshness.MemberSessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Syncs the sources of the user context (member session, subscription status, premium pass):
 * on start, on request, and each time the app comes to the foreground.
 */
class UserContextRefreshManager(
    val appActivityStatusManager: AppActivityStatusManager,
    val crashAnalytics: CrashlyticsTracker,
    val coroutineScope: CoroutineScope,
) {
    /**
     * All three stay null until start is called, so calls made before start sync nothing.
     */
    private var memberSessionManager: MemberSessionManager? = null
    private var subscriptionStatusManager: SubscriptionStatusManager? = null
    private var drariViaManager: DrariViaManager? = null
    var refreshJob: Job? = null
    val refreshSource = RefreshSource()

    fun start(
        memberSessionManager: MemberSessionManager,
        subscriptionStatusManager: SubscriptionStatusManager,
        drariViaManager: DrariViaManager,
    ) {
        this.memberSessionManager = memberSessionManager
        this.subscriptionStatusManager = subscriptionStatusManager
        this.drariViaManager = drariViaManager
    }

    /**
     * Null before start or while the session status has no member; the subscription and pass syncs
     * are then skipped.
     */
    private fun currentMember(): Member? = memberSessionManager?.sessionStatusFlow?.value?.member

    /**
     * Errors are recorded rather than rethrown, so one failing source does not stop the ones after
     * it.
     */
    private suspend fun sync(source: MemberSessionRepository) {
        try {
            when (source) {
                is MemberSessionManager -> source.fetchAndValidate()
                is SubscriptionStatusManager -> currentMember()?.let { source.fetchStatus(it) }
                is DrariViaManager -> currentMember()?.let { source.refreshPass(it.id) }
            }
        } catch (e: Exception) {
            recordError(crashAnalytics, e, "UserContextRefreshManager.sync")
        }
    }

    inner class RefreshSource {
        private val mutex = Mutex()
        /**
         * Counts launched syncs that have not finished yet, including those still waiting for the
         * mutex.
         */
        private var running = 0
        /**
         * tryEmit never suspends; once the 16 buffer slots are full for a slow collector, further
         * signals are dropped.
         */
        private val completed = MutableSharedFlow<Unit>(extraBufferCapacity = 16)

        /** Emits each time a queued sync has finished. */
        fun flow(): Flow<Unit> = completed

        /** True while a sync runs; its end is reported through [flow]. */
        fun awaitRefresh(): Boolean = running > 0

        /**
         * The sources are synced in list order, and the mutex keeps one call's batch from
         * overlapping another's.
         */
        fun syncManagers(sources: List<MemberSessionRepository>): Job? = coroutineScope.launch {
            running++
            try {
                mutex.withLock { sources.forEach { sync(it) } }
            } finally {
                running--
                completed.tryEmit(Unit)
            }
        }

        fun execute(source: MemberSessionRepository): Job? = syncManagers(listOf(source))

        /** Syncs every source each time the app becomes active. */
        fun launchRefresh(activityState: StateFlow<AppActivityStatus?>): Job = coroutineScope.launch {
            // These syncs skip the mutex and the running count, so awaitRefresh and flow do not
            // report them.
            activityState.collect { status ->
                if (status == AppActivityStatus.ACTIVE) {
                    listOfNotNull(memberSessionManager, subscriptionStatusManager, drariViaManager)
                        .forEach { sync(it) }
                }
            }
        }
    }
}
