/*
 * Delegates to refreshPlaylistsCacheIfNeeded, so syncing is decided by that method's refresh
 * check.
 */
package app.playlists3

suspend fun PlaylistsManager.syncPlaylistsCoroutine() {
    refreshPlaylistsCacheIfNeeded()
}
