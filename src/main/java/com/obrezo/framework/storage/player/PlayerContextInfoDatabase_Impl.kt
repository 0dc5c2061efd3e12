/*
 * Concrete player-context database over the three PlayerContextInfoEntity tables for channels,
 * playlists and show episodes. Its DAO, typed as PlayerContextRepository, is built lazily, and the
 * same three tables are both change-tracked and cleared. Unlike the other databases here, its DAO
 * declares MoshiHolder as a needed type converter.
 */
package com.obrezo.framework.storage.player

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.keyvalue.DatabaseOpenDelegate
import app.playercontext.MoshiHolder
import app.playercontext.PlayerContextRepository
import kotlin.reflect.KClass

internal class PlayerContextInfoDatabase_Impl : PlayerContextInfoDatabase() {

    /**
     * Lazy builds the DAO once, on the first getPlayerContextInfoDao call, from this database.
     */
    private val _playerContextInfoDao: Lazy<PlayerContextRepository> = lazy { PlayerContextRepository_Impl(this@PlayerContextInfoDatabase_Impl) }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return mutableListOf()
    }

    /**
     * The empty maps mean that no shadow tables or views are tracked.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "ChannelPlayerContextInfoEntity", "PlaylistPlayerContextInfoEntity", "ShowEpisodePlayerContextInfoEntity")

    override fun clearAllTables() {
        // The array is spread with * because performClear takes the table names as varargs; false
        // means no foreign-key handling.
        val tables = arrayOf("ChannelPlayerContextInfoEntity", "PlaylistPlayerContextInfoEntity", "ShowEpisodePlayerContextInfoEntity")
        // Asserts it is off the main thread and outside a transaction, then deletes all rows of the tables
        performClear(false, *tables)
    }

    /** Called by the open delegate once the connection is open. */
    fun onOpen(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    override fun createOpenDelegate(): RoomOpenDelegateMarker = DatabaseOpenDelegate(this)

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mutableMapOf<KClass<*>, List<KClass<*>>>().apply {
            // Room uses this map to pair type converters with the DAO that needs them; here it
            // records that PlayerContextRepository relies on MoshiHolder.
            put(PlayerContextRepository::class, listOf(MoshiHolder::class))
        }

    override fun getPlayerContextInfoDao(): PlayerContextRepository = _playerContextInfoDao.value
}
