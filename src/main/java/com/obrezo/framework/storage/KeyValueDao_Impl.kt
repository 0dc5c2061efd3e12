/*
 * Supplies KeyValueDao's insert adapter, which writes a key and a nullable value into the KeyValue
 * table.
 */
package com.obrezo.framework.storage

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import app.keyvalue.KeyValue
import app.keyvalue.KeyValueDao

/** Hand-written implementation of [KeyValueDao] (no Room annotation processing here). */
internal class KeyValueDao_Impl(database: RoomDatabase) : KeyValueDao(database) {
    override val insertAdapter: EntityInsertAdapter<KeyValue> = object : EntityInsertAdapter<KeyValue>() {
        // OR REPLACE makes an insert for an existing key overwrite its value.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `KeyValue` (`Key`,`Value`) VALUES (?,?)"

        override fun bind(statement: SQLiteStatement, entity: KeyValue) {
            statement.bindText(1, entity.key)
            val value = entity.value
            // A null value is stored as SQL NULL.
            if (value == null) statement.bindNull(2) else statement.bindText(2, value)
        }
    }
}
