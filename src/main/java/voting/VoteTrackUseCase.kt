package voting

import app.allalin.TrackVoteManager
import app.bootstrap.AuthContext
import app.cache2.ShowEpisode
import app.cache2.Track
import app.model.state.Failure
import app.model.state.Result
import app.votes.GetTrackVoteUseCase
import votes.ChannelTrackVote
import votes.EpisodeTrackVote
import votes.PlaylistTrackVote

/**
 * Toggles the member's vote on a track heard in a channel, a playlist or a show episode: the same
 * vote again takes it back, another vote replaces it.
 */
class VoteTrackUseCase(private val manager: TrackVoteManager, private val getTrackVote: GetTrackVoteUseCase) {

    suspend fun toggleVote(
        authContext: AuthContext, type: Vote, track: Track,
        channelId: Long?, playlistId: Long?, showEpisode: ShowEpisode?,
    ): Result<Unit> {
        val vote = if (getTrackVote.resolveVoteDirection(authContext, track) == type) Vote.NONE else type
        val info = when {
            channelId != null -> ChannelTrackVote(track, vote, channelId)
            playlistId != null -> PlaylistTrackVote(track, vote, playlistId)
            showEpisode != null -> EpisodeTrackVote(track, vote, showEpisode)
            else -> return Failure(IllegalArgumentException("A vote needs a channel, playlist or episode"))
        }
        return manager.vote(info, track)
    }
}
