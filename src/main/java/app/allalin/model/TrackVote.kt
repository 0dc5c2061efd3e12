package app.allalin.model

import app.cache2.Track
import votes.TrackInfo

/**
 * A vote update waiting to be sent: the vote and its context ([info]) on [track].
 */
data class TrackVote(val info: TrackInfo, val track: Track)
