package app.lookups

import androidx.sqlite.SQLiteConnection

/**
 * A query by key, run on a connection; `kind` selects it.
 * Kind 6: the ids of the channels linked to the filter with that key, in their order.
 */
class KeyLambda(private val key: String, private val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        6 -> connection.prepare(
            "SELECT channelId FROM ChannelToFilterCrossRef WHERE channelFilterKey = ? ORDER BY channelOrdinal"
        ).use { statement ->
            statement.bindText(1, key)
            val ids = ArrayList<Long>()
            while (statement.step()) ids.add(statement.getLong(0))
            ids
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
