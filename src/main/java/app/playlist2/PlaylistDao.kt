/*
 * Reads and writes the cached playlist tables through Room's performBlocking helper, with each
 * method opening its own blocking call on the RoomDatabase. Full reads go through PlaylistQuery,
 * which calls back into loadTags on the same connection to fill each playlist's tag list. The
 * lookups by id or slug filter that full list in memory. Writes either upsert one playlist entity
 * or delete rows by page or slug with hand-written SQL, and PlaylistQuery reads the converter
 * fields to turn stored text into lists and maps.
 */
package app.playlist2

import adapter.DaoInsertAdapter
import androidx.collection.LongSparseArray
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performBlocking
import com.obrezo.framework.storage.playlists.entities.PlaylistEntity
import com.obrezo.framework.storage.playlists.entities.PlaylistTagCrossRef
import com.obrezo.framework.storage.playlists.entities.PlaylistWithTags
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.obrezo.framework.storage.playlists.entities.PlaylistTagRef
import app.storage.events.UpdateAdapter
import app.measurement.ListConverter
import app.measurement.MapConverter

/**
 * Holds only the database and its adapters. Each method opens its own performBlocking call, so no
 * two methods share a transaction.
 */
public class PlaylistDao(
    val database: RoomDatabase,
) {
    val listConverter: ListConverter = ListConverter

    val mapConverter: MapConverter = MapConverter

    val playlistMapper: DaoInsertAdapter = DaoInsertAdapter(this, 5)

    val tagMapper: DaoInsertAdapter = DaoInsertAdapter(6)

    val crossRefMapper: DaoInsertAdapter = DaoInsertAdapter(7)

    /**
     * Room's upsert adapter tries an insert through the first adapter. When that insert fails on a
     * unique-key conflict, it updates the row through the second adapter instead.
     */
    val playlistUpsertAdapter = EntityUpsertAdapter(DaoInsertAdapter(this, 8), UpdateAdapter(this))

    /** Every cached playlist with its tags, by page and position. */
    @Suppress("UNCHECKED_CAST")
    fun getAllPlaylists(): List<PlaylistWithTags> =
        performBlocking(database, true, true, PlaylistQuery(this, 0)) as List<PlaylistWithTags>

    /**
     * Loads every playlist with its tags and scans them in page-and-ordinal order, so even one id
     * costs a full read. Returns null when no row matches.
     */
    fun getPlaylist(id: Long): PlaylistWithTags? = getAllPlaylists().firstOrNull { it.playlist.id == id }

    /**
     * Makes the same full read as getPlaylist. Rows whose slug is null never match, and if slugs
     * repeat, the first match in page-and-ordinal order wins.
     */
    fun getPlaylistBySlug(slug: String): PlaylistWithTags? = getAllPlaylists().firstOrNull { it.playlist.slug == slug }

    /**
     * Runs read-only without a transaction and lists the links of all playlists, sorted only by
     * ordinal, so links of different playlists interleave.
     */
    fun getPlaylistTagCrossRefs(): List<PlaylistTagCrossRef> = performBlocking(database, true, false) { connection ->
        connection.prepare("SELECT playlistId, tagId, ordinal FROM playlist_tag_cross_ref ORDER BY ordinal").use { statement ->
            val result = ArrayList<PlaylistTagCrossRef>()
            while (statement.step()) {
                result.add(PlaylistTagCrossRef(statement.getLong(0), statement.getLong(1), statement.getLong(2).toInt()))
            }
            result
        }
    }

    /** Drops the cached pages after [page] (left over from a longer list); their tag links go with them. */
    fun deletePlaylist(page: Int) {
        // Both deletes run in one write transaction. The links go first because their subquery
        // finds the ids to remove through the playlists rows; deleting the playlists first would
        // leave those links behind. With page 2, rows on pages 3 and up are removed and pages 0 to
        // 2 stay.
        performBlocking(database, false, true) { connection ->
            connection.prepare("DELETE FROM playlist_tag_cross_ref WHERE playlistId IN (SELECT id FROM playlists WHERE page > ?)").use {
                it.bindLong(1, page.toLong())
                it.step()
            }
            connection.prepare("DELETE FROM playlists WHERE page > ?").use {
                it.bindLong(1, page.toLong())
                it.step()
            }
        }
    }

    fun savePlaylist(playlist: PlaylistEntity) {
        // Runs the upsert inside a write transaction, so a row that conflicts on its key is
        // updated rather than inserted twice.
        performBlocking(database, false, true) { connection -> playlistUpsertAdapter.upsert(connection, playlist) }
    }

    /** Removes the playlist with [slug] (the member's upvote playlist). */
    fun clearPlaylists(slug: String) {
        // Deletes every playlists row with exactly this slug in a write transaction; when no row
        // matches, the table is left unchanged.
        performBlocking(database, false, true) { connection ->
            connection.prepare("DELETE FROM playlists WHERE slug = ?").use {
                it.bindText(1, slug)
                it.step()
            }
        }
    }

    // Loads the tags of every playlist id in map; more than 999 ids are fetched in chunks of 999.
    fun loadTags(_connection: SQLiteConnection, map: LongSparseArray<ArrayList<PlaylistTagRef>>) {
        // An empty map prepares no statement at all.
        if (map.isEmpty()) {
            return
        }
        // The chunk map holds the same ArrayList objects as map, so tags added during each
        // recursive call land in the caller's lists. For example, 2500 ids run as chunks of 999,
        // 999 and 502.
        if (map.size() > 999) {
            val _tmpMap: LongSparseArray<ArrayList<PlaylistTagRef>> =
                    LongSparseArray<ArrayList<PlaylistTagRef>>(999)
            var _tmpIndex: Int = 0
            var _mapIndex: Int = 0
            val _limit: Int = map.size()
            while (_mapIndex < _limit) {
                _tmpMap.put(map.keyAt(_mapIndex), map.valueAt(_mapIndex))
                _mapIndex++
                _tmpIndex++
                if (_tmpIndex == 999) {
                    loadTags(_connection, _tmpMap)
                    _tmpMap.clear()
                    _tmpIndex = 0
                }
            }
            if (_tmpIndex > 0) {
                loadTags(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // Columns 0 to 3 are the tag fields and column 4 is the playlist id from the link table.
        // With no ORDER BY, tags arrive in whatever order SQLite returns them.
        _stringBuilder.append("SELECT `tags`.`id` AS `id`,`tags`.`name` AS `name`,`tags`.`count` AS `count`,`tags`.`ordinal` AS `ordinal`,_junction.`playlistId` FROM `playlist_tag_cross_ref` AS _junction INNER JOIN `tags` ON (_junction.`tagId` = `tags`.`id`) WHERE _junction.`playlistId` IN (")
        val _inputSize: Int = map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        // Placeholders are numbered from 1, one per key, in the order of the keys in map.
        for (phData: Int in 0 until map.size()) {
            val _item: Long = map.keyAt(phData)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = 4
            while (_stmt.step()) {
                val _key: Long = _stmt.getLong(_itemKeyIndex)
                // Rows for ids not in map are skipped. A tag linked twice to one playlist is added
                // to its list twice.
                val _tmpRelation: ArrayList<PlaylistTagRef>? = map.get(_key)
                if (_tmpRelation != null) {
                    val _item_1: PlaylistTagRef
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(0)
                    val _tmpName: String
                    _tmpName = _stmt.getText(1)
                    val _tmpCount: Int?
                    if (_stmt.isNull(2)) {
                        _tmpCount = null
                    } else {
                        _tmpCount = _stmt.getLong(2).toInt()
                    }
                    val _tmpOrdinal: Int
                    _tmpOrdinal = _stmt.getLong(3).toInt()
                    _item_1 = PlaylistTagRef(
                        id = _tmpId,
                        name = _tmpName,
                        count = _tmpCount,
                        ordinal = _tmpOrdinal,
                    )
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }
}
