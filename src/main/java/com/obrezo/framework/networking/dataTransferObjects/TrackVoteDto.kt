/*
 * Holds one track vote with optional channel, playlist and episode context, and folds the two
 * flags into one Vote.
 */
package com.obrezo.framework.networking.dataTransferObjects

import voting.Vote
import com.obrezo.framework.shared.dto.EpisodeDto
import com.obrezo.framework.shared.dto.PlaylistDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrackVoteDto(
    @Json(name = "track_id") val trackId: Long,
    @Json(name = "channel_id") val channelId: Long?,
    @Json(name = "playlist_id") val playlistId: Long?,
    val playlist: PlaylistDto?,
    val up: Boolean,
    val down: Boolean,
    val track: TrackDto,
    val episode: EpisodeDto?
) {
    /**
     * up is checked first, so up=true with down=true gives Vote.UP, and both false gives
     * Vote.NONE.
     */
    val vote: Vote
        get() = when {
            up -> Vote.UP
            down -> Vote.DOWN
            else -> Vote.NONE
        }
}
