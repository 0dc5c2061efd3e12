/*
 * Builds one of three session-related objects from four providers, chosen by kind: 0 gives a
 * UserContextService, 1 a PlaylistLibrary, and any other value a FastUpcomingEventsUpdater. Each
 * get() call asks the providers again and builds a new object.
 */
package app.adapters

import analytics.CrashAnalytics
import app.network.AppActivityStatusManager
import app.network.AppFeatures
import events.UpcomingEventsRepository
import eventscombiner.StatusCombiner
import app.data.schedule.FastUpcomingEventsUpdater
import favorites.FavoritesPlaylistManager
import flows.CombinedFlow
import inject.Factory
import inject.Provider
import library.FollowedPlaylistsRepository
import app.member.MemberSessionManager
import library.PlaylistLibrary
import app.logfile.TaggedLogger
import player.TrackPlayerStatusFlowAdapter
import app.billing2.DrariViaManager
import app.billing2.SubscriptionStatusManager
import scopes.AppScope
import scopes.BackgroundScope
import app.bootstrap.UserContextManager
import user.UserContextService

class SessionServiceFactory(
    obj: Any?,
    @JvmField val firstProvider: Provider,
    @JvmField val secondProvider: Provider,
    @JvmField val thirdProvider: Provider,
    @JvmField val fourthProvider: Provider,
    @JvmField val kind: Int
) : Factory {
    /**
     * The four-provider constructor fixes kind at 2, which reaches the default branch, so
     * instances made this way always build a FastUpcomingEventsUpdater.
     */
    constructor(
        firstProvider: Provider,
        secondProvider: Provider,
        thirdProvider: Provider,
        fourthProvider: Provider
    ) : this(null, firstProvider, secondProvider, thirdProvider, fourthProvider, 2)

    override fun get(): Any? =
        when (kind) {
            0 -> {
                UserContextService(
                    firstProvider.get() as MemberSessionManager,
                    secondProvider.get() as SubscriptionStatusManager,
                    thirdProvider.get() as DrariViaManager,
                    fourthProvider.get() as CrashAnalytics
                )
            }

            1 -> {
                // A new AppScope is created for each PlaylistLibrary rather than taken from a
                // provider.
                PlaylistLibrary(
                    firstProvider.get() as AppFeatures,
                    secondProvider.get() as FavoritesPlaylistManager,
                    thirdProvider.get() as FollowedPlaylistsRepository,
                    fourthProvider.get() as UserContextManager,
                    AppScope()
                )
            }

            else -> {
                // Before building the updater, this branch makes sure the player status adapter is
                // listening, then merges the app activity flow with that adapter's status flow
                // through a StatusCombiner.
                val appActivityStatusManager = firstProvider.get() as AppActivityStatusManager
                val trackPlayerStatusFlowAdapter = secondProvider.get() as TrackPlayerStatusFlowAdapter
                val upcomingEventsRepository = thirdProvider.get() as UpcomingEventsRepository
                val coroutineScope = fourthProvider.get() as BackgroundScope
                TaggedLogger("FastUpcomingEventsUpdaterImpl", null, null, 14)
                val activityStatus = appActivityStatusManager.activityStatusFlow
                // Register the player listener only once.
                if (!trackPlayerStatusFlowAdapter.listenerAdded) {
                    trackPlayerStatusFlowAdapter.playerHolder.player.addListener(trackPlayerStatusFlowAdapter.listener)
                    // The flag is set only after addListener returns, so a throwing addListener
                    // leaves it false and the next call tries again. The flag lives on the shared
                    // adapter, so later get() calls skip registration.
                    trackPlayerStatusFlowAdapter.listenerAdded = true
                }
                val playerStatus = trackPlayerStatusFlowAdapter.statusFlow
                val combiner = StatusCombiner(3, 1, null)
                FastUpcomingEventsUpdater(upcomingEventsRepository, coroutineScope, CombinedFlow(activityStatus, playerStatus, combiner))
            }
        }
}
