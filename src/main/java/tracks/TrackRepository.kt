/*
 * Reads a page of the member's up-voted tracks through safeApiCall and turns each result into a
 * channel, playlist or episode vote, dropping those that have none of the three. Sending or taking
 * back a vote is handed to RequestHandler, which receives this repository and calls back into its
 * apiService. API failures come back as a Failure carrying the same throwable rather than being
 * thrown.
 */
package tracks

import app.api2.ObreZoApi
import shows.toEpisode
import shows.toShow
import app.cache2.ShowEpisode
import app.cache2.Track
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.network.safeApiCall
import mapping.toTrack
import votes.ChannelTrackVote
import votes.EpisodeTrackVote
import votes.PlaylistTrackVote
import votes.TrackInfo
import votes.VoteSession

/**
 * apiService is public so that RequestHandler can reach the vote endpoints through this
 * repository.
 */
class TrackRepository internal constructor(
    val apiService: ObreZoApi
) {
    /**
     * Fetches a page of the member's up-voted tracks.
     *
     * @return list of track info; votes without an episode, channel or playlist are skipped.
     */
    suspend fun fetchVotedTracks(
        memberId: Long,
        startPage: Int,
        limit: Int
    ): Result<List<TrackInfo>> =
        when (val result = safeApiCall { apiService.getMemberAllaLin(memberId, "up", startPage, limit) }) {
            is Success -> Success(
                result.value.orEmpty().mapNotNull { dto ->
                    when {
                        // Branches are tried in order, so a vote with both an episode show and a
                        // channelId becomes an episode vote, with the channelId kept on the
                        // ShowEpisode.
                        dto.episode?.show != null -> {
                            // The track is converted once, and both the vote and the episode's
                            // track list are built from it.
                            val track = dto.track.toTrack()
                            // The episode's own track list is replaced by this single track, given
                            // a null player kind and a null start time.
                            EpisodeTrackVote(
                                track = track,
                                vote = dto.vote,
                                episode = ShowEpisode(
                                    show = dto.episode.show!!.toShow(),
                                    episode = dto.episode.toEpisode()
                                        .copy(tracks = listOf(track.withContext(null, null))),
                                    channelId = dto.channelId
                                )
                            )
                        }

                        dto.channelId != null -> ChannelTrackVote(
                            track = dto.track.toTrack(),
                            vote = dto.vote,
                            channelId = dto.channelId
                        )

                        dto.playlistId != null -> PlaylistTrackVote(
                            track = dto.track.toTrack(),
                            vote = dto.vote,
                            playlistId = dto.playlistId
                        )

                        // Reached only when playlistId is null but a nested playlist is present,
                        // so its id fills playlistId.
                        dto.playlist != null -> PlaylistTrackVote(
                            track = dto.track.toTrack(),
                            vote = dto.vote,
                            playlistId = dto.playlist.id
                        )

                        else -> null
                    }
                }
            )

            is Failure -> Failure(result.throwable)
        }

    /**
     * Sends [type] ("up" or "down") as the member's vote on the track of [info], in its channel,
     * playlist or episode.
     */
    suspend fun addTrackVote(info: TrackInfo, track: Track, type: String): Result<Unit> =
        RequestHandler(info, this, VoteSession.upvote, type).handle()

    /**
     * Takes back the member's vote on the track of [info].
     */
    suspend fun removeTrackVote(info: TrackInfo): Result<Unit> =
        RequestHandler(info, this, VoteSession.abstain, "").handle()
}
