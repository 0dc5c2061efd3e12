package app.allalin

import app.model.state.Result
import app.model.state.Success
import app.allalin.model.TrackVote
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class TrackVoteUpdateFunction(
    private val repository: AllaLinRepository,
    private val vote: TrackVote
) {

    private companion object {
        // Votes waiting for the pending submission, one per track
        private val pendingVotes = mutableListOf<TrackVote>()
    }

    suspend operator fun invoke(): Result<Unit> =
        with(repository) {
            // An earlier update with the same info is replaced, and the newest update always sits
            // at index 0.
            val newVotes = localAllaLinDataSource.trackVoteUpdates.toMutableList()
                .apply { removeAll { it.info == vote.info } }
                .apply { add(0, vote) }

            localAllaLinDataSource.trackVoteUpdates = newVotes

            // Debounce: a newer update replaces a submission that is still pending
            synchronized(pendingVotes) {
                pendingVotes.removeAll { it.track.trackId == vote.track.trackId }
                pendingVotes.add(vote)
            }
            pendingUpdate.d?.cancel(null)
            pendingUpdate.d = pendingUpdate.a.launch {
                // Pending votes are sent only after TIMEOUT passes with no newer update; the local list
                // is saved immediately.
                delay(AllaLinRepository.TIMEOUT.millis)
                val votes = synchronized(pendingVotes) { pendingVotes.toList() }
                votes.forEach { pending ->
                    SubmitVoteFunction(repository, pending)()
                    synchronized(pendingVotes) { pendingVotes.remove(pending) }
                }
            }
            // Returned before the vote is submitted.
            Success(Unit)
        }
}
