/*
 * Player action carrying the content type that a follow applies to.
 */
package app.sync2

import app.cache2.ContentType

data class Follow(val contentType: ContentType): PlayerAction
