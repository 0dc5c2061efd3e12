package votes

import app.cache2.ShowEpisode
import app.cache2.Track
import voting.Vote

/**
 * A member's vote on a track, with the context it was cast in: a channel, a playlist or a show
 * episode.
 */
sealed class TrackInfo {
    abstract val track: Track
    abstract val vote: Vote
}

data class ChannelTrackVote(override val track: Track, override val vote: Vote, val channelId: Long) : TrackInfo()

data class PlaylistTrackVote(override val track: Track, override val vote: Vote, val playlistId: Long) : TrackInfo()

data class EpisodeTrackVote(override val track: Track, override val vote: Vote, val episode: ShowEpisode) : TrackInfo()
