/*
 * Stores playback performance events locally and sends them in batches to a remote recipient.
 * handleEvent drops events that repeat the context of a just-skipped track; otherwise it inserts
 * them and lets the validators remember skips. submitPendingEvents, called by the pending events
 * loop, loads a batch, holds back very recent events, strips false starts through filterEvents and
 * sends the rest. On success or a client failure the batch is passed to saveRecipients, which the
 * code's comments treat as deletion. On a server or other failure the batch stays stored for a
 * later pass.
 */
package app.reporting

import app.reporting.PerformanceAction as ContentInfo2
import app.analytics.CrashlyticsTracker
import app.logfile.TaggedLogger
import app.model.state.EmptyCoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import recipient.RecipientRepository
import kotlin.time.Duration.Companion.seconds

class PerformanceReportingManager(
  private val performanceEventsRepository: RecipientRepository,
  private val crashAnalytics: CrashlyticsTracker,
  val coroutineScope: EmptyCoroutineScope
) {
  var job: Job? = null
  /**
   * filterEvents folds once per entry here, so a single entry means one false-start pass.
   */
  private val deleteFilters = listOf(FalseStartEventFilter.INSTANCE)
  /**
   * Each validator keeps the last accepted Skip event, or null, in its event property.
   */
  private val eventValidators = listOf(PostSkipValidator())
  private val logger = TaggedLogger("PerformanceReportingManager")

  /** will leave events <2 seconds old on the local storage */
  internal suspend fun submitPendingEvents() {
    val now = DateTime.now().millis
    val database = performanceEventsRepository.localSource.database
    // Loads at most 300 events on the database's own dispatcher and keeps only those recorded
    // strictly more than 2000 ms ago: with now at 10000, recordedAt 7999 passes and 8000 waits.
    // False starts are then removed and deleted inside filterEvents.
    val events =
      withContext(database.dispatcher) { database.loadPendingEvents(300) }
        .filterTo(ArrayList()) { it.recordedAt < now - 2.seconds.inWholeMilliseconds }
        .run { filterEvents(events = this, deleteFilters) }

    if (events.isEmpty()) {
      logger.info("submitPendingEvents: no events ready to submit at this time.")
      return
    }
    val result =
      if (events.isEmpty()) DefaultEventFilter.INSTANCE
      else performanceEventsRepository.remoteRecipient.sendEvents(events)

    // A ServerFailure only logs, so the batch stays stored and is retried on the next loop pass.
    when (result) {
      DefaultEventFilter.INSTANCE -> {
        logger.warn("Successfully submitted ${events.size} events.")
        performanceEventsRepository.saveRecipients(events) // delete send events
      }

      is ClientFailure -> {
        // log an error and discard the recordBatch
        logger.error("Failed to submit ${events.size} events; client error. Discarding events.", result.originalException)
        crashAnalytics.recordError(result.originalException, emptyMap(), "PerformanceReportingManager")
        performanceEventsRepository.saveRecipients(events)
      }

      is ServerFailure ->
        logger.error("Failed to submit ${events.size} events; server error.", result.originalException)

      is OtherFailure -> {
        // Unlike a client failure, this batch is not discarded and will be sent again later.
        logger.error("Failed to submit ${events.size} events; other error.", result.originalException)
        crashAnalytics.recordError(result.originalException, emptyMap(), "PerformanceReportingManager")
      }
    }
  }

  /**
   * Drops the event when a validator's stored skip has the same audio token, track, channel,
   * playlist and purpose; otherwise it stores the event and updates the validators.
   */
  suspend fun handleEvent(event: PerformanceEvent) {
    if (eventValidators.isNotEmpty()) {
      eventValidators.firstOrNull { v ->
        val delegate = v.event
        // Needed because with no stored skip, comparisons like null == null would otherwise count
        // as matches.
        val delegateNotNull = delegate != null
        val equalAudioToken = event.audioToken == delegate?.audioToken
        val equalTrackId = event.trackId == delegate?.trackId
        val equalChannelNotNull = event.channelId == delegate?.channelId
        val equalPlaylistNotNull = event.playlistId == delegate?.playlistId
        val equalPurpose = event.contentPurpose == delegate?.contentPurpose
        delegateNotNull && equalAudioToken && equalTrackId && equalChannelNotNull &&
          equalPlaylistNotNull && equalPurpose
      }?.run {
        logger.warn("Not recording more events about a track that was just skipped.")
        logger.warn("Discarding incoming event $event.")
        // Returning here leaves the stored skip in place, so every later matching event is also
        // dropped until a different event is accepted.
        return
      }
    }

    logger.warn("Adding $event")
    performanceEventsRepository.localSource.insert(event)
    // A Skip becomes the new reference, and any other action clears it.
    eventValidators.forEach { it.event = if (event.action == ContentInfo2.Skip) event else null }
  }

  /**
   * For each filter pass, finds every Start at timestamp 0 and pairs it with the first End in the
   * same track, channel, playlist and purpose at 1000 ms or less. Both events of a pair are
   * removed. For example, Start 0 with End 700 on track 5 are dropped, but an End at 1500 keeps
   * both.
   */
  suspend fun filterEvents(
    events: ArrayList<PerformanceEvent>,
    filters: List<FalseStartEventFilter>
  ): List<PerformanceEvent> =
    filters.fold(events as List<PerformanceEvent>) { eventsToFilter, filter ->
      eventsToFilter.filter { it.action == ContentInfo2.Start && it.eventTimestampMs == 0L }
        .flatMap { startEvent: PerformanceEvent ->
          val end: PerformanceEvent? =
            eventsToFilter.find { endEvent: PerformanceEvent ->
              endEvent.trackId == startEvent.trackId &&
                endEvent.action == ContentInfo2.End &&
                endEvent.channelId == startEvent.channelId &&
                endEvent.playlistId == startEvent.playlistId &&
                endEvent.contentPurpose == startEvent.contentPurpose &&
                endEvent.eventTimestampMs <= 1.seconds.inWholeMilliseconds
            }
          // A Start without a quick matching End is a real play and stays in the batch.
          if (end == null) {
            emptyList()
          } else {
            FalseStartEventFilter.logger.info("Removing false start for track ${startEvent.trackId}; played the first ${end.eventTimestampMs}ms before getting paused.")
            listOf(startEvent, end)
          }
        }
        .let { events -> eventsToFilter - events.toSet() }
    }.let { allEvents ->
      val filteredOut = events - allEvents.toSet()
      // Only events actually removed by the passes are deleted from storage, and the survivors are
      // returned for sending.
      if (filteredOut.isNotEmpty()) {
        logger.warn("deleting ${filteredOut.size} filtered events")
        performanceEventsRepository.saveRecipients(filteredOut)
      }
      allEvents
    }
}
