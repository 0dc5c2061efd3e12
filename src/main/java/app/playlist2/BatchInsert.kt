package app.playlist2

import androidx.sqlite.SQLiteConnection

/**
 * Inserts a batch with one of [dao]'s adapters: kind 0 tag links, 1 tags, 2 playlists.
 */
class BatchInsert(private val dao: PlaylistDao, private val items: List<Any>, private val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? {
        when (kind) {
            0 -> dao.crossRefMapper.insert(connection, items)
            1 -> dao.tagMapper.insert(connection, items)
            else -> dao.playlistMapper.insert(connection, items)
        }
        return null
    }
}
