/*
 * Stores channels, channel filters and their links in SQLite through Room's connection API, and
 * reads channels back. Each save first deletes the table's rows and then inserts the new list,
 * reusing one prepared statement per row, inside a single blocking write transaction, so only the
 * rows passed in remain. Reads map rows with readChannel, which finds every column by name.
 * readChannel restores lists and maps with the same converters used on write.
 */
package com.obrezo.framework.storage.channels

import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.execSQL
import app.channels3.ChannelDao
import app.channels3.ChannelEntity
import app.channels3.ChannelFilterEntity
import app.channels3.ChannelToFilterCrossRef
import app.measurement.ListConverter
import app.measurement.MapConverter

/**
 * Hand-written implementation of [ChannelDao] (no Room annotation processing here): SQLite through
 * Room's connection API, every value bound as a parameter.
 */
class ChannelDao_Impl(override val db: RoomDatabase) : ChannelDao {

    override fun saveChannels(channels: List<ChannelEntity>) {
        // Not read-only and in a transaction, so the delete and the inserts apply together.
        performBlocking(db, false, true) { connection ->
            connection.execSQL("DELETE FROM ChannelEntity")
            connection.prepare(
                "INSERT OR REPLACE INTO ChannelEntity (channelId, name, `key`, assetId, assetUrl, channelDirector, " +
                    "description, images, similarChannels, adDfpUnitId, channelFilterIds) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
            ).use { statement ->
                for (channel in channels) {
                    // Parameters are 1-based and follow the column list above.
                    statement.bindLong(1, channel.channelId)
                    statement.bindTextOrNull(2, channel.name)
                    statement.bindTextOrNull(3, channel.key)
                    statement.bindLongOrNull(4, channel.assetId)
                    statement.bindTextOrNull(5, channel.assetUrl)
                    statement.bindTextOrNull(6, channel.channelDirector)
                    statement.bindTextOrNull(7, channel.description)
                    // Maps and lists are stored as converter strings; null stays NULL rather than
                    // an empty string.
                    statement.bindTextOrNull(8, channel.images?.let(MapConverter::mapToString))
                    statement.bindTextOrNull(9, channel.similarChannels?.let(ListConverter::listToString))
                    statement.bindTextOrNull(10, channel.adDfpUnitId)
                    statement.bindTextOrNull(11, channel.channelFilterIds?.let(ListConverter::listToString))
                    // step runs the insert, and reset with clearBindings readies the same
                    // statement for the next channel.
                    statement.step()
                    statement.reset()
                    statement.clearBindings()
                }
            }
        }
    }

    override fun saveChannelFilters(filters: List<ChannelFilterEntity>, links: List<ChannelToFilterCrossRef>) {
        performBlocking(db, false, true) { connection ->
            connection.execSQL("DELETE FROM ChannelFilterEntity")
            // Filters and links are both cleared before either is rewritten, all within the one
            // transaction.
            connection.execSQL("DELETE FROM ChannelToFilterCrossRef")
            connection.prepare(
                "INSERT OR REPLACE INTO ChannelFilterEntity (id, channelFilterKey, display, meta, genre, name, ordinal, images) " +
                    "VALUES (?,?,?,?,?,?,?,?)"
            ).use { statement ->
                for (filter in filters) {
                    statement.bindLong(1, filter.id)
                    statement.bindText(2, filter.channelFilterKey)
                    // Nullable booleans become 1, 0 or NULL; genre is not nullable and always gets
                    // 1 or 0.
                    statement.bindLongOrNull(3, filter.display?.let { if (it) 1L else 0L })
                    statement.bindLongOrNull(4, filter.meta?.let { if (it) 1L else 0L })
                    statement.bindLong(5, if (filter.genre) 1L else 0L)
                    statement.bindTextOrNull(6, filter.name)
                    statement.bindLong(7, filter.ordinal.toLong())
                    statement.bindTextOrNull(8, filter.images?.let(MapConverter::mapToString))
                    statement.step()
                    statement.reset()
                    statement.clearBindings()
                }
            }
            connection.prepare(
                "INSERT OR REPLACE INTO ChannelToFilterCrossRef (channelFilterKey, channelId, channelOrdinal) VALUES (?,?,?)"
            ).use { statement ->
                for (link in links) {
                    statement.bindText(1, link.channelFilterKey)
                    statement.bindLong(2, link.channelId)
                    // All three parameters are rebound on every pass, so reset alone readies the
                    // statement.
                    statement.bindLong(3, link.channelOrdinal.toLong())
                    statement.step()
                    statement.reset()
                }
            }
        }
    }

    override fun getChannelsInIds(channelIds: List<Long>): List<ChannelEntity> =
        performBlocking(db, true, false) { connection ->
            val placeholders = channelIds.joinToString(",") { "?" }
            connection.prepare("SELECT * FROM ChannelEntity WHERE channelId IN ($placeholders)").use { statement ->
                channelIds.forEachIndexed { index, id -> statement.bindLong(index + 1, id) }
                val rows = ArrayList<ChannelEntity>()
                // Collects every matching row; ids with no row are simply absent, and no order is
                // imposed.
                while (statement.step()) rows.add(readChannel(statement))
                rows
            }
        }

    /**
     * Runs on the connection it is given. For each key of the map, it appends that filter's
     * channels to the key's existing list in channelOrdinal order; links with ordinals 2 and 0
     * append the ordinal-0 channel first. map[key]!! holds because only the map's own keys are
     * bound.
     */
    override fun fetchLinkedChannels(connection: SQLiteConnection, map: ArrayMap<String, MutableList<ChannelEntity>>) {
        connection.prepare(
            "SELECT c.*, r.channelFilterKey AS linkKey FROM ChannelToFilterCrossRef r " +
                "JOIN ChannelEntity c ON c.channelId = r.channelId WHERE r.channelFilterKey = ? ORDER BY r.channelOrdinal"
        ).use { statement ->
            for (key in map.keys) {
                statement.bindText(1, key)
                while (statement.step()) map[key]!!.add(readChannel(statement))
                // reset lets the same statement run for the next key.
                statement.reset()
            }
        }
    }

    companion object {
        private fun SQLiteStatement.bindTextOrNull(index: Int, value: String?) =
            if (value == null) bindNull(index) else bindText(index, value)

        private fun SQLiteStatement.bindLongOrNull(index: Int, value: Long?) =
            if (value == null) bindNull(index) else bindLong(index, value)

        private fun SQLiteStatement.textOrNull(column: String): String? {
            // A linear search by column name where the first match wins; a name not in the result
            // throws NoSuchElementException.
            val index = (0 until getColumnCount()).first { getColumnName(it) == column }
            // Every column is read as text, and readChannel parses the numeric ones back.
            return if (isNull(index)) null else getText(index)
        }

        /** Reads the ChannelEntity columns of the current row. */
        fun readChannel(statement: SQLiteStatement): ChannelEntity = with(statement) {
            // channelId must not be NULL or the !! throws; numeric ids are parsed from their text
            // form, so 42 comes back through "42".
            ChannelEntity(
                channelId = textOrNull("channelId")!!.toLong(),
                name = textOrNull("name"),
                key = textOrNull("key"),
                assetId = textOrNull("assetId")?.toLong(),
                assetUrl = textOrNull("assetUrl"),
                channelDirector = textOrNull("channelDirector"),
                description = textOrNull("description"),
                images = textOrNull("images")?.let(MapConverter::stringToMap),
                similarChannels = textOrNull("similarChannels")?.let(ListConverter::stringToList),
                adDfpUnitId = textOrNull("adDfpUnitId"),
                channelFilterIds = textOrNull("channelFilterIds")?.let(ListConverter::stringToList),
            )
        }
    }
}
