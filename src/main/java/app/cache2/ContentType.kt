package app.cache2

/**
 * The kind of content an image map or a followed item belongs to.
 */
enum class ContentType { CHANNEL, CHANNEL_FILTER, PLAYLIST, SHOW }
