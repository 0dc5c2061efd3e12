/*
 * Delegates to refreshPlaylistsCacheIfNeeded, so a reload happens only when that check calls for
 * one.
 */
package app.playlists3

suspend fun PlaylistsManager.reloadPlaylistsCoroutine() {
    refreshPlaylistsCacheIfNeeded()
}
