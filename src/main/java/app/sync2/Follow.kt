package app.sync2

/**
 * Player action carrying the type of content that was followed.
 */
data class Follow(val contentType: ContentType): PlayerAction
