/*
 * Concrete key-value database that builds its single DAO lazily, watches and clears only the
 * KeyValue table, and declares no auto-migrations. When Room opens it, DatabaseOpenDelegate
 * receives this instance.
 */
package com.obrezo.framework.storage

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.keyvalue.DatabaseOpenDelegate
import app.keyvalue.KeyValueDao
import kotlin.reflect.KClass

internal class AppDatabase_Impl : AppDatabase() {

    /**
     * Kotlin's default synchronized lazy builds the DAO once, on first access, and hands it this
     * database.
     */
    private val _keyValueDao: Lazy<KeyValueDao> = lazy { KeyValueDao_Impl(this@AppDatabase_Impl) }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return mutableListOf()
    }

    /**
     * The empty maps mean there are no shadow tables or views, so only changes to KeyValue are
     * tracked.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "KeyValue")

    override fun clearAllTables() {
        // False means Room does no foreign-key handling while it deletes the rows.
        performClear(false, "KeyValue")
    }

    /** Called by the open delegate once the connection is open. */
    fun onOpen(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    override fun createOpenDelegate(): RoomOpenDelegateMarker = DatabaseOpenDelegate(this)

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mutableMapOf<KClass<*>, List<KClass<*>>>().apply {
            put(KeyValueDao::class, emptyList())
        }

    override fun getKeyValueDao(): KeyValueDao = _keyValueDao.value
}
