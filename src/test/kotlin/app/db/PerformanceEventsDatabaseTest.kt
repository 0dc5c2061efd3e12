/*
 * Opens the performance events database through the app component and works directly on its DAO's
 * insert and delete adapters inside Room's performBlocking, then reads the table back with raw
 * SQL. Two events are inserted and the first is deleted by its id. The test then checks every
 * column of the one row left.
 */
package app.db

import androidx.room.util.performBlocking
import com.obrezo.app.ObreZoApplication
import com.obrezo.framework.storage.performanceEvents.PerformanceEventEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Recorded playback events: performance_events.db opened through the app's provider and the open delegate (kind 2). */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class PerformanceEventsDatabaseTest {
    /**
     * A getter, so each access reads the Robolectric application currently in use.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ObreZoApplication

    /**
     * A null seekTo gives the action "Play" and any other value gives "Seek"; the other two
     * numbers are offset by trackId, so track 2 gets 1002 and 5002.
     */
    private fun event(trackId: Long, channelId: Long?, seekTo: Long?) =
        PerformanceEventEntity("1.0", "tok", trackId, channelId, null, "Music", if (seekTo == null) "Play" else "Seek", 1000 + trackId, seekTo, 5000 + trackId)

    @Test
    fun recordedEventsAreStoredAndDeletedById() = runBlocking(Dispatchers.IO) {
        val dao = app.appComponent.performanceEventsDatabaseProvider.get().getPerformanceEventsDao()
        val first = event(1, 7, null)
        val second = event(2, null, 90_000)
        // A writable call run inside a transaction.
        performBlocking(dao.database, false, true) { connection ->
            first.id = dao.insertAdapter.insertAndReturnId(connection, first)
            second.id = dao.insertAdapter.insertAndReturnId(connection, second)
        }
        performBlocking(dao.database, false, true) { connection ->
            connection.prepare("DELETE FROM `PerformanceEventEntity` WHERE `id` = ?").use { statement ->
                dao.deleteAdapter.bind(statement, first)
                statement.step()
            }
        }
        // A read-only call without a transaction.
        val rows = performBlocking(dao.database, true, false) { connection ->
            connection.prepare("SELECT trackId, channelId, action, destinationTimestampMs, id FROM PerformanceEventEntity").use { s ->
                buildList { while (s.step()) add(listOf(s.getLong(0), if (s.isNull(1)) null else s.getLong(1), s.getText(2), s.getLong(3), s.getLong(4))) }
            }
        }
        // Only the second event remains: track 2, no channel, action Seek, 90000 stored from its
        // seekTo, and the id it was given at insert.
        assertEquals(listOf(listOf(2L, null, "Seek", 90_000L, second.id)), rows)
    }
}
