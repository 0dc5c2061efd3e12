/*
 * List state carrying the loaded curator together with the rows built for display.
 */
package app.curator

import app.playlists3.Curator

internal data class DetailsLoaded(val curator: Curator, val items: List<ListRow>) : ListState
