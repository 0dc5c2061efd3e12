/*
 * Exposes a StreamingDataSource plus the IO dispatcher; checkIn calls detectParallelStreaming with
 * the given audio token.
 */
package app.data.playback

import app.playback4.StreamingDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class StreamingRepository(remoteStreamingDataSource: StreamingDataSource) {

    val remoteStreamingSource = remoteStreamingDataSource

    /**
     * checkIn does not switch to this dispatcher itself.
     */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /** One streaming check-in with the member's audio token. */
    suspend fun checkIn(audioToken: String) = remoteStreamingSource.detectParallelStreaming(audioToken)
}
