/*
 * Looks up one playlist by id by delegating to the repository's fetchPlaylist.
 */
package app.playlists3

import app.playlists.PlaylistsRepositoryImpl

suspend fun PlaylistsRepositoryImpl.playlistById(playlistId : Long) = fetchPlaylist(playlistId)
