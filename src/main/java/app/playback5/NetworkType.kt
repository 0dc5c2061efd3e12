package app.playback5

/** The connection a preferred quality is for; [value] is the server's connection class. */
enum class NetworkType(val value: String) {
    WIFI("wifi"), CELLULAR("cellular");

    companion object {
        fun fromValue(value: String): NetworkType =
            entries.firstOrNull { it.value == value } ?: throw IllegalArgumentException("$value is not a valid network type")
    }
}
