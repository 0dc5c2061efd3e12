/*
 * Holds a content quality's id, key, name and kiloBitrate value.
 */
package app.playback5

data class ContentQuality(
    val id: Long,
    val key: String,
    val kiloBitrate: Long,
    val name: String,
)
