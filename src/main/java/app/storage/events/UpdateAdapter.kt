package app.storage.events

import adapter.DaoInsertAdapter
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.playlist2.PlaylistDao
import com.obrezo.framework.storage.playlists.entities.PlaylistEntity

/**
 * The update half of [PlaylistDao]'s playlist upsert: every column of the row with the same id.
 */
class UpdateAdapter(@Suppress("unused") private val dao: PlaylistDao) : EntityDeleteOrUpdateAdapter<Any>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `playlists` SET " + DaoInsertAdapter.PLAYLIST_COLUMNS.split(",").joinToString(",") { "$it = ?" } + " WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: Any) {
        val playlist = entity as PlaylistEntity
        DaoInsertAdapter.bindPlaylist(statement, playlist)
        statement.bindLong(23, playlist.id)
    }
}
