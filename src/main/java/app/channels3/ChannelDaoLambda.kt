/*
 * Runs a raw SQLite query on a Room connection and maps the rows to entities. For kind 1 it reads
 * the filters in ordinal order and builds each by column name. It then has the DAO fill a
 * key-to-channels map and pairs each filter with its list. Any other kind throws.
 */
package app.channels3

import androidx.collection.ArrayMap
import androidx.sqlite.SQLiteConnection

/**
 * A DAO query run on a connection; `kind` selects it.
 * Kind 1: every channel filter, in the server's order, with its linked channels.
 */
class ChannelDaoLambda(private val dao: ChannelDao, private val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        1 -> {
            val filters = connection.prepare("SELECT * FROM ChannelFilterEntity ORDER BY ordinal").use { statement ->
                val rows = ArrayList<ChannelFilterEntity>()
                while (statement.step()) {
                    // Each column is found by name on every step by scanning the statement's
                    // columns; first throws NoSuchElementException when a name is absent.
                    fun column(name: String) = (0 until statement.getColumnCount()).first { statement.getColumnName(it) == name }
                    // Nullable columns give null on SQL NULL; integer flags read true for any
                    // non-zero value.
                    rows.add(
                        ChannelFilterEntity(
                            id = statement.getLong(column("id")),
                            channelFilterKey = statement.getText(column("channelFilterKey")),
                            display = column("display").let { if (statement.isNull(it)) null else statement.getLong(it) != 0L },
                            meta = column("meta").let { if (statement.isNull(it)) null else statement.getLong(it) != 0L },
                            genre = statement.getLong(column("genre")) != 0L,
                            name = column("name").let { if (statement.isNull(it)) null else statement.getText(it) },
                            ordinal = statement.getLong(column("ordinal")).toInt(),
                            images = column("images").let {
                                // The images column holds the map as text, turned back by
                                // MapConverter.stringToMap.
                                if (statement.isNull(it)) null else app.measurement.MapConverter.stringToMap(statement.getText(it))
                            },
                        )
                    )
                }
                rows
            }
            val linked = ArrayMap<String, MutableList<ChannelEntity>>(filters.size)
            // Every key starts with an empty list, so each filter's key is present before the DAO
            // fills the map.
            filters.forEach { linked[it.channelFilterKey] = ArrayList() }
            dao.fetchLinkedChannels(connection, linked)
            filters.map { ChannelFilterWithChannels(it, linked[it.channelFilterKey]!!) }
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
