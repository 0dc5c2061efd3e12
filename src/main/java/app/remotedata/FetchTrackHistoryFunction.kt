/*
 * Posts a playlist listen for the given from and to values through the data source's apiService.
 */
package app.remotedata

internal class FetchTrackHistoryFunction(
    private val repository: RemotePlaylistDrataDexDataSource,
    private val from: Long,
    private val to: Long
) {

    suspend operator fun invoke() =
        repository.apiService.postPlaylistListen(from, to)
}
