package app.joins

import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/** Database flows joined with the rows they relate to. */
object JoinedFlows {
    /**
     * Each value of [flow] completed by [relation], run on [context] in one transaction of
     * [database] (so the related rows match the ones read).
     */
    fun join(flow: Flow<*>, context: CoroutineContext, database: RoomDatabase, relation: (Any?) -> Any?): Flow<Any?> =
        flow.map { rows -> withContext(context) { database.runInTransaction(Callable { relation(rows) }) } }
}
