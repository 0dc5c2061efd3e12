package com.obrezo.framework.storage.playlists

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.keyvalue.DatabaseOpenDelegate
import app.playlist2.PlaylistDao
import kotlin.reflect.KClass

internal class PlaylistsDatabase_Impl : PlaylistsDatabase() {

    /**
     * Created once on first use, then reused.
     */
    private val _playlistsDao: Lazy<PlaylistDao> = lazy { PlaylistDao_Impl(this@PlaylistsDatabase_Impl) }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return mutableListOf()
    }

    /**
     * These names are lower-case SQL table names, not entity class names, and must match the
     * schema exactly.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "playlists", "tags", "playlist_tag_cross_ref")

    override fun createOpenDelegate(): RoomOpenDelegateMarker = DatabaseOpenDelegate(this)

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mutableMapOf<KClass<*>, List<KClass<*>>>().apply {
            // PlaylistDao uses no type converters.
            put(PlaylistDao::class, emptyList())
        }

    override fun getPlaylistsDao(): PlaylistDao = _playlistsDao.value
}
