package app.database.query

import androidx.sqlite.SQLiteConnection

/**
 * A query without arguments. Kind 20: the highest tag ordinal, -1 when there are no tags.
 */
class QueryLambda(private val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        20 -> connection.prepare("SELECT COALESCE(MAX(ordinal), -1) FROM tags").use { statement ->
            statement.step()
            statement.getLong(0)
        }
        else -> throw IllegalArgumentException("Unknown query $kind")
    }
}
