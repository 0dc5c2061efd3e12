/*
 * Concrete performance-events database holding the single table PerformanceEventEntity. It builds
 * its DAO lazily on first request, registers that table with the invalidation tracker and deletes
 * its rows on clearAllTables. It also hands itself to DatabaseOpenDelegate when Room opens it.
 */
package com.obrezo.framework.storage.performanceEvents

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.keyvalue.DatabaseOpenDelegate
import app.storage.events.PerformanceEventDao
import kotlin.reflect.KClass

internal class PerformanceEventsDatabase_Impl : PerformanceEventsDatabase() {

    /**
     * Kotlin's default synchronized lazy creates the DAO only once, even when two threads ask for
     * it first at the same time.
     */
    private val _performanceEventsDao: Lazy<PerformanceEventDao> = lazy { PerformanceEventDao_Impl(this@PerformanceEventsDatabase_Impl) }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // No auto-migrations are defined, and any specs passed in are ignored.
        return mutableListOf()
    }

    /**
     * The empty maps mean there are no shadow tables and no views.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "PerformanceEventEntity")

    override fun clearAllTables() {
        performClear(false, "PerformanceEventEntity")
    }

    /** Called by the open delegate once the connection is open. */
    fun onOpen(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    override fun createOpenDelegate(): RoomOpenDelegateMarker = DatabaseOpenDelegate(this)

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mutableMapOf<KClass<*>, List<KClass<*>>>().apply {
            put(PerformanceEventDao::class, emptyList())
        }

    override fun getPerformanceEventsDao(): PerformanceEventDao = _performanceEventsDao.value
}
