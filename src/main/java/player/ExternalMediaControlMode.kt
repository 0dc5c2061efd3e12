package player

/** How headphone and car buttons act: STANDARD skips tracks, LEGACY uses the older seek controls. */
enum class ExternalMediaControlMode { STANDARD, LEGACY }
