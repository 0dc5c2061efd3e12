/*
 * Groups a playlist id with its tracks, progress info and lastTracks flag.
 */
package app.cache2

import java.util.ArrayList

data class PlaylistRoutine(
	val playlistId: Long,
	val lastTracks: Boolean,
	val tracks: ArrayList<Track>,
	val progressInfo: PlaylistProgressInfo
)
