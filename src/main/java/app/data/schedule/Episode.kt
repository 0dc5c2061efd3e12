/*
 * Holds one episode's slug, start time, tagline, tracks and free flag, with a slug-based label.
 */
package app.data.schedule

import app.cache2.TrackWithContext
import labels.Labeled
import org.joda.time.DateTime

data class Episode(
  val slug: String?,
  val startAt: DateTime?,
  val artistsTagline: String?,
  val tracks: List<TrackWithContext>,
  val isFree: Boolean
) : Labeled {
  override val label: String = "Episode(\"$slug\")"
  /**
   * Returns null when the episode has no tracks.
   */
  fun firstTrackId(): Long? {
    return this.tracks.firstOrNull()?._id
  }
}
