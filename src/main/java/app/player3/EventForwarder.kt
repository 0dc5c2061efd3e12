/*
 * Turns each Callback2 result into a coroutine on the view model's viewModelScope, picking the
 * handler by kind: 0 applies a PlaybackEvent, 1 updates track player status, 2 updates player
 * status from a DurationPair, and any other kind loads listening history. onResult returns without
 * waiting for the launched work.
 */
package app.player3

import app.events.PlaybackEvent
import androidx.lifecycle.viewModelScope
import app.model.state.Callback2
import kotlinx.coroutines.launch
import player.TrackPlayerStatus
import player.DurationPair
import app.cache2.TrackWithContext

/**
 * Forwards player callbacks to the view model by launching the matching coroutine.
 */
class EventForwarder(private val owner: PlayerViewModel, private val kind: Int) : Callback2 {
    override fun onResult(value: Any?) {
        when (kind) {
            0 -> {
                val event = value as PlaybackEvent
                owner.viewModelScope.launch {
                    ApplyBlock(owner, event)()
                }
            }
            1 -> {
                // Null is accepted here and in the default branch and is handed on as is, while
                // kinds 0 and 2 cast to non-null types.
                val status = value as TrackPlayerStatus?
                owner.viewModelScope.launch {
                    TrackPlayerStatusUpdater(owner, status)()
                }
            }
            2 -> {
                val info = value as DurationPair
                owner.viewModelScope.launch {
                    PlayerStatusUpdater(info, owner)()
                }
            }
            else -> {
                val trackWithContext = value as TrackWithContext?
                owner.viewModelScope.launch {
                    ListeningHistoryLoader(trackWithContext, owner)()
                }
            }
        }
    }
}
