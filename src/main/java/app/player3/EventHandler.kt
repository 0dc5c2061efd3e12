/*
 * Invoked with a ShowInfo for kind 0 or a Channel for any other kind, it launches either
 * ShowStartsSoonCollector or RefreshChannels in the view model's viewModelScope.
 */
package app.player3

import androidx.lifecycle.viewModelScope
import app.shows.ShowInfo
import app.channel3.Channel
import kotlinx.coroutines.launch

/**
 * Handles show and channel events for the player view model.
 */
class EventHandler(private val owner: PlayerViewModel, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val info = p1 as ShowInfo
                owner.viewModelScope.launch {
                    ShowStartsSoonCollector(owner, info)()
                }
            }
            else -> {
                // The cast only checks the argument's type, since RefreshChannels receives the
                // owner alone.
                p1 as Channel
                owner.viewModelScope.launch {
                    RefreshChannels(owner)()
                }
            }
        }
    }
}
