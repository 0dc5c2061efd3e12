package app.storage.events

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import com.obrezo.framework.storage.performanceEvents.PerformanceEventEntity

/**
 * Room DAO of PerformanceEventsDatabase. Callers run the adapters on a connection of [database].
 */
abstract class PerformanceEventDao(@JvmField val database: RoomDatabase) {
    abstract val insertAdapter: EntityInsertAdapter<PerformanceEventEntity>

    /** Deletes by id; callers bind it to a statement they prepared themselves. */
    abstract val deleteAdapter: DeleteAdapter

    abstract class DeleteAdapter : EntityDeleteOrUpdateAdapter<Any>() {
        public abstract override fun bind(statement: SQLiteStatement, entity: Any)
    }
}
