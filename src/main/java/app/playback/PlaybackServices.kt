package app.playback

import app.cast.CastProvider
import app.playback4.TrackPlayer
import player.NullableRecord

/**
 * Groups the playback dependencies; all three are fixed at construction and never reassigned.
 */
class PlaybackServices(
    val trackPlayer: TrackPlayer,
    val castProvider: CastProvider,
    val playbackCoroutineScope: NullableRecord
)
