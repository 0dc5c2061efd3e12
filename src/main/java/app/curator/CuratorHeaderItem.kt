/*
 * Wraps a Curator as the list's header row, printed as Header(curator=...).
 */
package app.curator

import app.playlists3.Curator

internal data class CuratorHeaderItem(val curator: Curator) : ListRow() {
    override fun toString(): String = "Header(curator=$curator)"
}
