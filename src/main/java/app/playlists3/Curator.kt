/*
 * Holds curator data with every field except id nullable, and exposes the images map as its
 * profile map for ProfileRegistry.
 */
package app.playlists3

import app.cache2.ProfileRegistry

data class Curator(
    val id: Long,
    val slug: String?,
    val name: String?,
    val bio: String?,
    val official: Boolean?,
    val playCount: Long?,
    val playlistsCount: Long?,
    val images: Map<String, String>?,
) : ProfileRegistry {
    override fun getProfileMap(): Map<*, *>? = images
}
