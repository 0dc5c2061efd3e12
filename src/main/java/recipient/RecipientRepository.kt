/*
 * Stores performance events in a Room database and sends them to the server in batches.
 * PerformanceEventsStore runs raw SQL through performBlocking on the dao's database.
 * LocalRecipientSource inserts on the store's dispatcher. RemoteRecipientSource turns events into
 * DTOs and sorts the answer into a FindChannelFilterContinuation. RecipientRepository deletes the
 * events it is given, also on the store's dispatcher.
 */
package recipient

import androidx.room.util.performBlocking
import app.api2.PerformanceEventApi
import app.cache2.ContentPurpose
import app.model.state.Failure
import app.reporting.ClientFailure
import app.reporting.DefaultEventFilter
import app.reporting.FindChannelFilterContinuation
import app.reporting.OtherFailure
import app.reporting.PerformanceAction
import app.reporting.PerformanceEvent
import app.reporting.ServerFailure
import app.storage.events.PerformanceEventDao
import com.obrezo.framework.networking.dataTransferObjects.AudioPerformanceEventDto
import com.obrezo.framework.networking.errors.HttpResponseException
import com.obrezo.framework.storage.performanceEvents.PerformanceEventEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** The performance events waiting to be sent, kept in performance_events.db. */
class PerformanceEventsStore(private val dao: PerformanceEventDao, val dispatcher: CoroutineDispatcher) {
    /** The oldest [limit] events, by the time they were recorded. */
    fun loadPendingEvents(limit: Int): List<PerformanceEvent> = performBlocking(dao.database, true, false) { connection ->
        connection.prepare("SELECT * FROM PerformanceEventEntity ORDER BY recordedAt LIMIT ?").use { st ->
            st.bindLong(1, limit.toLong())
            val events = ArrayList<PerformanceEvent>()
            while (st.step()) {
                // Columns are found by name on each row, and a SQL null in a nullable column
                // becomes null. trackId, eventTimestampMs and recordedAt are forced with !!, so a
                // null in any of them throws.
                fun long(name: String) = st.getColumnNames().indexOf(name).let { if (st.isNull(it)) null else st.getLong(it) }
                fun text(name: String) = st.getText(st.getColumnNames().indexOf(name))
                // contentPurpose and action are read back with valueOf from the names that insert
                // stores with .name. A stored name that matches no enum constant throws
                // IllegalArgumentException.
                events += PerformanceEvent(
                    0, text("appVersion"), text("audioToken"), long("trackId")!!, long("channelId"), long("playlistId"),
                    ContentPurpose.valueOf(text("contentPurpose")), PerformanceAction.valueOf(text("action")),
                    long("eventTimestampMs")!!, long("destinationTimestampMs"), long("recordedAt")!!,
                )
            }
            events
        }
    }

    /**
     * The flags differ from loadPendingEvents (false, true instead of true, false), so the insert
     * runs as a write inside a transaction.
     */
    fun insert(event: PerformanceEvent) = performBlocking(dao.database, false, true) {
        dao.insertAdapter.insert(it, event.run {
            PerformanceEventEntity(appVersion, audioToken, trackId, channelId, playlistId, contentPurpose.name, action.name, eventTimestampMs, destinationTimestampMs, recordedAt)
        })
    }

    /**
     * Each event is matched on five fields, and every stored row equal on all five is deleted. An
     * event with no matching row deletes nothing, and all events share one transaction.
     */
    fun delete(events: List<PerformanceEvent>) = performBlocking(dao.database, false, true) { connection ->
        connection.prepare("DELETE FROM PerformanceEventEntity WHERE audioToken = ? AND trackId = ? AND action = ? AND eventTimestampMs = ? AND recordedAt = ?").use { st ->
            for (event in events) {
                st.bindText(1, event.audioToken); st.bindLong(2, event.trackId); st.bindText(3, event.action.name)
                st.bindLong(4, event.eventTimestampMs); st.bindLong(5, event.recordedAt)
                // reset lets the one prepared statement be bound again and stepped for the next
                // event. Each pass rebinds all five parameters.
                st.step(); st.reset()
            }
        }
    }
}

/** The local side: stores each new event. */
class LocalRecipientSource(val database: PerformanceEventsStore) {
    /**
     * The blocking insert runs on the store's dispatcher, so the suspending caller's thread is not
     * blocked by the database write.
     */
    suspend fun insert(event: PerformanceEvent) = withContext(database.dispatcher) { database.insert(event) }
}

/** The remote side: sends a batch (POST performance_events). */
class RemoteRecipientSource(private val api: PerformanceEventApi) {
    suspend fun sendEvents(events: List<PerformanceEvent>): FindChannelFilterContinuation {
        val result = api.postPerformanceEvents(events.map {
            // Timestamps go out as Float seconds, so an eventTimestampMs of 1500 is sent as 1.5.
            // recordedAt is sent unchanged, and enum names are lowercased.
            AudioPerformanceEventDto("audio_performance_event", AudioPerformanceEventDto.PayloadDto(
                it.appVersion, it.audioToken, it.trackId, it.channelId, it.playlistId, it.contentPurpose.name.lowercase(), it.action.name.lowercase(),
                it.eventTimestampMs / 1000f, it.destinationTimestampMs?.let { ms -> ms / 1000f }, it.recordedAt,
            ))
        })
        // Any result that is not a Failure counts as sent.
        if (result !is Failure) return DefaultEventFilter.INSTANCE
        val error = result.throwable
        // A refusal of the client's request is not retried; server and other errors are.
        return when {
            // A 422 gives ClientFailure and a 503 gives ServerFailure. An exception that is not an
            // HTTP error, such as an IOException, gives OtherFailure.
            error is HttpResponseException && error.statusCode in 400..499 -> ClientFailure(error)
            error is HttpResponseException -> ServerFailure(error)
            else -> OtherFailure(error)
        }
    }
}

/** Performance events: stored as they happen and sent in batches; [saveRecipients] drops sent or discarded ones. */
class RecipientRepository(val localSource: LocalRecipientSource, val remoteRecipient: RemoteRecipientSource) {
    /**
     * Runs the delete on the same dispatcher as inserts, after a batch has been sent or discarded.
     */
    suspend fun saveRecipients(events: List<PerformanceEvent>) = withContext(localSource.database.dispatcher) {
        localSource.database.delete(events)
    }
}
