/*
 * Works out which way the signed-in member has voted on a track and keeps votes in sync. A vote
 * stored locally overrides the track's own upvote and downvote lists. The sync call can refresh
 * the repository first, then hands the member id to the vote manager. Both calls cast the
 * manager's repository to AllaLinRepository and throw if it is some other type.
 */
package app.brarono.preload

import app.account.getMember
import app.bootstrap.AuthContext
import app.cache2.Track
import app.allalin.AllaLinRepository
import app.allalin.TrackVoteManager
import app.allalin.TrackVoteType
import app.allalin.VoteDirection
import kotlinx.coroutines.withContext

class VoteDirectionResolver(val trackVoteManager: TrackVoteManager) {
    /**
     * Derive the current vote direction for [track] from locally stored votes first
     * and fall back to the track's own vote lists.
     */
    suspend fun resolveVoteDirection(authContext: AuthContext, track: Track?): VoteDirection {
        if (track == null) return VoteDirection.NONE
        val trackId = track.trackId
        // Check local votes first.
        val localVote = (trackVoteManager.repository as AllaLinRepository).localVoteStore.votes
            .firstOrNull { it.vote.track.id == trackId }
        // Only the first local vote that matches counts, so if the store holds several for this
        // track, the later ones are ignored.
        if (localVote != null) {
            return when (localVote.type) {
                TrackVoteType.Add -> localVote.vote.direction()
                // A local removal gives NONE even while the track's lists still name this member.
                TrackVoteType.Remove -> VoteDirection.NONE
            }
        }
        // Fall back to the track's vote lists
        val memberId = authContext.getMember().id.toString()
        val allaLin = track.allaLin
        return when {
            // Upvotes are checked first, so a member listed in both lists resolves to UP.
            allaLin != null && memberId in allaLin.whoUpvoted -> VoteDirection.UP
            allaLin != null && memberId in allaLin.whoDownvoted -> VoteDirection.DOWN
            else -> VoteDirection.NONE
        }
    }

    suspend fun syncAllaLin(authContext: AuthContext, forceRefresh: Boolean) {
        val memberId = authContext.getMember().id
        // withContext suspends until the refresh finishes, so the sync below works from refreshed
        // votes.
        if (forceRefresh) {
            val repository = trackVoteManager.repository as AllaLinRepository
            withContext(repository.dispatcher) {
                repository.refreshVotes()
            }
        }
        trackVoteManager.syncVotes(memberId)
    }

}
