package app.player3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache2.ProfileRegistry
import app.cache2.TrackWithContext
import app.model.state.Callback2
import app.usecase.PlaybackUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import player.ChannelPlayerContextInfo
import player.PlayerContextInfo
import player.PlayerEvent
import player.PlayerKind
import player.PlayerStateFlows
import player.PlaylistPlayerContextInfo
import player.ShowPlayerContextInfo
import player.TrackPlayerStatus
import player.UpdatedState

/**
 * The player's view model: what the player fragments show. [trackState] follows the player's
 * current track (null while nothing is loaded, which hides the player); [volume] carries one-off
 * player events such as [ShowStartsSoon]. The collapsed player reads the track ([trackInfo]), what
 * it plays from ([currentTrack]), the play/pause state ([playbackState]), the
 * elapsed time ([playWhenReady]) and errors to show ([uiEvents]).
 */
class PlayerViewModel : ViewModel() {
    val trackState = MutableLiveData<TrackWithContext?>(null)
    val trackStateLive: LiveData<TrackWithContext?> get() = trackState

    val volume = MutableLiveData<PlayerEvent>()
    val volumeLive: LiveData<PlayerEvent> get() = volume

    val trackInfo = MutableLiveData<TrackDisplayInfo>()
    val currentTrack = MutableLiveData<PlayerContextDisplayInfo>()
    val playbackState = MutableLiveData<PlaybackState>()
    val playWhenReady = MutableLiveData<TrackPlayerElapsedTimeInfo?>()
    val uiEvents = MutableLiveData<ErrorMessage?>()

    lateinit var togglePlaybackUseCase: PlaybackUseCase

    /** What played last, restored at start when nothing plays; and how a restored context is played. */
    var getLastPlayerContextUseCase: (suspend () -> PlayerContextInfo?)? = null
    var playContextUseCase: (suspend (PlayerContextInfo) -> Any?)? = null
    var playerContextHolder: player.PlayerContextHolder? = null

    private var playerStateFlows: PlayerStateFlows? = null

    // The player reports from its own thread, so the values are posted to the main thread.
    private val trackListener = Callback2 { onTrack(it as TrackWithContext?) }
    private val statusListener = Callback2 { onStatus(it as TrackPlayerStatus?) }
    private val durationListener = Callback2 {
        playWhenReady.postValue((it as? UpdatedState)?.let { d -> TrackPlayerElapsedTimeInfo(d.timeMs.toInt(), d.durationMs.takeIf { ms -> ms > 0 }) })
    }

    /** Follows the app's player state; a second call (the view model outlives its fragments) keeps the first. */
    fun observePlayer(flows: PlayerStateFlows, playerContexts: Flow<PlayerContextInfo?>) {
        if (playerStateFlows != null) return
        playerStateFlows = flows
        trackState.value = flows.trackWithContext
        onTrack(flows.trackWithContext)
        onStatus(flows.getTrackStatus())
        flows.observableTrack.addListener(trackListener)
        flows.observableTrackStatus.addListener(statusListener)
        flows.observableDuration.addListener(durationListener)
        viewModelScope.launch { playerContexts.collect { it?.let(::onPlayerContext) } }
        // At start nothing plays: the context that played last is shown again, ready to play.
        val holder = playerContextHolder ?: return
        if (holder.getPlayerContext() == null && flows.trackWithContext == null) viewModelScope.launch {
            val last = getLastPlayerContextUseCase?.invoke() ?: return@launch
            if (holder.getPlayerContext() == null) holder.state.value = last
        }
    }

    /** The play/pause control: pauses while the player tries to play, else plays. */
    fun onPlayPauseClicked() {
        viewModelScope.launch {
            try {
                val restored = playerContextHolder?.getPlayerContext()
                // A restored context has no tracks loaded yet: it is tuned in again.
                if (playerStateFlows?.trackWithContext == null && restored != null) playContextUseCase?.invoke(restored)
                else togglePlaybackUseCase()
            } catch (e: Exception) {
                uiEvents.value = ErrorMessage.PLAYBACK_ERROR
            }
        }
    }

    private fun onTrack(track: TrackWithContext?) {
        trackState.postValue(track)
        track ?: return
        val live = playerStateFlows?.isLive() == true || track.playerContext == PlayerKind.Radio
        trackInfo.postValue(TrackDisplayInfo(track.displayTitle.orEmpty(), track.displayArtist.orEmpty(), track.length?.millis?.toInt() ?: 0, live, track))
    }

    private fun onStatus(status: TrackPlayerStatus?) {
        status ?: return
        playbackState.postValue(
            when {
                status.isBuffering -> PlaybackState.BUFFERING
                status.isTryingToPlay -> PlaybackState.PLAYING
                else -> PlaybackState.PAUSED
            }
        )
    }

    private fun onPlayerContext(context: PlayerContextInfo) {
        val (title, images) = when (context) {
            is ChannelPlayerContextInfo -> context.channel.name to context.channel
            is PlaylistPlayerContextInfo -> context.playlist.name to context.playlist as? ProfileRegistry
            is ShowPlayerContextInfo -> context.show.name to context.show as? ProfileRegistry
            else -> null to null
        }
        currentTrack.postValue(PlayerContextDisplayInfo(context.playerContext, title.orEmpty(), images))
    }

    override fun onCleared() {
        playerStateFlows?.run {
            observableTrack.removeListener(trackListener)
            observableTrackStatus.removeListener(statusListener)
            observableDuration.removeListener(durationListener)
        }
    }
}
