/*
 * Holds a tag's id and name, with an optional count.
 */
package app.playlists3

data class Tag(val id: Long, val name: String, val count: Int?)
