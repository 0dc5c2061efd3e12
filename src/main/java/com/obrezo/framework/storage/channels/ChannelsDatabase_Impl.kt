/*
 * Concrete channels database over the ChannelEntity, ChannelFilterEntity and
 * ChannelToFilterCrossRef tables. The DAO is built lazily from this instance. The same three
 * tables are tracked for changes and are cleared together. DatabaseOpenDelegate receives this
 * instance when Room opens the database.
 */
package com.obrezo.framework.storage.channels

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.channels3.ChannelDao
import app.keyvalue.DatabaseOpenDelegate
import kotlin.reflect.KClass

internal class ChannelsDatabase_Impl : ChannelsDatabase() {

    /**
     * Kotlin's default synchronized lazy builds the DAO once, on the first getChannelsDao call.
     */
    private val _channelsDao: Lazy<ChannelDao> = lazy { ChannelDao_Impl(this@ChannelsDatabase_Impl) }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return mutableListOf()
    }

    /**
     * The empty maps mean no shadow tables or views; keep this table list and the one in
     * clearAllTables in step when a table is added.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "ChannelEntity", "ChannelFilterEntity", "ChannelToFilterCrossRef")

    override fun clearAllTables() {
        // False means Room does no foreign-key handling while it deletes rows from the three
        // tables.
        performClear(false, "ChannelEntity", "ChannelFilterEntity", "ChannelToFilterCrossRef")
    }

    /** Called by the open delegate once the connection is open. */
    fun onOpen(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    override fun createOpenDelegate(): RoomOpenDelegateMarker = DatabaseOpenDelegate(this)

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mutableMapOf<KClass<*>, List<KClass<*>>>().apply {
            put(ChannelDao::class, emptyList())
        }

    override fun getChannelsDao(): ChannelDao = _channelsDao.value
}
