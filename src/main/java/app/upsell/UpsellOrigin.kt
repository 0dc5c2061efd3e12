package app.upsell

/** The screen a premium upsell banner was tapped on, as the analytics events name it. */
enum class UpsellOrigin(val value: String) {
    SHOWS_GRID("Shows Grid"),
    PLAYLISTS_GRID("Playlists Grid"),
    CHANNELS_GRID("Channels Grid"),
}
