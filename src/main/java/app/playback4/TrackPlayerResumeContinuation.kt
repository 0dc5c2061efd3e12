/*
 * A suspend block that resumes the track player by acquiring focus and playing, and ignores its
 * scope argument.
 */
package app.playback4

import kotlinx.coroutines.CoroutineScope

class TrackPlayerResumeContinuation(
    val trackPlayer: TrackPlayer
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        trackPlayer.acquireFocusAndPlay()
    }
}
