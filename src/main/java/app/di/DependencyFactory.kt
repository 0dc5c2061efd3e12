/*
 * Builds one of thirteen objects on demand, chosen by the index fixed at construction. Each call
 * to get() reads the three stored providers in order. It casts each result to the type that the
 * chosen constructor expects and passes them in, sometimes with a main dispatcher or a newly made
 * scope. One class therefore serves many slots. The index and the three providers given with it
 * must match one branch, or a cast fails on the first get().
 */
package app.di

import app.analytics.CrashAnalytics
import app.analytics.tracking.PlaySessionTracker
import app.api2.InvalidSessionDetector
import app.bootstrap.UserContextManager
import app.cast.CastProvider
import app.channel2.ChannelCurrentTrackRepository
import app.coroutine.TrackInfoManager
import app.dispatchers.DispatcherFactory
import app.feedback.FeedbackConfig
import app.feedback.FeedbackReadinessManager
import app.feedbackdata.FeedbackStore
import app.member.MemberSessionHealthCheckManager
import app.member.MemberSessionManager
import app.model.state.EmptyCoroutineScope
import app.model.state.ScopeHolder
import app.network.AppFeatures
import app.network.BuildType
import app.ping.PingRepository
import app.playback2.PlayerServiceIntentHolder
import app.playback4.TrackPlayer
import app.playback4.TrackQueueMonitor
import app.playback5.NetworkQualityRepository
import app.playlists.PlaylistsRepository
import app.playlists3.RemainingPlaylistsCachingTask
import app.drarivia.LocalMemberSubscriptionDataSource
import app.drarivia.RemoteMemberSubscriptionDataSource
import app.registration2.RegistrationPromptManager
import app.settings.AppFlagsRepository
import app.settings.PreferredQualitySettingsRepository
import app.settings.QualitySettingsRepository
import freshness.MemberSessionRepository
import app.subscription.MemberSubscriptionRepository
import app.sync2.InteractionEventManager
import app.upcoming.UpcomingEventsUseCase
import app.upcomingshows.LocalUpcomingShowsDataSource
import app.upcomingshows.RemoteUpcomingShowsDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import player.PlayerContextHolder
import player.TrackPlayerInfoStream
import player.TrackPlayerPerformanceMonitor
import rf.b_2
import rf.c_2
import sleeptimer.SleepTimer
import upcomingevents.UpcomingEventsRepositoryImpl

/**
 * The providers mean nothing by themselves; the index decides their roles, so the first, second
 * and third provider must line up with that branch's first, second and third argument. Example:
 * with index 5 they must yield an InvalidSessionDetector, a MemberSessionManager and an
 * EmptyCoroutineScope, in that order.
 */
class DependencyFactory(
    private val dependencyAtomic: c_2,
    private val dependencyAtomic2: c_2,
    private val dependencyAtomic3: c_2,
    private val index: Int
) : b_2 {

    /**
     * Takes an extra leading argument, discards it, and delegates the rest unchanged to the
     * primary constructor.
     */
    constructor(
        component: Any?,
        dependencyAtomic: c_2,
        dependencyAtomic2: c_2,
        dependencyAtomic3: c_2,
        index: Int
    ) : this(dependencyAtomic, dependencyAtomic2, dependencyAtomic3, index)

    /**
     * Constructs a new object on every call and keeps no reference to it, so repeated calls return
     * distinct instances. Any index outside 0 to 11, negative ones included, falls to the last
     * branch and builds the upcoming-events repository.
     */
    override fun get(): Any {
        return when (index) {
            // The main dispatcher comes from DispatcherFactory, not from a provider, so the three
            // providers fill only the service holder, the monitor and the application scope.
            0 -> PlaybackServiceStarter2(
                playbackServiceManager = dependencyAtomic.get() as PlayerServiceIntentHolder,
                trackPlayerPerformanceMonitor = (dependencyAtomic2).get() as TrackPlayerPerformanceMonitor,
                applicationCoroutineScope = dependencyAtomic3.get() as EmptyCoroutineScope,
                mainDispatcher = DispatcherFactory.mainDispatcher()
            )
            1 -> PlaybackContextTracker(
                dependencyAtomic.get() as TrackQueueMonitor,
                (dependencyAtomic2).get() as TrackPlayerInfoStream,
                (dependencyAtomic3).get() as PlaySessionTracker
            )
            2 -> {
                // The use case takes none of its dependencies, but the providers are still resolved
                dependencyAtomic.get() as AppFeatures
                (dependencyAtomic2).get() as UpcomingEventsRepositoryImpl
                (dependencyAtomic3).get() as CrashAnalytics
                // Because the casts above run first, a provider of the wrong type still fails here
                // with a ClassCastException, even though nothing is passed to this constructor.
                UpcomingEventsUseCase()
            }
            3 -> FeedbackReadinessManager(
                config = dependencyAtomic.get() as FeedbackConfig,
                dataSource = (dependencyAtomic2).get() as FeedbackStore,
                pingRepository = (dependencyAtomic3).get() as PingRepository
            )
            // Creates a fresh scope on the IO dispatcher for each call, instead of the shared
            // EmptyCoroutineScope that other branches take from their third provider.
            4 -> TrackInfoManager(
                (dependencyAtomic).get() as ChannelCurrentTrackRepository,
                (dependencyAtomic2).get() as PlayerContextHolder,
                (dependencyAtomic3).get() as TrackPlayerInfoStream,
                CoroutineScope(Dispatchers.IO)
            )
            5 -> MemberSessionHealthCheckManager(
                invalidSessionDetector = dependencyAtomic.get() as InvalidSessionDetector,
                memberSessionManager = (dependencyAtomic2).get() as MemberSessionManager,
                coroutineScope = (dependencyAtomic3).get() as EmptyCoroutineScope
            )
            // Branch 5 expects this same type from its second provider.
            6 -> MemberSessionManager(
                memberSessionRepository = dependencyAtomic.get() as MemberSessionRepository,
                appFlagsRepository = (dependencyAtomic2).get() as AppFlagsRepository,
                appCoroutineScope = (dependencyAtomic3).get() as EmptyCoroutineScope
            )
            7 -> MemberSubscriptionRepository(
                localDataSource = dependencyAtomic.get() as LocalMemberSubscriptionDataSource,
                remoteDataSource = (dependencyAtomic2).get() as RemoteMemberSubscriptionDataSource,
                crashAnalytics = (dependencyAtomic3).get() as CrashAnalytics
            )
            // The coroutine scope is a new ScopeHolder made per call, so only three of the four
            // arguments come from providers.
            8 -> RegistrationPromptManager(
                userContextManager = dependencyAtomic.get() as UserContextManager,
                interactionEventManager = (dependencyAtomic2).get() as InteractionEventManager,
                appFlagsRepository = (dependencyAtomic3).get() as AppFlagsRepository,
                coroutineScope = ScopeHolder(),
            )
            // Like the registration branch, this one gets a new ScopeHolder per call and takes the
            // main dispatcher from DispatcherFactory.
            9 -> SleepTimer(
                castProvider = dependencyAtomic.get() as CastProvider,
                trackPlayer = (dependencyAtomic2).get() as TrackPlayer,
                buildType = (dependencyAtomic3).get() as BuildType,
                coroutineScope = ScopeHolder(),
                mainDispatcher = DispatcherFactory.mainDispatcher()
            )
            10 -> RemainingPlaylistsCachingTask(
                playlistsRepository = dependencyAtomic.get() as PlaylistsRepository,
                crashAnalytics = (dependencyAtomic2).get() as CrashAnalytics,
                appCoroutineScope = (dependencyAtomic3).get() as EmptyCoroutineScope
            )
            11 -> NetworkQualityRepository(
                userContextManager = dependencyAtomic.get() as UserContextManager,
                qualitySettingsRepository = (dependencyAtomic2).get() as QualitySettingsRepository,
                preferredQualitySettingsRepository = (dependencyAtomic3).get() as PreferredQualitySettingsRepository
            )
            else -> UpcomingEventsRepositoryImpl(
                remoteUpcomingShowsDataSource = dependencyAtomic.get() as RemoteUpcomingShowsDataSource,
                localUpcomingShowsDataSource = (dependencyAtomic2).get() as LocalUpcomingShowsDataSource,
                pingRepository = (dependencyAtomic3).get() as PingRepository
            )
        }
    }
}
