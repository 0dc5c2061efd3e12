package app.player3

/** A message the player shows: playback errors, and what the expanded player's controls did. */
enum class ErrorMessage {
    AUTH_ERROR, SUBSCRIPTION_ERROR, PLAYBACK_ERROR,
    Forward, Pause, Replay, Rewind, SkipTrack, SkipTrackLimitExceeded,
    LikeTrack, LikeTrackError, DislikeTrack, DislikeTrackError, UnlikeTrack, UnlikeTrackError,
    UndislikeTrack, UndislikeTrackError, NonChannelTrackError,
}
