package app.allalin

import app.network.safeApiCall
import app.allalin.model.TrackVote
import voting.Vote

/**
 * Sends one vote to the remote source: an UP or DOWN vote is sent, NONE takes the vote back.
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
            Vote.UP -> "up"
            Vote.DOWN -> "down"
            Vote.NONE -> null
        }

        // The outcome of the submission is not used
        if (type == null) {
            safeApiCall {
                remote.removeTrackVote(info)
            }
        } else {
            safeApiCall {
                remote.addTrackVote(info, vote.track, type)
            }
        }
    }
}
