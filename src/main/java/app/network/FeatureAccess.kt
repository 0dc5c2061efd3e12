package app.network

/** Which first-time events the member has already had (each first time shows a hint once). */
data class FeatureAccess(
    val hasSkippedATrack: Boolean,
    val hasSkippedAShow: Boolean,
    val hasDislikedATrack: Boolean,
)
