/*
 * Holds a content format's id, extension, key, MIME type and name.
 */
package app.playback5

data class ContentFormat(
    val id: Long,
    val extension: String,
    val key: String,
    val mimeType: String,
    val name: String
)
