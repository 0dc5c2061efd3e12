package app.votes

import app.allalin.AllaLinRepository
import app.allalin.TrackVoteManager
import app.bootstrap.AuthContext
import app.cache2.Track
import voting.Vote

/**
 * The member's vote on a track: the newest vote cast here (still pending or sent), else the votes
 * fetched from the server, else the track's own "who voted" filters.
 */
class GetTrackVoteUseCase(private val manager: TrackVoteManager) {

    fun resolveVoteDirection(authContext: AuthContext, track: Track): Vote {
        val local = manager.repository as AllaLinRepository
        local.localAllaLinDataSource.trackVoteUpdates.firstOrNull { it.track.trackId == track.trackId }?.let { return it.info.vote }
        local.localAllaLinDataSource.allaLin.firstOrNull { it.track.trackId == track.trackId }?.let { return it.vote }
        val member = authContext.memberSession.member.id.toString()
        val votes = track.allaLin ?: return Vote.NONE
        return when {
            votes.whoUpvoted.mightContain(member) -> Vote.UP
            votes.whoDownvoted.mightContain(member) -> Vote.DOWN
            else -> Vote.NONE
        }
    }
}
