package app.allalin

import app.allalin.model.Repository
import app.allalin.model.TrackVote
import app.cache2.Track
import app.model.state.Result
import votes.TrackInfo

/**
 * The member's votes on tracks: a vote is kept locally at once and sent after
 * [AllaLinRepository.TIMEOUT] without a newer one; the voted tracks are fetched page by page.
 */
class TrackVoteManager(val repository: Repository) {

    private val allaLinRepository get() = repository as AllaLinRepository

    /**
     * Casts [info]'s vote (UP, DOWN, or NONE to take it back) on [track].
     */
    suspend fun vote(info: TrackInfo, track: Track): Result<Unit> =
        TrackVoteUpdateFunction(allaLinRepository, TrackVote(info, track))()

    /**
     * Fetches the next page of the member's up-voted tracks into the local votes.
     */
    suspend fun syncVotes(memberId: Long): Result<Unit> =
        SyncAllaLinFunction(allaLinRepository, memberId)()
}
