/*
 * Pairs an event id with a mutable list of its tracks.
 */
package app.data.schedule

import app.cache2.TrackWithContext

data class ScheduledEvent(val id: Long, val tracks: ArrayList<TrackWithContext>)
