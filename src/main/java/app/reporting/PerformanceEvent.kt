/*
 * Holds one playback action on a track, checks on construction that its optional fields fit
 * together, and prints a compact form that leaves out the version, app version, audio token and
 * any null optional field.
 */
package app.reporting

import app.cache2.ContentPurpose as PerformanceEventEntity
import app.reporting.PerformanceAction as ContentInfo2

data class PerformanceEvent(
  val version: Int,
  val appVersion: String,
  val audioToken: String,
  val trackId: Long,
  val channelId: Long?,
  val playlistId: Long?,
  val contentPurpose: PerformanceEventEntity,
  val action: ContentInfo2,
  val eventTimestampMs: Long,
  val destinationTimestampMs: Long?,
  val recordedAt: Long
) {
  init {
    // A broken rule makes require throw IllegalArgumentException, so an event can name a channel
    // or a playlist but not both.
    require(channelId == null || playlistId == null) { "channelId and playlistId cannot both be non-null." }
    require(destinationTimestampMs == null || action == ContentInfo2.Seek)
    { "destinationTimestamp may only be set if action is Seek." }
  }

  /**
   * Optional fields appear only when non-null, so a Start event with channelId 7 prints
   * channelId=7 and no playlistId entry.
   */
  override fun toString(): String {
    return buildList {
      add("action=$action")
      add("trackId=$trackId")
      add("eventTimestampMs=$eventTimestampMs")
      if (destinationTimestampMs != null) add("destinationTimestampMs=$destinationTimestampMs")
      if (channelId != null) add("channelId=$channelId")
      if (playlistId != null) add("playlistId=$playlistId")
      add("contentPurpose=$contentPurpose")
      add("recordedAt=$recordedAt")
    }.joinToString(", ", "PerformanceEvent(", ")")

  }
}
