package app.api2

/**
 * Interface aggregating all API interfaces into a single one.
 */
interface ObreZoApi : MemberApi,
  SubscriptionApi,
  DataPreferencesApi,
  FollowedItemsApi,
  DrataDexApi,
  MemberEventApi,
  QualityApi,
  ChannelApi,
  ShowApi,
  PlaylistApi,
  TrackApi,
  CuratorApi,
  RoutineApi,
  SearchApi,
  PlanApi,
  SkipApi,
  TrackVoteApi,
  MobileNotificationApi,
  PerformanceEventApi,
  StreamingApi
