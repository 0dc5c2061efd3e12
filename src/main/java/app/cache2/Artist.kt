/*
 * Holds an artist's id, name and short biography, each of them nullable.
 */
package app.cache2

data class Artist(
	val id: Long?,
	val name: String?,
	val shortBiography: String?
)
