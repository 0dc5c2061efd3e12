/*
 * Groups network settings under a shared key and name.
 */
package app.playback5

data class NetworkSettingsGroup(
    val key: String,
    val name: String,
    val settings: ArrayList<NetworkSettings>,
)
