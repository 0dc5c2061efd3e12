package app.allalin

import app.model.state.Failure
import app.network.safeApiCall
import app.allalin.model.TrackVote
import app.allalin.model.Vote

/**
 * Sends one vote to the remote source; votes other than UPVOTE or DOWNVOTE are never sent.
 */
internal class SubmitVoteFunction(
    private val repository: AllaLinRepository,
    private val vote: TrackVote
) {

    suspend operator fun invoke() {
        val remote = repository.remoteAllaLinDataSource
        val info = vote.info
        // The API takes the vote type as "up" or "down".
        val type = when (info.vote) {
            Vote.UPVOTE -> "up"
            Vote.DOWNVOTE -> "down"
            else -> null
        }

        // The outcome of the submission is not used
        if (type == null) {
            Failure(IllegalArgumentException("Trying to submit ${info.vote} vote"))
        } else {
            safeApiCall {
                remote.addTrackVote(info, vote.track, type)
            }
        }
    }
}
