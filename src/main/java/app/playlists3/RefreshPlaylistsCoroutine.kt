/*
 * Delegates to refreshPlaylistsCacheIfNeeded, which decides whether any refresh actually happens.
 */
package app.playlists3

suspend fun PlaylistsManager.refreshPlaylistsCoroutine() {
    refreshPlaylistsCacheIfNeeded()
}
