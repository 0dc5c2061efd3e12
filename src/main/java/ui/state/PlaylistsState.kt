/*
 * UI state carrying loaded playlists, printed under a shorter Playlists label.
 */
package ui.state

/**
 * Playlists loaded state
 */
data class PlaylistsState(val playlists: List<Any>) : UiState() {
    override fun toString(): String = "Playlists(playlists=$playlists)"
}
