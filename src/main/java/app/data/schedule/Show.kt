/*
 * Describes a show with its schedule, artists, channels and images. It exposes a label built from
 * id and slug, and its first channel.
 */
package app.data.schedule

import content.ImageSource
import labels.Labeled
import app.channel3.Channel
import org.joda.time.DateTime

data class Show(
  val id: Long,
  val parentShowId: Long?,
  val name: String?,
  val artistsTagline: String?,
  val artists: ArrayList<Any>?,
  val description: String?,
  val descriptionHtml: String?,
  val assetId: Long?,
  val channels: List<Channel>?,
  val nextStartAt: DateTime?,
  val nextEndAt: DateTime?,
  val humanReadableSchedule: List<Any>?,
  val slug: String?,
  val following: Boolean?,
  val upcomingEvent: UpcomingEvent?,
  override val images: Map<String, Any>?
) : ImageSource
  , Labeled {
  // Computed once at construction, e.g. id 7 and slug "x" give Show(#7|"x").
  override val label: String = "Show(#$id|\"$slug\")"
  // Null when channels is null or empty.
  val firstChannel: Channel?
    get() {
      val c = this.channels
      return if (c != null) c.firstOrNull() else null
    }
}
