/*
 * Turns a vote request into a single call on the repository's apiService. The call is chosen by
 * the request's source (channel, playlist or episode) and by the mode. Upvote calls pass query
 * along as the vote type, while abstain calls remove the vote without it.
 */
package tracks

import app.model.state.Result
import votes.ChannelTrackVote
import votes.EpisodeTrackVote
import votes.PlaylistTrackVote
import votes.TrackInfo
import votes.VoteSession

/**
 * Sends or removes a vote on the given track, depending on its source and the mode.
 */
class RequestHandler(
    private val request: TrackInfo,
    private val repository: TrackRepository,
    private val mode: VoteSession,
    private val query: String,
) {
    suspend fun handle(): Result<Unit> {
        val result = when (request) {

            is ChannelTrackVote -> when (mode) {
                // Here query is the vote type handed in by TrackRepository.addTrackVote, such as
                // "up" or "down".
                VoteSession.upvote   -> repository.apiService.voteOnChannelTrack(request.track.trackId, request.channelId, query)
                // Removal needs only the track and channel ids, so the empty query from
                // removeTrackVote is not sent.
                VoteSession.abstain -> repository.apiService.removeTrackVoteFromChannel(request.track.trackId, request.channelId)
            }

            is PlaylistTrackVote -> when (mode) {
                VoteSession.upvote   -> repository.apiService.voteOnPlaylistTrack(request.track.trackId, request.playlistId, query)
                VoteSession.abstain -> repository.apiService.removeTrackVoteFromPlaylist(request.track.trackId, request.playlistId)
            }

            is EpisodeTrackVote -> when (mode) {
                VoteSession.upvote   -> repository.apiService.voteOnTrack(request.track.trackId, query)
                VoteSession.abstain -> repository.apiService.removeTrackVote(request.track.trackId)
            }
        }
        return result
    }
}
