package app.player3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.cache2.TrackWithContext
import app.model.state.Callback2
import player.PlayerEvent
import player.PlayerStateFlows

/**
 * The player's view model: what the player fragments show. [trackState] follows the player's
 * current track (null while nothing is loaded, which hides the player); [volume] carries one-off
 * player events such as [ShowStartsSoon].
 */
class PlayerViewModel : ViewModel() {
    val trackState = MutableLiveData<TrackWithContext?>(null)
    val trackStateLive: LiveData<TrackWithContext?> get() = trackState

    val volume = MutableLiveData<PlayerEvent>()
    val volumeLive: LiveData<PlayerEvent> get() = volume

    private var playerStateFlows: PlayerStateFlows? = null

    // The player reports from its own thread, so the value is posted to the main thread.
    private val trackListener = Callback2 { trackState.postValue(it as TrackWithContext?) }

    /** Follows the app's player state; a second call (the view model outlives its fragments) keeps the first. */
    fun observePlayer(flows: PlayerStateFlows) {
        if (playerStateFlows != null) return
        playerStateFlows = flows
        trackState.value = flows.trackWithContext
        flows.observableTrack.addListener(trackListener)
    }

    override fun onCleared() {
        playerStateFlows?.observableTrack?.removeListener(trackListener)
    }
}
