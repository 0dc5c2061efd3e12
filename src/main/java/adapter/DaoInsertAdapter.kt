/*
 * Builds and binds Room insert statements for playlists, tags and playlist-tag links, with one
 * adapter instance per statement kind. createQuery picks the SQL from kind, and bind picks the
 * column layout from the entity's runtime type, so kind and entity must match: kinds 5 and 8 take
 * a PlaylistEntity, 6 a PlaylistTagRef and 7 a PlaylistTagCrossRef. The playlist statements share
 * the column list and placeholder string in the companion. A new column has to go into both of
 * them and into bindPlaylist, in the same position.
 */
package adapter

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.measurement.ListConverter
import app.measurement.MapConverter
import app.playlist2.PlaylistDao
import com.obrezo.framework.storage.playlists.entities.PlaylistEntity
import com.obrezo.framework.storage.playlists.entities.PlaylistTagCrossRef
import com.obrezo.framework.storage.playlists.entities.PlaylistTagRef

/**
 * The insert statements of [PlaylistDao]: kind 5 replaces a playlist, 6 adds a tag unless it is
 * there, 7 replaces a playlist's tag link, 8 inserts a playlist (the insert half of the upsert).
 */
class DaoInsertAdapter(@Suppress("unused") private val dao: PlaylistDao?, private val kind: Int) : EntityInsertAdapter<Any>() {

    constructor(kind: Int) : this(null, kind)

    /**
     * Any kind other than 5, 6 or 7 falls to the plain INSERT, which fails on an existing id
     * instead of replacing the row.
     */
    override fun createQuery(): String = when (kind) {
        5 -> "INSERT OR REPLACE INTO `playlists` ($PLAYLIST_COLUMNS) VALUES ($PLAYLIST_VALUES)"
        6 -> "INSERT OR IGNORE INTO `tags` (`id`,`name`,`count`,`ordinal`) VALUES (?,?,?,?)"
        7 -> "INSERT OR REPLACE INTO `playlist_tag_cross_ref` (`playlistId`,`tagId`,`ordinal`) VALUES (?,?,?)"
        else -> "INSERT INTO `playlists` ($PLAYLIST_COLUMNS) VALUES ($PLAYLIST_VALUES)"
    }

    override fun bind(statement: SQLiteStatement, entity: Any) {
        // An entity of any other type binds nothing and leaves every placeholder unbound.
        when (entity) {
            is PlaylistEntity -> bindPlaylist(statement, entity)
            is PlaylistTagRef -> {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.name)
                // A null count is stored as SQL NULL, not as 0.
                entity.count?.let { statement.bindLong(3, it.toLong()) } ?: statement.bindNull(3)
                statement.bindLong(4, entity.ordinal.toLong())
            }
            is PlaylistTagCrossRef -> {
                statement.bindLong(1, entity.playlistId)
                statement.bindLong(2, entity.tagId)
                statement.bindLong(3, entity.ordinal.toLong())
            }
        }
    }

    companion object {
        const val PLAYLIST_COLUMNS = "`id`,`name`,`slug`,`description`,`humanReadableDuration`,`followCount`,`trackCount`," +
            "`durationSeconds`,`playCount`,`popularity`,`channelFilterIds`,`images`,`page`,`ordinal`,`curator_id`," +
            "`curator_slug`,`curator_name`,`curator_bio`,`curator_official`,`curator_playCount`,`curator_playlistsCount`,`curator_images`"
        /**
         * 22 placeholders, one for each column in PLAYLIST_COLUMNS.
         */
        const val PLAYLIST_VALUES = "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"

        /** Binds the 22 playlist columns in [PLAYLIST_COLUMNS] order, from index 1. */
        fun bindPlaylist(statement: SQLiteStatement, playlist: PlaylistEntity) {
            // These local helpers bind NULL for a null value, so the optional playlist fields need
            // no branch each.
            fun text(i: Int, v: String?) = v?.let { statement.bindText(i, it) } ?: statement.bindNull(i)
            fun long(i: Int, v: Long?) = v?.let { statement.bindLong(i, it) } ?: statement.bindNull(i)
            statement.bindLong(1, playlist.id)
            text(2, playlist.name)
            text(3, playlist.slug)
            text(4, playlist.description)
            text(5, playlist.humanReadableDuration)
            long(6, playlist.followCount)
            long(7, playlist.trackCount?.toLong())
            long(8, playlist.durationSeconds?.toLong())
            long(9, playlist.playCount)
            playlist.popularity?.let { statement.bindDouble(10, it.toDouble()) } ?: statement.bindNull(10)
            // List and map fields are stored as text through the converters; for example, the
            // channel filter ids become a single string in column 11.
            text(11, playlist.channelFilterIds?.let(ListConverter::listToString))
            text(12, playlist.images?.let(MapConverter::mapToString))
            statement.bindLong(13, playlist.page.toLong())
            statement.bindLong(14, playlist.ordinal.toLong())
            val curator = playlist.curator
            long(15, curator?.id)
            text(16, curator?.slug)
            text(17, curator?.name)
            text(18, curator?.bio)
            // The curator's official flag is stored as 1 or 0, and as NULL when there is no
            // curator or no flag.
            long(19, curator?.official?.let { if (it) 1L else 0L })
            long(20, curator?.playCount)
            long(21, curator?.playlistsCount)
            text(22, curator?.images?.let(MapConverter::mapToString))
        }
    }
}
