package section

import androidx.sqlite.SQLiteConnection

/**
 * Clears one page of the playlists cache before it is written again: kind 2 deletes the page's
 * playlists, kind 3 their tag links.
 */
class SectionRenderer(private val page: Int, private val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? {
        val sql = if (kind == 2) "DELETE FROM playlists WHERE page = ?"
        else "DELETE FROM playlist_tag_cross_ref WHERE playlistId IN (SELECT id FROM playlists WHERE page = ?)"
        connection.prepare(sql).use { statement ->
            statement.bindLong(1, page.toLong())
            statement.step()
        }
        return null
    }
}
