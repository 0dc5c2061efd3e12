/*
 * Builds one of five service objects on demand, choosing by the index fixed at construction. Each
 * constructor is fed the results of the same two providers, cast to the types that case needs.
 * Some cases also add a new ScopeHolder or a dispatcher made locally. The secondary constructor
 * fixes index to 4, which falls through to the default PlaybackController branch.
 */
package app.adapters

import Q3.f_2
import Vf.T_2
import android.content.Context
import app.analytics.CleverTapAnalytics
import app.analytics.CrashlyticsTracker
import app.analytics.tracking.PlaySessionTracker
import app.api2.ApiService
import app.channel3.ChannelFiltersManager
import app.coroutines.DispatcherFactory
import app.brarono.sync.MobileNotificationsRepository
import app.mediacontrol.ExternalMediaControlRepository
import app.member.DrataDexSync
import app.migration.GlideCacheMigrator
import app.model.state.ScopeHolder
import app.playback.PlaybackController
import app.skip.TrackSkippingManager
import player.LegacyModeManager
import player.PlayerContextHolder
import rf.b_2
import rf.c_2

/**
 * Factory: AppServiceProvider
 *
 * Creates, depending on [index]:
 * - 0: PlaySessionTracker
 * - 1: GlideCacheMigrator
 * - 2: MobileNotificationsRepository
 * - 3: LegacyModeManager
 * - otherwise: PlaybackController
 *
 * Both providers are shared by all cases; what they supply depends on [index].
 */
class AppServiceProvider(
    @Suppress("UNUSED_PARAMETER") ignored: Any?,
    @JvmField val firstProvider: c_2<*>,
    @JvmField val secondProvider: c_2<*>,
    @JvmField val index: Int
) : b_2<Any> {

    // Builds a PlaybackController (the default case).
    constructor(firstProvider: c_2<*>, secondProvider: c_2<*>) : this(null, firstProvider, secondProvider, 4)

    /**
     * Every call reads both providers again and constructs a new object, so nothing is cached
     * here. Any index outside 0..3, including a negative one, lands in the else branch; for
     * example, both 7 and -1 build a PlaybackController.
     */
    override fun get(): Any =
        when (index) {
            // Each tracker gets its own new ScopeHolder, so two get() calls yield trackers that do
            // not share a holder.
            0 -> PlaySessionTracker(
                firstProvider.get() as CleverTapAnalytics,
                secondProvider.get() as ChannelFiltersManager,
                ScopeHolder()
            )

            // DispatcherFactory.dispatcher() is called at build time, and its result goes straight
            // into the migrator.
            1 -> GlideCacheMigrator(
                firstProvider.get() as Context,
                secondProvider.get() as CrashlyticsTracker,
                DispatcherFactory.dispatcher()
            )

            // Both providers are cast before the constructor runs, so a provider that yields
            // something other than ApiService fails here with ClassCastException.
            2 -> MobileNotificationsRepository(
                firstProvider.get() as ApiService,
                secondProvider.get() as CrashlyticsTracker
            )

            // The first slot must yield a TrackSkippingManager, which is the type that
            // SessionServiceProvider's default branch builds.
            3 -> LegacyModeManager(
                firstProvider.get() as TrackSkippingManager,
                secondProvider.get() as ExternalMediaControlRepository,
                ScopeHolder()
            )

            else -> {
                // Both providers are read and cast before T_2.a is touched, so a failing cast
                // stops the build before f_2.k runs.
                val drataDex = firstProvider.get() as DrataDexSync
                val playerContextHolder = secondProvider.get() as PlayerContextHolder
                val ioDispatcher = T_2.a
                // The same T_2.a value is handed to f_2.k and then to the controller.
                f_2.k(ioDispatcher)
                PlaybackController(drataDex, playerContextHolder, ioDispatcher)
            }
        }

}
