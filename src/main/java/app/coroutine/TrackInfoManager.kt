/*
 * Keeps a map of current tracks keyed by channel id and pushes each new map to the registered
 * listeners. startUpdates launches the polling loop in the scope and subscribes trackCallback to
 * the player's observable track, so fresh track info arrives both by timer and by callback. Either
 * way it passes through toChannelCurrentTrack, loadTracks and updateCurrentTracks. loadTracks
 * merges the repository's tracks with the player's own channel track, and fetchTracks falls back
 * to currentTracks on failure, so that field serves as both cache and fallback. startUpdates does
 * nothing until listeners is non-empty.
 */
package app.coroutine

import app.model.state.Failure
import app.model.state.ScopeHolder
import app.model.state.Success

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.model.state.Callback2

import player.ChannelPlayerContextInfo
import player.PlayerContextHolder
import player.PlayerStateFlows

import app.channel2.ChannelCurrentTrackRepository

import app.cache2.ChannelCurrentTrack
import app.cache2.TrackWithContext

class TrackInfoManager(
    val currentTrackRepository: ChannelCurrentTrackRepository,
    val currentPlayerContextHolder: PlayerContextHolder,
    val trackPlayerInfoStream: PlayerStateFlows,
    val scope: ScopeHolder
) {
    /**
     * startUpdates relaunches the polling job only when this is null or no longer active, so
     * repeated calls don't stack loops.
     */
    var job: Job? = null

    var listeners: Set<(Map<Long, ChannelCurrentTrack>) -> Unit> = emptySet()

    /**
     * An empty map counts as not loaded: getCurrentTracks treats it as a cache miss, so an empty
     * repository result is fetched again on every call.
     */
    var currentTracks: Map<Long, ChannelCurrentTrack> = LinkedHashMap()

    // Refreshes the tracks whenever the player reports new track info.
    val trackPlayerInfoListener: (TrackWithContext?) -> Unit = { trackInfo ->
        scope.launch { refreshCurrentTracks(this@TrackInfoManager, trackInfo) }
    }

    /** Hands the player's track changes to trackPlayerInfoListener. */
    val trackCallback = Callback2 { trackPlayerInfoListener(it as TrackWithContext?) }

    suspend fun updateCurrentTracks(currentTrack: ChannelCurrentTrack?) {
        currentTracks = loadTracks(currentTrack)
        for (listener in listeners) {
            listener.invoke(currentTracks)
        }
    }

    suspend fun loadTracks(currentTrack: ChannelCurrentTrack?): MutableMap<Long, ChannelCurrentTrack> {
        val map = fetchTracks()
        if (currentTrack != null) {
            // The player's own track replaces any repository entry for the same channel; for
            // example, a fetched entry for channel 5 is overwritten by the live track for channel
            // 5.
            map[currentTrack.channelId] = currentTrack
        }
        return map
    }

    suspend fun getCurrentTracks(): Map<Long, ChannelCurrentTrack> {
        if (currentTracks.isNotEmpty()) {
            return currentTracks
        }
        val trackInfo = trackPlayerInfoStream.trackWithContext
        val currentTrack = if (trackInfo != null) toChannelCurrentTrack(trackInfo) else null
        currentTracks = loadTracks(currentTrack)
        return currentTracks
    }

    // Falls back to the last known tracks when the repository fails.
    suspend fun fetchTracks(): MutableMap<Long, ChannelCurrentTrack> {
        val map: Map<Long, ChannelCurrentTrack> = when (val result = currentTrackRepository.fetchCurrentTracks()) {
            is Success -> result.value.associateBy { it.channelId }
            is Failure -> currentTracks
        }
        return map.toMutableMap()
    }

    fun startUpdates() {
        if (listeners.isNotEmpty()) {
            val currentJob = job
            if (currentJob == null || !currentJob.isActive) {
                job = scope.launch { pollCurrentTracks(this@TrackInfoManager) }
            }
            // The callback is added on every call made while listeners exist, including calls
            // where the job is already running.
            trackPlayerInfoStream.observableTrack.addListener(trackCallback)
        }
    }

    /**
     * Returns null unless the current player context is a ChannelPlayerContextInfo with a non-null
     * channel; the start time and length are copied from trackInfo.
     */
    fun toChannelCurrentTrack(trackInfo: TrackWithContext): ChannelCurrentTrack? {
        val context = currentPlayerContextHolder.current()
        val channelContext = if (context is ChannelPlayerContextInfo) context else null
        if (channelContext != null) {
            val channel = channelContext.channel
            if (channel != null) {
                return ChannelCurrentTrack(channel.id, channel.key, trackInfo, trackInfo.startsAt, trackInfo.length)
            }
        }
        return null
    }
}
