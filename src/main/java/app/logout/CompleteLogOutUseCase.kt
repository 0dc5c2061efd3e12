package app.logout

import app.consent.AppPreferences
import app.billing2.DiscountBannerPresenter
import app.skip.cache.SkipInfoCache
import app.data.playback.PlaylistTrackRepository
import app.di.ForgetEventsMarkedSkippedUseCase
import app.di.SetPlayerContextUseCase
import app.logfile.TaggedLogger
import app.member.FollowedChannelsManager
import app.member.FollowedPlaylistsManager
import app.member.FollowedShowsSync
import app.member.DrataDexSync
import recipient.PerformanceEventsStore
import app.skip.TrackSkippingManager
import app.allalin.TrackVoteManager
import player.TrackPlayerPerformanceMonitor
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.withContext

class CompleteLogOutUseCase(
    private val performanceEventsStore: PerformanceEventsStore,
    private val adsConsentProvider: AppPreferences,
    private val setPlayerContextUseCase: SetPlayerContextUseCase,
    private val followedPlaylistsManager: FollowedPlaylistsManager,
    private val followedChannelsManager: FollowedChannelsManager,
    private val followedShowsManager: FollowedShowsSync,
    private val drataDexManager: DrataDexSync,
    private val forgetEventsMarkedSkippedUseCase: ForgetEventsMarkedSkippedUseCase,
    private val trackPlayerPerformanceMonitor: TrackPlayerPerformanceMonitor,
    private val skipInfoCache: SkipInfoCache,
    private val trackSkippingManager: TrackSkippingManager,
    private val trackVoteManager: TrackVoteManager,
    private val routineRepository: PlaylistTrackRepository,
    private val bannerManager: DiscountBannerPresenter,
) {

    private val logger = TaggedLogger("CompleteLogOutUseCase")

    /**
     * Steps run strictly in order, and an exception from any of them leaves every later reset
     * undone. The managers of this version keep their member state as below; the session health
     * check, the event submission loop and the skip ruleset's expiry are started once, with the
     * app, and keep running (their restart on the next log-in, CompleteLoginUseCase, is missing).
     * The purchases, quality choice, external media mode and favorites playlist
     * are read from the server per member each time, so nothing of them is kept here.
     */
    suspend operator fun invoke() {
        logger.warn("Log Out Complete, clearing and resetting a bunch of things.")

        // Drop the pending performance events: withContext suspends until they are deleted on
        // the store's own dispatcher, so no later step starts while events remain.
        withContext(performanceEventsStore.dispatcher) {
            performanceEventsStore.delete(performanceEventsStore.loadPendingEvents(Int.MAX_VALUE))
        }

        // Resetting the UMP consent information clears the stored consent state, so consent has to
        // be gathered again.
        UserMessagingPlatform.getConsentInformation(adsConsentProvider.context).reset()

        setPlayerContextUseCase.invoke(null)

        // Items, cache key and ordering are cleared together, so no key outlives the items it
        // described. The same applies to the cache below.
        val followedPlaylistsCache = followedPlaylistsManager.repository.localSource
        followedPlaylistsCache.items.clear()
        followedPlaylistsCache.cacheKey = null
        followedPlaylistsCache.ordering = null
        followedPlaylistsManager.followedItems.value = null
        val followedChannelsCache = followedChannelsManager.repository.localSource
        followedChannelsCache.items.clear()
        followedChannelsCache.cacheKey = null
        followedChannelsCache.ordering = null
        followedChannelsManager.followedItems.value = null
        // The followed shows' cache is keyed by member; their state is the old member's.
        followedShowsManager.followedShows.value = null

        drataDexManager.syncDrataDex()

        // The skip marks become an empty set rather than null.
        forgetEventsMarkedSkippedUseCase()

        trackPlayerPerformanceMonitor.currentTrack = null
        trackPlayerPerformanceMonitor.currentStatus = null
        trackPlayerPerformanceMonitor.lastCheckpointInstant = null
        trackPlayerPerformanceMonitor.latestCheckpoint = null
        skipInfoCache.cachedDataPreferences = null
        skipInfoCache.cachedUserId = null
        trackSkippingManager.trackSkippingRepository.localDataSource.cachedRuleset.value = null
        val votes = trackVoteManager.repository as app.allalin.AllaLinRepository
        votes.localAllaLinDataSource.allaLin = emptyList()
        votes.localAllaLinDataSource.trackVoteUpdates = emptyList()
        routineRepository.state.routine = null

        bannerManager.bannerFlow.value = null
        bannerManager.discountFlow.value = null
    }
}
