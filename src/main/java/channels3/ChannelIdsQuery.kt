package channels3

import androidx.sqlite.SQLiteConnection

/**
 * Runs [sql] with [ids] bound in order and answers the first column of every row, as longs.
 */
class ChannelIdsQuery(private val sql: String, private val ids: List<Long>) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = connection.prepare(sql).use { statement ->
        ids.forEachIndexed { index, id -> statement.bindLong(index + 1, id) }
        val result = ArrayList<Long>()
        while (statement.step()) result.add(statement.getLong(0))
        result
    }
}
