/*
 * Starts playback in a fixed order inside the shared playback scope. The playback service is
 * started and awaited, then the track player takes focus and plays, then a session starts for the
 * current player context. Finally, a connected cast session is resumed on its remote client.
 */
package app.di

import app.cast.standin.CastStatusSource as CastProvider
import app.playback4.TrackPlayer
import com.google.android.gms.common.internal.Preconditions
import kotlinx.coroutines.launch
import player.CoroutineScopeWrapper
import player.PlayerContextHolder

class PlaybackStarter(
    val trackPlayer: TrackPlayer,
    val castProvider: CastProvider,
    val launchPlaybackSupportsUseCase: PlaybackServiceStarter2,
    val playerContextHolder: PlayerContextHolder,
    val startLeanBackListeningUseCase: PlaybackContextTracker,
    val playbackCoroutineScope: CoroutineScopeWrapper,
) {
    suspend fun startPlayback() {
        // The join makes startPlayback suspend until the whole launched block has completed, so
        // callers resume only after every step has run.
        playbackCoroutineScope.launch {
            launchPlaybackSupportsUseCase.startPlaybackServiceAndWait()
            trackPlayer.acquireFocusAndPlay()
            // Skipped when the holder has no current context.
            playerContextHolder.current()?.let { startLeanBackListeningUseCase.startSessionForContext(it) }
            if (castProvider.isConnected()) {
                castProvider.logger.info("play: playing cast session")
                val remoteMediaClient = castProvider.getRemoteMediaClient()
                if (remoteMediaClient != null) {
                    // Throws unless this block runs on the main thread, so the scope must dispatch
                    // there whenever a connected cast session has a remote client.
                    Preconditions.checkMainThread("Must be called from the main thread.")
                    remoteMediaClient.play()
                }
            }
        }.join()
    }
}
