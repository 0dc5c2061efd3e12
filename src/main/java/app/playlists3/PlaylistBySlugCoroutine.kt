/*
 * Looks up one playlist by slug by delegating to the repository's getPlaylistBySlug.
 */
package app.playlists3

import app.playlists.PlaylistsRepositoryImpl

suspend fun PlaylistsRepositoryImpl.playlistBySlug(slug : String) = getPlaylistBySlug(slug)
