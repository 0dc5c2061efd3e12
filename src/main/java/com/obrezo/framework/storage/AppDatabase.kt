/*
 * Declares the key-value Room database and its one DAO accessor.
 */
package com.obrezo.framework.storage

import androidx.room.RoomDatabase
import app.keyvalue.KeyValueDao

abstract class AppDatabase: RoomDatabase() {

    abstract fun getKeyValueDao(): KeyValueDao

}
