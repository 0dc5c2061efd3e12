/*
 * Bundles a track player, a cast status source and a coroutine scope wrapper as read-only
 * properties.
 */
package app.playback

import app.cast.standin.CastStatusSource as CastProvider
import app.playback4.TrackPlayer
import player.CoroutineScopeWrapper

class PlaybackServices(
    val trackPlayer: TrackPlayer,
    val castProvider: CastProvider,
    val playbackCoroutineScope: CoroutineScopeWrapper
)
