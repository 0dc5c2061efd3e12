/*
 * Builds one of thirteen services chosen by a fixed switchingId, each from three stored providers.
 * get() matches the id, calls get() on the first, second and third providers in that order, casts
 * each result to the constructor parameter the branch expects and returns the new object as Any.
 * Which provider fills which slot differs per id, so callers must pass providers in the order the
 * chosen branch reads them. A few branches add a dependency of their own instead of reading a
 * provider.
 */
package app.di

import app.analytics.CrashlyticsTracker
import app.auth3.LocalMemberSessionDataSource
import app.auth3.RemoteMemberSessionDataSource
import app.api2.ApiService
import app.billing.IapBillingDataSource
import app.bootstrap.UserContextManager
import app.bootstrap.UserContextRefreshManager
import app.channel3.ChannelFiltersManager
import app.data.playback.DataSourceHolder
import app.data.playback.PerformanceReporter
import app.data.playback.PlaylistTrackRepository
import app.feedback.AppFeedbackManager
import app.feedback.FeedbackReadinessManager
import app.media.AndroidBuildInformation
import app.member.FollowedChannelsManager
import app.member.FollowedChannelsRepository
import app.model.state.EmptyCoroutineScope
import app.model.state.ObservableState
import app.model.state.ScopeHolder
import app.network.AppActivityStatusManager
import app.network.BuildType
import app.network.ConnectionClass
import app.ping.PingRepository
import app.playback.PlaybackServices
import app.playback4.StreamingDataSource
import app.playback4.TrackPlayer
import app.playlist.PlaylistRepository
import app.playlist.StoreRepository
import app.playlists.PlaylistsRepositoryImpl
import app.playlists3.PlaylistsSource
import app.quality.CachedSettingGroup
import app.quality.MobileSettingsRepository
import app.cast.CastProvider
import app.keyvalue.LocalStorageDataSource
import app.reporting.PerformanceReportingManager
import app.skip.TrackSkippingManager
import app.stream.MemberSessionRepositoryImpl
import app.sync2.InteractionEventManager
import freshness.RefreshManager
import player.CoroutineScopeWrapper
import player.ExternalMediaStateManager
import player.LegacyModeManager
import nf.F_2
import dispatchers.DispatcherFactory
import rf.b_2
import rf.c_2
import repository.ExternalMediaControlRepository
import repository.NetworkSettingsRepository

/**
 * switchingId and the three providers are fixed at construction, so each instance yields one kind
 * of service.
 */
class SwitchingProvider(
  val firstProvider: c_2<*>,
  val secondProvider: c_2<*>,
  val thirdProvider: c_2<*>,
  val switchingId: Int,
) : b_2<Any> {

  // The first argument is not used.
  constructor(
    owner: Any?,
    firstProvider: c_2<*>,
    secondProvider: c_2<*>,
    thirdProvider: c_2<*>,
    switchingId: Int,
  ) : this(firstProvider, secondProvider, thirdProvider, switchingId)

  /**
   * Casts use as: a provider of the wrong class throws ClassCastException here, at the first
   * get(), not at construction.
   */
  override fun get(): Any {
    return when (switchingId) {
      // The ObservableState cast checks only the raw class; the ConnectionClass? type argument is
      // erased and is not checked here.
      0 -> {
        GetAuthenticatedCalendarDataUseCase(
          dataSourceHolder = firstProvider.get() as DataSourceHolder,
          localSettingsDataSource = secondProvider.get() as ObservableState<ConnectionClass?>,
          crashlyticsTracker = thirdProvider.get() as CrashlyticsTracker,
        )
      }

      1 -> {
        AccessLevel(
          playlistsSource = firstProvider.get() as PlaylistsSource,
          playlistTrackRepository = secondProvider.get() as PlaylistTrackRepository,
          crashlyticsTracker = thirdProvider.get() as CrashlyticsTracker,
        )
      }

      // Id 8 also reads a CoroutineScopeWrapper from its third slot.
      2 -> {
        PlaybackServices(
          trackPlayer = firstProvider.get() as TrackPlayer,
          castProvider = secondProvider.get() as CastProvider,
          coroutineScope = thirdProvider.get() as CoroutineScopeWrapper,
        )
      }

      // Id 3 expects an EmptyCoroutineScope in its third slot, unlike ids 2 and 8, which expect a
      // CoroutineScopeWrapper there.
      3 -> {
        AppFeedbackManager(
          readinessManager = firstProvider.get() as FeedbackReadinessManager,
          interactionEventManager = secondProvider.get() as InteractionEventManager,
          coroutineScope = thirdProvider.get() as EmptyCoroutineScope,
        )
      }

      // Unlike most branches, the dispatcher comes from DispatcherFactory.dispatcher() on each
      // call rather than from a provider; the tracker sits in the second slot here, as in id 7 and
      // the default, but in the third for ids 0 and 1.
      4 -> {
        IapBillingDataSource(
          billingClient = firstProvider.get() as U3.c_2,
          crashAnalytics = secondProvider.get() as CrashlyticsTracker,
          moshi = thirdProvider.get() as F_2,
          dispatcher = DispatcherFactory.dispatcher(),
        )
      }

      5 -> {
        FollowedChannelsManager(
          channelFiltersManager = firstProvider.get() as ChannelFiltersManager,
          followedChannelsRepository = secondProvider.get() as FollowedChannelsRepository,
          userContextManager = thirdProvider.get() as UserContextManager,
        )
      }

      // Local and remote session sources are distinct types, so swapping the first two providers
      // fails on the cast rather than passing.
      6 -> {
        MemberSessionRepositoryImpl(
          localMemberSessionDataSource = firstProvider.get() as LocalMemberSessionDataSource,
          remoteMemberSessionDataSource = secondProvider.get() as RemoteMemberSessionDataSource,
          pingRepository = thirdProvider.get() as PingRepository,
        )
      }

      7 -> {
        UserContextRefreshManager(
          appActivityStatusManager = firstProvider.get() as AppActivityStatusManager,
          crashAnalytics = secondProvider.get() as CrashlyticsTracker,
          refreshManager = thirdProvider.get() as RefreshManager,
        )
      }

      8 -> {
        PerformanceReporter(
          buildInformation = firstProvider.get() as AndroidBuildInformation,
          performanceReportingManager = secondProvider.get() as PerformanceReportingManager,
          coroutineScope = thirdProvider.get() as CoroutineScopeWrapper,
        )
      }

      9 -> {
        PlaylistsRepositoryImpl(
          localStorageDataSource = firstProvider.get() as LocalStorageDataSource,
          localSource = secondProvider.get() as StoreRepository,
          remoteSource = thirdProvider.get() as PlaylistRepository,
        )
      }

      // A new ScopeHolder is created on every get(), so each manager gets its own instead of a
      // shared one.
      10 -> {
        ExternalMediaStateManager(
          externalMediaControlRepository = firstProvider.get() as ExternalMediaControlRepository,
          externalMediaPreferencesManager = secondProvider.get() as LegacyModeManager,
          trackSkippingManager = thirdProvider.get() as TrackSkippingManager,
          coroutineScope = ScopeHolder(),
        )
      }

      // The build type comes first; remote and local setting sources follow in the second and
      // third slots.
      11 -> {
        NetworkSettingsRepository(
          buildType = firstProvider.get() as BuildType,
          remoteNetworkSettingsGroupDataSource = secondProvider.get() as MobileSettingsRepository,
          localNetworkSettingGroupDataSource = thirdProvider.get() as CachedSettingGroup,
        )
      }

      else -> {
        // Default for every id outside 0 to 11, e.g. 12 or -3, so an unlisted id still returns a
        // StreamingDataSource instead of throwing.
        StreamingDataSource(
          apiService = firstProvider.get() as ApiService,
          crashAnalytics = secondProvider.get() as CrashlyticsTracker,
          moshi = thirdProvider.get() as F_2,
        )
      }
    }
  }
}
