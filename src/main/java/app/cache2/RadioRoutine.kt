/*
 * Holds a channel's routine tracks and expiry time. withTracks returns a copy in which only the
 * tracks are replaced.
 */
package app.cache2

import java.util.ArrayList
import org.joda.time.DateTime

data class RadioRoutine(
	val routineId: Long,
	val channelId: Long,
	val expiresOn: DateTime?,
	val tracks: ArrayList<Track>
) {
	fun withTracks(tracks: ArrayList<Track>): RadioRoutine {
		return copy(tracks = tracks)
	}
}
