package listing

/** Which channel list a grid shows: a channel filter's channels, or the member's followed channels. */
enum class StandardListContext { CHANNELS, FOLLOWED }
