package app.sync2

import app.logfile.TaggedLogger
import app.member.FollowedChannelsManager
import app.member.FollowedPlaylistsManager
import app.member.FollowedShowsSync
import app.model.state.EmptyCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.joda.time.Duration
import player.MediaInfo as MediaInfo2
import player.MediaInfoMonitor
import app.allalin.TrackVoteManager
import kotlinx.coroutines.coroutineScope
import listening.ListeningTracker as ListenerHolder
import votes.TrackInfo

class InteractionEventManager(
    val mediaInfoMonitor: MediaInfoMonitor,
    internal val trackVoteManager: TrackVoteManager,
    @JvmField internal val followedChannelsManager: FollowedChannelsManager,
    @JvmField internal val followedPlaylistsManager: FollowedPlaylistsManager,
    @JvmField internal val followedShowsManager: FollowedShowsSync,
    coroutineScope: EmptyCoroutineScope
) {
    private val coroutineScope: CoroutineScope = coroutineScope
    private val logger: TaggedLogger = TaggedLogger("InteractionEventManager")

    private var state: List<PlayerHandler> = emptyList()
    internal val contentHolder = ListenerHolder().apply {
        manager = this@InteractionEventManager
        // The listen-time watcher's logger is created here but not kept
        TaggedLogger("InteractionEventManager.listenTimeWatcher")
    }
    internal var currentTrackVote: TrackInfo? = null
    internal var playbackState: MediaInfo2? = null

    private val mutex = Mutex()
    private val notifyMutex = Mutex()
    private val eventQueue = ArrayDeque<PlayerAction>()
    private var listening: Boolean = false
    private var job: Job? = null

    // The senders (tune-ins, likes, follows, listening time) start with the manager.
    init {
        job = this.coroutineScope.launch { SyncStarter(this, this@InteractionEventManager).start() }
    }

    /** Reports the listening time of [holder]'s content while it plays (ListenTimeWatcher). */
    suspend fun trackListening(holder: ListenerHolder) = coroutineScope { ListenTimeWatcher(holder, this@InteractionEventManager)(this) }

    /** Adds a handler: every later event reaches it, in priority order. */
    fun register(handler: PlayerHandler) {
        state = state + handler
    }

    /**
     * Only one caller dispatches at a time. Events that arrive while it runs are queued, and the
     * same dispatcher drains them in arrival order before it releases the mutex.
     */
    suspend fun notifyEvent(event: PlayerAction) {
        // While another event is being dispatched, queue this one for that dispatcher to pick up
        notifyMutex.withLock {
            if (mutex.isLocked) {
                eventQueue.addLast(event)
                return
            }
        }
        mutex.withLock {
            var next: PlayerAction? = event
            while (next != null) {
                val current: PlayerAction = next
                logger.warn("notifyEvent: ${current.getActionName()}")

                // Handlers run in ascending priority order. Once any handler reports the event as
                // handled, listening stays true. Every handler after that, and every later event,
                // then receives false as the second argument.
                state.sortedBy {it.priority}.forEach { handler ->
                    val handled = handler.handle(current, !listening)
                    if (handled && !listening) {
                        listening = true
                    }
                }
                // The queue is read under the same lock that enqueuers use, so no event is lost
                // between checks.
                next = notifyMutex.withLock {
                    if (eventQueue.isNotEmpty()) eventQueue.removeFirst() else null
                }
            }
        }
        // An event queued between the last empty check and the release is dispatched here
        notifyMutex.withLock { eventQueue.removeFirstOrNull() }?.let { notifyEvent(it) }
    }

    companion object {
        /**
         * Thirty seconds. ListenTimeWatcher waits this long between reports and uses it as the
         * reported duration.
         */
        val CONTENT_LISTENED_INTERVAL: Duration = Duration.standardSeconds(30)
    }
}
