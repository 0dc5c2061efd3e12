package navigation

/**
 * The main destinations, as the navigation drawer lists them. The order is the one the drawer's
 * destination ids and the tracked destinations follow.
 */
enum class Destination { CHANNELS, PLAYLISTS, SHOWS, PREMIUM, LIKES, SETTINGS, MY_ACCOUNT }

/**
 * Whether a drawer entry can be chosen: UNAVAILABLE entries are shown dimmed, DISABLED ones plain
 * but not clickable, and HIDDEN ones not at all.
 */
enum class Availability { AVAILABLE, UNAVAILABLE, HIDDEN, DISABLED }
