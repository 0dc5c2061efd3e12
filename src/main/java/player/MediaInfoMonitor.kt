package player

import app.bootstrap.UserContextManager
import app.logfile.TaggedLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import app.billing2.DrariViaSignal
import userpass.toPassSignal

/**
 * Monitors and exposes current media information.
 *
 * Media information consists of :
 * - current player context
 * - current track
 * - playback state
 */
@JvmSuppressWildcards
class MediaInfoMonitor(
    val playerContextHolder: PlayerContextHolder,
    private val trackPlayerInfoStream: PlayerStateFlows,
    private val userContextManager: UserContextManager,
    private val coroutineScope: CoroutineScopeWrapper
) {

    private var isStarted = false

    private var monitorJob: Job? = null
    private var statusJob: Job? = null

    @JvmField
    val logger = TaggedLogger("MediaInfoMonitor")

    /**
     * A null user context maps to a null signal rather than being dropped.
     */
    val userContextStatus =
        userContextManager.userContextState.map { it?.toPassSignal() }

    /**
     * Starts as null until something writes a status.
     */
    private val statusFlow = MutableStateFlow<Any?>(null)

    val status: StateFlow<Any?> = statusFlow

    private val playerStatusListener = StatusListener(this, 0)
    private val contextListener = StatusListener(this, 1)
    private val userListener = StatusListener(this, 2)

    /** What [status] publishes: the media info again after each change of track, player status or live state. */
    @JvmField
    val mediaInfoState = statusFlow

    init {
        trackPlayerInfoStream.observableTrack.addListener(playerStatusListener)
        trackPlayerInfoStream.observableTrackStatus.addListener(contextListener)
        trackPlayerInfoStream.observableIsLive.addListener(userListener)
    }


    /**
     * Returns null unless the user has a DrariViaSignal and a player context is present. A
     * missing track-player status counts as not playing and not buffering.
     */
    fun currentMediaInfo(): MediaInfo? {
        val userContextStatus = userContextManager.userContextState.value
        return if (userContextStatus?.toPassSignal() is DrariViaSignal) {
            val playerContext = playerContextHolder.getPlayerContext()
            if (playerContext != null) {
                MediaInfo(
                    playerContext,
                    trackPlayerInfoStream.getTrackWithContext(),
                    isPlaying = trackPlayerInfoStream.getTrackStatus()?.isTryingToPlay == true,
                    isBuffering = trackPlayerInfoStream.getTrackStatus()?.isBuffering == true,
                    isLive = trackPlayerInfoStream.isLive()
                )
            } else null
        } else null
    }
}
