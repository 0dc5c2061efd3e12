package app.allalin

import app.allalin.model.Repository
import app.allalin.model.TrackVote
import app.cache2.Track
import app.model.state.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import votes.TrackInfo
import voting.Vote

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
        TrackVoteUpdateFunction(allaLinRepository, TrackVote(info, track))().also { publishUpvotes() }

    /**
     * Fetches the next page of the member's up-voted tracks into the local votes.
     */
    suspend fun syncVotes(memberId: Long): Result<Unit> =
        SyncAllaLinFunction(allaLinRepository, memberId)().also { publishUpvotes() }

    /** Drops the fetched votes and fetches the first page again. */
    suspend fun requestInitialVotes(memberId: Long): Result<Unit> {
        allaLinRepository.localAllaLinDataSource.allaLin = emptyList()
        return syncVotes(memberId)
    }

    private val upvotes = MutableStateFlow<List<TrackInfo>>(emptyList())

    /**
     * The member's up-voted tracks: the votes cast here (newest first) over the fetched ones, so a
     * like taken back leaves the list and a new like joins it at once.
     */
    val upvotesFlow: StateFlow<List<TrackInfo>> = upvotes

    private fun publishUpvotes() {
        val local = allaLinRepository.localAllaLinDataSource
        upvotes.value = (local.trackVoteUpdates.map { it.info } + local.allaLin)
            .distinctBy { it.track.trackId }
            .filter { it.vote == Vote.UP }
    }
}
