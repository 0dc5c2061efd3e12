/*
 * Selection state naming the tab the playlists screen starts on.
 */
package app.playlist.followed

data class InitialTabSelected(val tab: AccessLevel) : PlaylistsViewState
