/*
 * Supplies the SQL text and the parameter binding that the inherited PerformanceEventDao uses to
 * insert and delete PerformanceEventEntity rows. The insert adapter binds all eleven columns in
 * the order of its column list, and the delete adapter matches on id alone.
 */
package com.obrezo.framework.storage.performanceEvents

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import app.storage.events.PerformanceEventDao

/** Hand-written implementation of [PerformanceEventDao] (no Room annotation processing here). */
internal class PerformanceEventDao_Impl(database: RoomDatabase) : PerformanceEventDao(database) {
    override val insertAdapter: EntityInsertAdapter<PerformanceEventEntity> = object : EntityInsertAdapter<PerformanceEventEntity>() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new entity gets an id chosen by the
        // database, while a nonzero id is written as given; OR ABORT fails the insert on a
        // clashing id.
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `PerformanceEventEntity` (`appVersion`,`audioToken`,`trackId`,`channelId`,`playlistId`,`contentPurpose`,`action`,`eventTimestampMs`,`destinationTimestampMs`,`recordedAt`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"

        override fun bind(statement: SQLiteStatement, entity: PerformanceEventEntity) {
            statement.bindText(1, entity.appVersion)
            statement.bindText(2, entity.audioToken)
            statement.bindLong(3, entity.trackId)
            // The nullable columns bind SQL NULL when absent.
            entity.channelId.let { if (it == null) statement.bindNull(4) else statement.bindLong(4, it) }
            entity.playlistId.let { if (it == null) statement.bindNull(5) else statement.bindLong(5, it) }
            statement.bindText(6, entity.contentPurpose)
            statement.bindText(7, entity.action)
            statement.bindLong(8, entity.eventTimestampMs)
            entity.destinationTimestampMs.let { if (it == null) statement.bindNull(9) else statement.bindLong(9, it) }
            statement.bindLong(10, entity.recordedAt)
            // Index 11 feeds nullif, so an id of 0 is stored as a generated key.
            statement.bindLong(11, entity.id)
        }
    }

    override val deleteAdapter: DeleteAdapter = object : DeleteAdapter() {
        override fun createQuery(): String = "DELETE FROM `PerformanceEventEntity` WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: Any) {
            statement.bindLong(1, (entity as PerformanceEventEntity).id)
        }
    }
}
