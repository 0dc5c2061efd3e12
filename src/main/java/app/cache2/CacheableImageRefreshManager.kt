/*
 * Queues image priming profiles and runs them one at a time through WorkManager, lowest version
 * first. refreshProfiles adds profiles to a priority queue under a mutex. When nothing is active,
 * or a lower-version profile arrives, it cancels the running loop and starts a coroutine that
 * drains the queue. For each profile the loop enqueues a chain of worker requests under one unique
 * work name, reports it, waits on observeWorkInfo, then polls the next profile. Both callbacks
 * must be assigned before refreshProfiles is first called.
 */
package app.cache2

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import app.logfile.TaggedLogger
import app.migration.WorkInfoFinder
import app.model.state.EmptyCoroutineScope
import com.obrezo.app.image.workers.ImagePrimingWorker
import java.util.PriorityQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * One shared unique name, so each profile's chain replaces the previous one and cancellation
 * reaches whichever chain is running.
 */
private const val IMAGE_PRIMING_WORK_UNIQUE_NAME = "ImagePrimingWork"

/**
 * Responsible for queuing start of refresh requests. Makes sure that requests are scheduled correctly
 * if they must not be ran in parallel, and that refreshing with higher priority profile is scheduled
 * right away when needed.
 */
class CacheableImageRefreshManager(
    internal val imagePrimingScheduler: WorkInfoFinder,
    coroutineScope: EmptyCoroutineScope
) {
    private val coroutineScope: CoroutineScope = coroutineScope
    private val logger = TaggedLogger("CacheableImageRefreshManager")
    lateinit var onProfileRefreshScheduled: ProfileRefreshScheduledAction
    lateinit var onProfileRefreshPreempted: ProfileRefreshPreemptedAction

    /**
     * Guards activeProfile and pendingProfiles; PollProfileLambda also takes it when setting
     * activeProfile.
     */
    internal val dispatcher = Mutex()
    /**
     * Polls the lowest version first, so a lower version means higher priority, matching the
     * preemption check below.
     */
    private val pendingProfiles = PriorityQueue(
        ImageProfile.allProfiles.size,
        compareBy(ImageProfile::version)
    )

    /**
     * Profile whose work is being scheduled or observed; null between runs.
     */
    internal var activeProfile: ImageProfile? = null

    private var refreshJob: Job? = null

    /**
     * Adds group of profiles for scheduling for refresh.
     * Preempts current execution if has to execute higher priority profile.
     */
    suspend fun refreshProfiles(profiles: List<ImageProfile>) {
        var needsKickStart = false
        var needsReschedule = false
        var preemptedProfile: ImageProfile? = null
        var firstProfile: ImageProfile? = null
        dispatcher.withLock {
            val currentActiveProfile = activeProfile
            profiles.forEach {
                // Removing before adding keeps repeated requests for the same profile from piling
                // up in the queue.
                if (it == currentActiveProfile) return@forEach
                pendingProfiles.remove(it)
                pendingProfiles.add(it)
            }

            preemptedProfile = currentActiveProfile
            if (currentActiveProfile == null) {
                needsKickStart = pendingProfiles.isNotEmpty()
            } else if (profiles.any { it.version < currentActiveProfile.version }) {
                logger.info("ImagePrimingProfile refresh with higher priority than currently active one is requested.\nPreempting current refresh queue execution.")
                pendingProfiles.add(currentActiveProfile)
                needsReschedule = true
                needsKickStart = true
            }
            if (needsReschedule) {
                logger.info("Cancelling current refresh queue execution.")
                // Joining ensures the old loop has stopped before a new active profile is polled
                // and a new loop starts.
                refreshJob?.cancelAndJoin()
            }
            if (needsKickStart) {
                firstProfile = pendingProfiles.poll()
                activeProfile = firstProfile
            }
        }
        if (needsReschedule) {
            // Cancelling the unique work stops the preempted profile's chain; the callback runs
            // outside the lock.
            imagePrimingScheduler.workManager.cancelUniqueWork(IMAGE_PRIMING_WORK_UNIQUE_NAME)
            preemptedProfile?.let { onProfileRefreshPreempted(it) }
        }
        if (needsKickStart) {
            logger.info("Starting refresh queue execution.")
            // The loop runs in the injected scope, so refreshProfiles returns without waiting for
            // the queue to drain.
            refreshJob = coroutineScope.launch {
                var currentProfile = firstProfile
                while (currentProfile != null) {
                    val profile: ImageProfile = currentProfile
                    logger.info("Scheduling refresh for ${currentProfile.key}...")
                    // One unique work chain per profile, one request per image batch
                    val requests =
                        currentProfile.requests.map { batchId ->
                            OneTimeWorkRequestBuilder<ImagePrimingWorker>()
                                .setConstraints(Constraints(requiredNetworkType = NetworkType.CONNECTED))
                                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                                .setInputData(
                                    Data.Builder()
                                        .putString("PRIMING_TYPE_PARAM", profile.imagePrimingType.name)
                                        .putString("IMAGE_TYPE_PARAM", batchId.imageType.name)
                                        .putString("IMAGE_KEY_PARAM", batchId.imageKey.name)
                                        .build()
                                )
                                .addTag(profile.key)
                                .build()
                        }
                    // REPLACE drops any chain still under this name; the requests then run one
                    // after another in batch order.
                    var continuation = imagePrimingScheduler.workManager.beginUniqueWork(
                        IMAGE_PRIMING_WORK_UNIQUE_NAME,
                        ExistingWorkPolicy.REPLACE,
                        requests.first()
                    )
                    for (request in requests.drop(1)) {
                        continuation = continuation.then(request)
                    }
                    continuation.enqueue()
                    onProfileRefreshScheduled(currentProfile)
                    // The next profile is taken only after observeWorkInfo returns.
                    imagePrimingScheduler.observeWorkInfo()
                    logger.info("Refresh for ${currentProfile.key} finished")
                    // activeProfile is cleared before polling, so an empty queue leaves it null
                    // and lets the next refreshProfiles call kick-start a new loop.
                    currentProfile = dispatcher.withLock {
                        activeProfile = null
                        pendingProfiles.poll()?.also {
                            activeProfile = it
                        }
                    }
                }
                logger.info("Refresh queue completed for now.")
            }
        }
    }
}
