package app.keyvalue

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase

/**
 * Room DAO of AppDatabase's KeyValue table. Writes run on a connection of [database] through
 * [insertAdapter], which replaces the row of the same key.
 */
abstract class KeyValueDao(@JvmField val database: RoomDatabase) {
    abstract val insertAdapter: EntityInsertAdapter<KeyValue>
}
