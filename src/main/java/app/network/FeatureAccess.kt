package app.network

/**
 * Which first-time events the member has already had (each first time shows a hint once), named
 * as FeatureAccessRepository reads them: FIRST_EVENT is the first track skip (first_time_skip),
 * FIRST_SHOW_SKIP the first live-show skip, MUSIC_PLAYER the first vote down (first_time_votedown).
 */
data class FeatureAccess(
    val FIRST_EVENT: Boolean,
    val FIRST_SHOW_SKIP: Boolean,
    val MUSIC_PLAYER: Boolean,
)
