/*
 * Pairs a liked track vote with its playability state for the Likes list.
 */
package app.likes

import votes.TrackInfo

/**
 * Rebuilt for every vote on each update; only episode votes can be Paused.
 */
data class PlayableTrackVote(
    val trackVote: TrackInfo,
    val contentState: ContentState,
)
