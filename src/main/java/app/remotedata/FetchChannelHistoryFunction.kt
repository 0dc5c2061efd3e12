/*
 * Fetches a channel's playlist data through the apiService of a RemotePlaylistDrataDexDataSource
 * in a single suspend call.
 */
package app.remotedata

internal class FetchChannelHistoryFunction(
    private val repository: RemotePlaylistDrataDexDataSource,
    private val channelId: Long
) {

    suspend operator fun invoke() =
        repository.apiService.getPlaylistDrataDex(channelId)
}
