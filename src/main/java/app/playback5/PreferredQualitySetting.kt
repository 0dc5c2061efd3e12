/*
 * Links a quality id to a connection class and a nullable ClientDeviceCategory.
 */
package app.playback5

data class PreferredQualitySetting(
    val qualityId: Long,
    val clientDeviceCategory: ClientDeviceCategory?,
    val connectionClass: ConnectionClass,
)
