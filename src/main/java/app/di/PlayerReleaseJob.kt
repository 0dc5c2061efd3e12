/*
 * Pauses playback by running the pause cast action on the playback scope's dispatcher context and
 * waits for it to finish. Only after that does it end the play session held by the second
 * component.
 */
package app.di

import app.analytics.tracking.PlaySessionTracker
import app.debug.ActionHandler
import app.playback.PlaybackServices
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class PlayerReleaseJob(private val owner: ActionHandler) {
    suspend fun release() {
        val composite = owner.first as PlaybackServices
        withContext(composite.playbackCoroutineScope.dispatchers.context as CoroutineContext) {
            composite.pausePlaybackCastAction.invoke()
        }
        (owner.second as PlaySessionTracker).endSession()
    }
}
