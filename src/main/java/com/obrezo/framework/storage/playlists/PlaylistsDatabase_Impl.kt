/*
 * Concrete playlists database over the playlists, tags and playlist_tag_cross_ref tables. It
 * builds its DAO lazily and tracks and clears those three tables together. It hands itself to
 * DatabaseOpenDelegate when Room opens it.
 */
package com.obrezo.framework.storage.playlists

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.keyvalue.DatabaseOpenDelegate
import app.playlist2.PlaylistDao
import kotlin.reflect.KClass

internal class PlaylistsDatabase_Impl : PlaylistsDatabase() {

    /**
     * Lazy creates the DAO once, on the first getPlaylistsDao call, and passes it this database.
     */
    private val _playlistsDao: Lazy<PlaylistDao> = lazy { PlaylistDao(this@PlaylistsDatabase_Impl) }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return mutableListOf()
    }

    /**
     * The empty maps mean no shadow tables or views, so only the three listed tables are watched.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "playlists", "tags", "playlist_tag_cross_ref")

    override fun clearAllTables() {
        // True, unlike in the other databases here, tells Room that these tables have foreign
        // keys, so it accounts for them while deleting the rows.
        performClear(true, "playlists", "tags", "playlist_tag_cross_ref")
    }

    /** Called by the open delegate once the connection is open. */
    fun onOpen(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    override fun createOpenDelegate(): RoomOpenDelegateMarker = DatabaseOpenDelegate(this)

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mutableMapOf<KClass<*>, List<KClass<*>>>().apply {
            put(PlaylistDao::class, emptyList())
        }

    override fun getPlaylistsDao(): PlaylistDao = _playlistsDao.value
}
