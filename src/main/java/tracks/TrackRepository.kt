package tracks

import apicalls.safeApiCall
import app.api2.ObreZoApi
import app.browse.BrowseFilter
import app.cache2.ShowEpisode
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import episodemapping.toPlaylistModel
import trackmapping.toTrack
import votes.ChannelTrackVote
import votes.EpisodeTrackVote
import votes.PlaylistTrackVote
import votes.TrackInfo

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
    ): Result<List<TrackInfo>, Throwable> =
        when (val result = safeApiCall { apiService.getMemberAllaLin(memberId, "up", startPage, limit) }) {
            is Success -> Success(
                result.value.mapNotNull { dto ->
                    when {
                        // Branch order sets priority: an episode with a show wins even when
                        // channelId or playlistId is also set, and channelId is then kept on the
                        // ShowEpisode.
                        dto.episode?.show != null -> {
                            // Converted once so the vote and the episode share one track; the
                            // episode's own tracks are replaced by it, with no player kind or
                            // start time.
                            val track = dto.trackDto.toTrack()
                            EpisodeTrackVote(
                                track = track,
                                vote = dto.vote,
                                episode = ShowEpisode(
                                    showId = BrowseFilter.toShowDomain(dto.episode.show),
                                    ep = dto.episode.toPlaylistModel()
                                        .copy(tracks = listOf(track.withContext(null, null))),
                                    channelId = dto.channelId
                                )
                            )
                        }

                        dto.channelId != null -> ChannelTrackVote(
                            track = dto.trackDto.toTrack(),
                            vote = dto.vote,
                            channelId = dto.channelId
                        )

                        dto.playlistId != null -> PlaylistTrackVote(
                            track = dto.trackDto.toTrack(),
                            vote = dto.vote,
                            playlistId = dto.playlistId
                        )

                        // Reached only when no episode, channelId or playlistId matched; the
                        // nested playlist's id then stands in for playlistId.
                        dto.playlist != null -> PlaylistTrackVote(
                            track = dto.trackDto.toTrack(),
                            vote = dto.vote,
                            playlistId = dto.playlist.id
                        )

                        else -> null
                    }
                }
            )

            is Failure -> Failure(result.exception)
        }
}
