package app.skip

import app.analytics.CrashlyticsTracker
import app.errors.recordError
import app.logfile.TaggedLogger
import app.model.state.Callback2
import app.model.state.EmptyCoroutineScope
import app.model.state.Failure
import app.model.state.ObservableState
import app.model.state.Result
import app.model.state.Success
import app.network.ConnectionClass
import app.ping.PingRepository
import app.skipping.TrackSkippingRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import upcomingevents.UpcomingEventsRepositoryImpl
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * Manages refresh of the skipping status on a schedule. Will expose a property
 * to see if the user is out of skips or not.
 */
class TrackSkippingManager(
    internal val trackSkippingRepository: TrackSkippingRepository,
    private val upcomingEventsRepository: UpcomingEventsRepositoryImpl,
    private val pingRepository: PingRepository,
    private val crashAnalytics: CrashlyticsTracker,
    private val applicationCoroutineScope: EmptyCoroutineScope,
    private val connectionClassStream: ObservableState<ConnectionClass?>
) {

    private val logger = TaggedLogger("TrackSkippingManager")
    private var refreshJob: Job? = null

    /**
     * A flow exposing the skip ruleset.
     */
    val skipRuleset: StateFlow<SkipRuleset?> = trackSkippingRepository.cachedFlow

    /**
     * A callback for network state changes, refreshing the ruleset once connected.
     */
    val resetRulesetAction = Callback2 { networkState ->
        if (networkState == ConnectionClass.WIFI
            || networkState == ConnectionClass.CELLULAR
        ) {
            applicationCoroutineScope.launch {
                refreshRuleset()
            }
        }
    }

    /**
     * Clear the cached rule set and refresh it.
     */
    fun clearAndRefreshRuleset() {
        applicationCoroutineScope.launch {
            // Cleared before refreshing, so if the refresh fails, trySkip finds no ruleset and
            // fetches again.
            trackSkippingRepository.localDataSource.cachedRuleset.value = null
            refreshRuleset()
        }
    }

    /**
     * Manually trigger ruleset refresh. [trySkip] will also trigger refresh when no ruleset is
     * cached yet.
     *
     * If successfully refreshed, refresh job will be reset.
     */
    suspend fun refreshRuleset(): Result<SkipRuleset> {
        val result = trackSkippingRepository.fetchRemoteSkippingData()
            .onSuccess {
                scheduleRulesetReset(it.expiresAt)
            }.onFailure {
                recordError(crashAnalytics, it, "TrackSkippingManager")
            }
        return result
    }

    private fun scheduleRulesetReset(expiresAt: DateTime?) {
        // Cancelled even when expiresAt is null, so at most one reset is pending and a ruleset
        // without expiry drops any earlier schedule.
        refreshJob?.cancel()
        if (expiresAt == null) {
            logger.debug("Not scheduling SkipRuleset refresh, since there is no expiry time.")
            return
        }
        // The cached ping time is preferred as "now", with the device clock only as a fallback.
        val currentPingTimeMs = pingRepository.getCachedPingTime()
            ?: DateTime.now() // fallback
        // add 5 seconds past the expiry time
        val delayMs = (Duration(currentPingTimeMs, expiresAt).standardSeconds + 5) * 1000
        logger.debug("Scheduling Ruleset reset for ${delayMs}ms from now")
        refreshJob = applicationCoroutineScope.launch {
            delay(delayMs)
            refreshRuleset()
                .onSuccess {
                    logger.debug("Ruleset refreshed.")
                }
                .onFailure {
                    logger.error("Failed to reset skip ruleset", it)
                }
        }
    }

    /**
     * Attempt a track skip for a given [SkipEvent].
     */
    suspend fun trySkip(skipEvent: SkipEvent): Result<TrySkipResult> {

        // Get current ruleset.
        val skipRuleset = skipRuleset.value
            ?: when (val refreshResult = refreshRuleset()) {
                is Failure -> return Failure(refreshResult.throwable)
                is Success -> refreshResult.value
            }

        // A null skipsRemaining counts as zero, so the skip is refused without calling the
        // repository.
        if ((skipRuleset.skipsRemaining ?: 0) <= 0) {
            return Success(
                TrySkipResult(
                    false, false,
                    skipRuleset.limit,
                    skipRuleset.windowDuration,
                    skipRuleset.unit,
                    skipRuleset.expiresAt
                )
            )
        }

        return trackSkippingRepository
            .updateSkippingData(skipEvent)
            .map {
                // Mark the associated event as skipped.
                if (skipEvent.eventId != null) {
                    upcomingEventsRepository.apply {
                        logger.info("Marking event skipped: ${skipEvent.eventId}")
                        localUpcomingShowsDataSource.skippedEventIds = localUpcomingShowsDataSource.skippedEventIds + skipEvent.eventId
                    }
                }

                // Queue up the next refresh.
                if (it.expiresAt != null) {
                    scheduleRulesetReset(it.expiresAt)
                }

                // Limit, window and unit come from the ruleset read before the skip. Remaining
                // skips and expiry come from the update response.
                TrySkipResult(
                    skipSuccessful = true,
                    moreSkipsLeft = it.skipsRemaining > 0,
                    skipLimit = skipRuleset.limit,
                    skipWindowDuration = skipRuleset.windowDuration,
                    skipUnitWindow = skipRuleset.unit,
                    expiresAt = it.expiresAt
                )
            }
    }
}
