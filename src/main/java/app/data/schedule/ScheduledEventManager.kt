/*
 * Passes each list of upcoming events from the repository on to registered callbacks. The first
 * addListener call launches one coroutine in the supplied scope that collects the repository's
 * events. Later calls only add to the callback set. clearChannelAndTimers cancels the channel and
 * timer jobs but leaves that collection running.
 */
package app.data.schedule

import app.model.state.ScopeHolder
import app.logfile.TaggedLogger
import app.ping.PingRepository
import upcomingevents.UpcomingEventsRepositoryImpl as UpcomingEventsRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ScheduledEventManager(
  val upcomingEventsRepository: UpcomingEventsRepository,
  pingRepository: PingRepository,
  coroutineScope: ScopeHolder
) {
  private val coroutineScope: CoroutineScope = coroutineScope
  private val logger: TaggedLogger = TaggedLogger("ScheduledEventManager")
  private var emptyListeners: Set<(Any?) -> Unit> = emptySet()
  private var listeners: Set<(Any?) -> Unit> = emptySet()
  private var channelJob: Job? = null
  private var collectJob: Job? = null
  private var timerJob: Job? = null
  fun addListener(listener: (Any?) -> Unit) {
    // The lock makes the null check and the launch atomic, so two concurrent first registrations
    // cannot start two collectors.
    synchronized(this) {
      // The set is replaced rather than changed, so an emission already iterating the old set is
      // not disturbed. Adding the same lambda instance twice keeps one entry.
      this.listeners = this.listeners + listener
      if (this.collectJob == null) {
        this.logger.debug("Starting to listen for upcoming events changes")
        this.collectJob = this.coroutineScope.launch {
          upcomingEventsRepository.events.collect(EventCollector())
        }
      }
    }
  }

  fun clearChannelAndTimers() {
    this.logger.info("Clearing channel and timers.")
    this.channelJob?.cancel(null)
    this.channelJob = null
    this.timerJob?.cancel(null)
    this.timerJob = null
  }

  /** Hands each new list of upcoming events to every registered listener. */
  private inner class EventCollector : FlowCollector<List<UpcomingEvent>> {
    /**
     * The listener field is read on each emission, so callbacks added after collection started
     * receive later lists.
     */
    override suspend fun emit(value: List<UpcomingEvent>) = listeners.forEach { it(value) }
  }
}
