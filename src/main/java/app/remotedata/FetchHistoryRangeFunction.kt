package app.remotedata

/**
 * DrataDexRepository.pollWith passes a channel id and a track id here.
 */
internal class FetchHistoryRangeFunction(
    private val repository: DrataDexRepository,
    private val from: Long,
    private val to: Long
) {

    suspend operator fun invoke() =
        repository.apiService.postChannelListen(from, to)
}
