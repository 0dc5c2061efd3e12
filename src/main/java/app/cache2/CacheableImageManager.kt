/*
 * Decides when groups of image profiles go to CacheableImageRefreshManager and keeps a per-profile
 * priming flag in StoreFlagReader. Channel image priming needs display metrics: without them
 * refreshImages stores a deferred preference, and refreshDeferredImages later replays it. After
 * each grouped request, scheduleRefreshes sets every profile's flag to true. scheduleAllRefreshes
 * resends the profiles whose readFlag result is true.
 */
package app.cache2

import app.cache.maintenance.ImageCacheMaintenanceRepository
import app.cache.maintenance.StoreFlagReader
import app.logfile.TaggedLogger
import app.network.AppFeatures
import app.network.DisplayMetricsAvailabilityDataHolder

class CacheableImageManager
    (
    val appFeatures: AppFeatures,
    val cacheableImageRefreshManager: CacheableImageRefreshManager,
    val imagePrimingFlagsRepository: StoreFlagReader,
    val imageCacheMaintenanceRepository: ImageCacheMaintenanceRepository,
    val displayMetricsAvailabilityDataHolder: DisplayMetricsAvailabilityDataHolder,
) {

    private val logger: TaggedLogger

    init {
        logger = TaggedLogger("CacheableImageManager")
    }

    // The profile service clears a profile's flag when its refresh is scheduled and sets it again
    // when that refresh is preempted.
    fun startObserving() {
        cacheableImageRefreshManager.startProfileService(
            onProfileRefreshScheduled = { profile ->
                imagePrimingFlagsRepository.profileFlags.setFlag(profile.key, false)
            },
            onProfileRefreshPreempted = { profile ->
                imagePrimingFlagsRepository.profileFlags.setFlag(profile.key, true)
            }
        )
    }

    suspend fun refreshImages() {
        if (displayMetricsAvailabilityDataHolder.displayMetricsAvailable.get()) {
            scheduleChannelRefreshes()
        } else {
            // Display metrics are not known yet; remember to prime these images later.
            imagePrimingFlagsRepository.preferences.putBoolean("isChannelFiltersImagesPrimingDeferred", true)
        }
    }

    // Does nothing until display metrics are available, then replays channel priming only if
    // refreshImages deferred it; scheduleChannelRefreshes clears the deferred preference.
    suspend fun refreshDeferredImages() {
        if (!displayMetricsAvailabilityDataHolder.displayMetricsAvailable.get()) {
            return
        }
        val flag = imagePrimingFlagsRepository.preferences.getBoolean("isChannelFiltersImagesPrimingDeferred", false)
        if (flag) {
            scheduleChannelRefreshes()
        }
    }

    suspend fun scheduleRefreshes(list: List<ImageProfile>) {
        logger.info("Scheduling " + list + " refreshes.")
        cacheableImageRefreshManager.refreshProfiles(list)
        // Flags are set only after refreshProfiles returns, so if it throws, no flag in the list
        // is set.
        list.forEach { imagePrimingFlagsRepository.profileFlags.setFlag(it.key, true) }
    }


    // Clears the playlist deferred preference after the playlist profiles have been scheduled.
    suspend fun schedulePlaylistRefreshes() {
        logger.info("Scheduling playlists images cache refresh.")
        scheduleRefreshes(playlistTargets)
        imagePrimingFlagsRepository.preferences.putBoolean("isPlaylistsImagesPrimingDeferred", false)
    }

    suspend fun scheduleChannelRefreshes() {
        logger.info("Scheduling channels and channel filters images cache refresh.")
        scheduleRefreshes(channelTargets)
        imagePrimingFlagsRepository.preferences.putBoolean("isChannelFiltersImagesPrimingDeferred", false)
    }

    // Sends one request holding every profile from ProfileSets whose readFlag is true, for example
    // two of four flagged gives a two-profile request; with none flagged, no request is made.
    suspend fun scheduleAllRefreshes() {
        val profiles = ProfileSets.profiles
        val targets = profiles
            .filter { imagePrimingFlagsRepository.readFlag(it) }
        if (targets.isEmpty()) {
            return
        }
        cacheableImageRefreshManager.refreshProfiles(targets)
    }

    companion object {
        // Profiles refreshed together for channels and channel filters.
        private val channelTargets: List<ImageProfile> = listOf(
            ChannelsPreloadingProfile,
            ChannelFiltersCachingProfile,
            ChannelsCachingProfile,
            ChannelsSecondaryCachingProfile
        )

        // Profiles refreshed together for playlists.
        private val playlistTargets: List<ImageProfile> = listOf(
            PlaylistsPreloadingProfile,
            PlaylistsCachingProfile,
            PlaylistsSecondaryCachingProfile
        )
    }

}
