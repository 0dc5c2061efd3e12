package app.channels

/** The tabs of the channels screen, in pager order. */
enum class ChannelTab { FOLLOWED, POPULAR, ALL, STYLES }
