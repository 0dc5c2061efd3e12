/*
 * List state holding the rebuilt rows once a playlist page has arrived.
 */
package app.curator

internal data class PlaylistsPageLoaded(val items: List<ListRow>) : ListState
