package app.remotedata

/**
 * DrataDexRepository.pollOnce calls this inside safeApiCall, then maps the response.
 */
internal class FetchHistoryFunction(
    private val repository: DrataDexRepository,
    private val channelId: Long
) {

    suspend operator fun invoke() =
        repository.apiService.getChannelDrataDex(channelId)
}
