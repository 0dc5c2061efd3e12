package app.logout

import app.consent.AppPreferences
import app.billing.IapManager
import app.billing2.DiscountBannerPresenter
import app.billing2.SubscriptionService
import consent.data.DataPreferencesManager
import app.data.playback.PlaylistTrackRepository
import app.di.SetPlayerContextUseCase
import app.logfile.TaggedLogger
import app.member.FollowedChannelsManager
import app.member.FollowedPlaylistsManager
import app.member.FollowedShowsSync
import app.member.DrataDexSync
import app.member.MemberSessionHealthCheckManager
import app.playback5.NetworkQualityRepository
import app.playlists3.PlaylistsSource
import app.reporting.PerformanceReportingManager
import app.skip.TrackSkippingManager
import app.allalin.TrackVoteManager
import player.LegacyModeManager
import player.ParallelStreamingPreventionManager
import player.TrackPlayerPerformanceMonitor
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CompleteLogOutUseCase(
    private val memberSessionHealthCheckManager: MemberSessionHealthCheckManager,
    private val performanceReportingManager: PerformanceReportingManager,
    private val parallelStreamingPreventionManager: ParallelStreamingPreventionManager,
    private val adsConsentProvider: AppPreferences,
    private val setPlayerContextUseCase: SetPlayerContextUseCase,
    private val followedPlaylistsManager: FollowedPlaylistsManager,
    private val followedShowsManager: FollowedShowsSync,
    private val followedChannelsManager: FollowedChannelsManager,
    private val productsManager: SubscriptionService,
    private val iapManager: IapManager,
    private val drataDexManager: DrataDexSync,
    private val forgetEventsMarkedSkippedUseCase: ForgetEventsMarkedSkippedUseCase,
    private val trackPlayerPerformanceMonitor: TrackPlayerPerformanceMonitor,
    private val dataPreferencesManager: DataPreferencesManager,
    private val qualitySettingsManager: NetworkQualityRepository,
    private val trackSkippingManager: TrackSkippingManager,
    private val trackVoteManager: TrackVoteManager,
    private val routineRepository: PlaylistTrackRepository,
    private val bannerManager: DiscountBannerPresenter,
    private val externalMediaPreferencesManager: LegacyModeManager,
    private val favoritesPlaylistManager: PlaylistsSource,
) {

    private val logger = TaggedLogger("CompleteLogOutUseCase")

    /**
     * Steps run strictly in order, and an exception from any of them leaves every later reset
     * undone. The only waits here are the two store deletions and any suspending calls; the
     * favorites refresh at the end is not awaited.
     */
    suspend operator fun invoke() {
        logger.warn("Log Out Complete, clearing and resetting a bunch of things.")

        memberSessionHealthCheckManager.stopObserving()

        // Stop event submission and drop the pending events
        performanceReportingManager.logger.info("Stop pending event submission job.")
        // The submission job is cancelled before the store is emptied, so the deletion is not
        // racing a submission that is already running.
        performanceReportingManager.submissionJob?.cancel()
        val eventStore = performanceReportingManager.eventsRepository.dataSource.store
        // withContext suspends until deleteAll has finished on the store's own dispatcher, so no
        // later step starts while events remain.
        withContext(eventStore.dispatcher) {
            eventStore.deleteAll()
        }

        parallelStreamingPreventionManager.logger.info("stop track status observing")
        parallelStreamingPreventionManager.trackStatusSource.player
            .removeListener(parallelStreamingPreventionManager.trackStatusListener)

        // Resetting the UMP consent information clears the stored consent state, so consent has to
        // be gathered again.
        UserMessagingPlatform.getConsentInformation(adsConsentProvider.context).reset()

        setPlayerContextUseCase.invoke(null)

        val followedPlaylistsCache = followedPlaylistsManager.repository.cache
        followedPlaylistsCache.items.clear()
        // Items, lastSyncedAt and syncToken are cleared together, so no timestamp or token
        // outlives the items it described. The same applies to the two caches below.
        followedPlaylistsCache.lastSyncedAt = null
        followedPlaylistsCache.syncToken = null
        val followedShowsCache = followedShowsManager.repository.cache
        followedShowsCache.items.clear()
        followedShowsCache.lastSyncedAt = null
        followedShowsCache.syncToken = null
        followedShowsManager.followedShows.value = FollowedShowsSync.INITIAL_STATE
        val followedChannelsCache = followedChannelsManager.repository.cache
        followedChannelsCache.items.clear()
        followedChannelsCache.lastSyncedAt = null
        followedChannelsCache.syncToken = null

        productsManager.purchasesRepository.clear()

        iapManager.logOut()

        drataDexManager.syncDrataDex()

        val skipMarksRepository = forgetEventsMarkedSkippedUseCase.skipMarksRepository
        skipMarksRepository.logger.info("clearing skip marks")
        // The skip marks become an empty set rather than null.
        skipMarksRepository.store.skippedEventIds = emptySet()

        trackPlayerPerformanceMonitor.currentTrack = null
        trackPlayerPerformanceMonitor.currentStatus = null
        trackPlayerPerformanceMonitor.lastCheckpointInstant = null
        trackPlayerPerformanceMonitor.trackStartInstant = null
        val skipInfoCache = dataPreferencesManager.skipInfoCache
        skipInfoCache.skipInfo = null
        skipInfoCache.fetchedAt = null
        dataPreferencesManager.firstAppLaunchTrackHandled.set(false)
        val qualityCache = qualitySettingsManager.qualityRepository.cache
        qualityCache.networkType = null
        qualityCache.qualities = emptyMap()
        qualitySettingsManager.quality = null
        // The track-change listener is detached before skipJob is cancelled.
        trackSkippingManager.playerEvents.removeListener(trackSkippingManager.trackChangeListener)
        trackSkippingManager.skipJob?.cancel()
        trackSkippingManager.rulesetRepository.dataSource.ruleset.value = null
        trackVoteManager.pendingUpdate.value = null
        val votesStore = trackVoteManager.votesStore
        // As with the event store, this suspends until every stored vote is deleted. pendingUpdate
        // has already been nulled above.
        withContext(votesStore.dispatcher) {
            votesStore.deleteAll()
        }
        routineRepository.cache.routines = null

        bannerManager.bannerJob?.cancel()
        bannerManager.banner.value = null

        externalMediaPreferencesManager.observeJob?.cancel()
        externalMediaPreferencesManager.state.value = null

        // Fire-and-forget in the manager's own scope: invoke returns without waiting, and a
        // failure here does not reach the caller.
        favoritesPlaylistManager.scope.launch {
            favoritesPlaylistManager.updateFavorites()
        }
    }
}
