/*
 * Playback state listing the tracks added to the queue; it passes 1 to its PlaybackState parent.
 */
package player

import app.cache2.TrackWithContext

data class TracksAdded(val addedTracks: List<TrackWithContext>) : PlaybackState(1) {}
