/*
 * Holds one network setting as a key and its string value.
 */
package app.playback5

data class NetworkSettings(
    val key: String,
    val value: String,
)
