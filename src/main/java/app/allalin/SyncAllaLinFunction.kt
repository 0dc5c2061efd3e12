package app.allalin

import app.model.state.Result
import app.model.state.Success

internal class SyncAllaLinFunction(
    private val repository: AllaLinRepository,
    private val channelId: Long
) {

    suspend operator fun invoke(): Result<Unit> {
        // The next page follows the votes that are already stored locally
        val page = repository.localAllaLinDataSource.allaLin.size / MAX_ITEM_COUNT + 1
        // With 30 stored votes this requests page 2 (30 / 25 + 1); votes from that page already
        // held locally are dropped below.
        val remoteResult = repository.remoteAllaLinDataSource.fetchVotedTracks(channelId, page, MAX_ITEM_COUNT)
        if (remoteResult is Success) {
            val remoteVotes = remoteResult.value
            with(repository.localAllaLinDataSource) {
                val localVotes = allaLin

                // Fetched votes not already stored go first, then the previous local list;
                // allaLin still holds the old list while this is built.
                allaLin = remoteVotes.toMutableList()
                    .apply {
                        removeAll { remote ->
                            allaLin.any { local -> local == remote }
                        }
                    }.plus(localVotes)
            }
        }
        // A failed fetch is not reported to the caller
        return Success(Unit)
    }

    private companion object {
        /**
         * Page size for the request, also used to derive the page number.
         */
        private const val MAX_ITEM_COUNT = 25
    }
}
