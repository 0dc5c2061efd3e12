package app.data.playback

import app.playback4.StreamingDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class StreamingRepository(remoteStreamingDataSource: StreamingDataSource) {

    val remoteStreamingSource = remoteStreamingDataSource

    /**
     * This is the IO dispatcher for blocking work. The repository itself never switches to it.
     */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
