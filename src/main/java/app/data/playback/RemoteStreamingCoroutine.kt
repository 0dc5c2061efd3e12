/*
 * Invoking it passes the constructor's streamId to the repository source's detectParallelStreaming
 * and returns the result.
 */
package app.data.playback

class RemoteStreamingCoroutine(
    private val repository: StreamingRepository,
    private val streamId: String
) {
    suspend operator fun invoke(): Any? {
        return repository.remoteStreamingSource.detectParallelStreaming(streamId)
    }
}
