/*
 * Runs the playback-service start block on the application scope with the main dispatcher and
 * suspends until that job completes. The block is built by PlaybackServiceStarter from this holder
 * and cast to a suspend lambda on CoroutineScope.
 */
package app.di

import app.model.state.EmptyCoroutineScope
import app.playback2.PlayerServiceIntentHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import player.TrackPlayerPerformanceMonitor

class PlaybackServiceStarter2(
    val playbackServiceManager: PlayerServiceIntentHolder,
    val trackPlayerPerformanceMonitor: TrackPlayerPerformanceMonitor,
    private val applicationCoroutineScope: EmptyCoroutineScope,
    private val mainDispatcher: CoroutineDispatcher,
) {
    suspend fun startPlaybackServiceAndWait() {
        @Suppress("UNCHECKED_CAST")
        val block = PlaybackServiceStarter(this, null) as suspend CoroutineScope.() -> Unit
        applicationCoroutineScope.launch(mainDispatcher, block = block).join()
    }
}
