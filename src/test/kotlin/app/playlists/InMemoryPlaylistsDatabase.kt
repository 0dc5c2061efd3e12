/*
 * Builds a PlaylistsDatabase that lives only in memory. create runs Room's in-memory builder with
 * this class as the factory, Room calls createOpenDelegate to create the three tables, and the DAO
 * is built over this instance. Each create call returns a new, empty database.
 */
package app.playlists

import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegateMarker
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.playlist2.PlaylistDao
import com.obrezo.framework.storage.playlists.PlaylistsDatabase
import org.robolectric.RuntimeEnvironment

/**
 * The playlists database in memory, with the schema the app's open delegate creates
 * (app.keyvalue.DatabaseOpenDelegate, kind 4, not in the build yet) and the app's own DAO.
 */
class InMemoryPlaylistsDatabase : PlaylistsDatabase() {
    /**
     * Lazy, so every getPlaylistsDao call shares one DAO, created after the database exists.
     */
    private val dao by lazy { PlaylistDao(this) }

    override fun getPlaylistsDao(): PlaylistDao = dao

    /**
     * Tracks changes to the three tables by name, with no shadow tables and no views.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "playlists", "tags", "playlist_tag_cross_ref")

    override fun clearAllTables() = Unit

    /**
     * Schema version 1 with "test" for both identity hashes; onValidateSchema accepts any schema,
     * so the tables are never checked against entities.
     */
    override fun createOpenDelegate(): RoomOpenDelegateMarker = object : RoomOpenDelegate(1, "test", "test") {
        override fun createAllTables(connection: SQLiteConnection) {
            connection.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER NOT NULL, `name` TEXT, `slug` TEXT, `description` TEXT, `humanReadableDuration` TEXT, `followCount` INTEGER, `trackCount` INTEGER, `durationSeconds` INTEGER, `playCount` INTEGER, `popularity` REAL, `channelFilterIds` TEXT, `images` TEXT, `page` INTEGER NOT NULL, `ordinal` INTEGER NOT NULL, `curator_id` INTEGER, `curator_slug` TEXT, `curator_name` TEXT, `curator_bio` TEXT, `curator_official` INTEGER, `curator_playCount` INTEGER, `curator_playlistsCount` INTEGER, `curator_images` TEXT, PRIMARY KEY(`id`))")
            connection.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `count` INTEGER, `ordinal` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            // Deleting a playlist or a tag also deletes its cross-reference rows, but only with
            // foreign keys enabled in onOpen.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `playlist_tag_cross_ref` (`playlistId` INTEGER NOT NULL, `tagId` INTEGER NOT NULL, `ordinal` INTEGER NOT NULL, PRIMARY KEY(`playlistId`, `tagId`), FOREIGN KEY(`playlistId`) REFERENCES `playlists`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`tagId`) REFERENCES `tags`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        }
        override fun dropAllTables(connection: SQLiteConnection) = Unit
        override fun onCreate(connection: SQLiteConnection) = Unit
        override fun onOpen(connection: SQLiteConnection) = connection.execSQL("PRAGMA foreign_keys = ON")
        override fun onPreMigrate(connection: SQLiteConnection) = Unit
        override fun onPostMigrate(connection: SQLiteConnection) = Unit
        override fun onValidateSchema(connection: SQLiteConnection) = ValidationResult(true, null)
    }

    companion object {
        fun create(): PlaylistsDatabase =
            Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication()) { InMemoryPlaylistsDatabase() }.allowMainThreadQueries().build()
    }
}
