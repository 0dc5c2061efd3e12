/*
 * Declares the performance-events Room database and its single DAO accessor.
 */
package com.obrezo.framework.storage.performanceEvents

import androidx.room.RoomDatabase
import app.storage.events.PerformanceEventDao

abstract class PerformanceEventsDatabase : RoomDatabase() {
    abstract fun getPerformanceEventsDao(): PerformanceEventDao
}
