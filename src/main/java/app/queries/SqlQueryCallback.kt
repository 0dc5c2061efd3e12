package app.queries

import androidx.sqlite.SQLiteConnection
import com.obrezo.framework.storage.playlists.entities.PlaylistTagRef

/**
 * A query run on a connection; `kind` selects it.
 * Kind 23: every row of `tags`, in the order they were first cached.
 */
class SqlQueryCallback(private val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        23 -> connection.prepare("SELECT id, name, count, ordinal FROM tags ORDER BY ordinal").use { statement ->
            val tags = ArrayList<PlaylistTagRef>()
            while (statement.step()) {
                val count = if (statement.isNull(2)) null else statement.getLong(2).toInt()
                tags.add(PlaylistTagRef(statement.getLong(0), statement.getText(1), count, statement.getLong(3).toInt()))
            }
            tags
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
