/*
 * Describes a selectable quality option with optional format, quality and default details.
 */
package app.playback5

data class QualitySetting(
    val id: Long,
    val key: String,
    val name: String,
    val position: Long? = null,
    val premiumOnly: Boolean = false,
    val contentFormat: ContentFormat? = null,
    val contentQuality: ContentQuality? = null,
    val default: Boolean? = null,
) {
    val displayName: String
        get() {
            // Both must be set: name "Hi", key "q1", format name "F" gives "Hi (q1 F)"; otherwise
            // only name is shown.
            return if (contentFormat != null && contentQuality != null) {
                "$name (${contentQuality.key} ${contentFormat.name})"
            } else {
                name
            }
        }
}
