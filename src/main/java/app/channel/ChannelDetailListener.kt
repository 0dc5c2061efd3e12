/*
 * Gives the channel detail view model one callback whose job is set by its index. Index 0 launches
 * PlayerStatusCoroutine and index 1 launches ObserveFollowCoroutine in the view model's scope, and
 * both return Unit. Any other index maps a ChannelDetailState to a copy with isPlaying read again
 * from the player.
 */
package app.channel

import androidx.lifecycle.viewModelScope
import app.cache2.TrackWithContext
import player.TrackPlayerStatus
import kotlinx.coroutines.launch

class ChannelDetailListener(private val viewModel: ChannelDetailViewModel, private val index: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (index) {
            0 -> {
                // The cast throws when the value is not a TrackPlayerStatus.
                value as TrackPlayerStatus
                viewModel.viewModelScope.launch { PlayerStatusCoroutine(viewModel).run() }
                return Unit
            }
            1 -> {
                value as TrackWithContext
                viewModel.viewModelScope.launch { ObserveFollowCoroutine(viewModel).run() }
                return Unit
            }
            else -> {
                value as ChannelDetailState
                // Only isPlaying changes, and reading viewModel.channel needs loadChannel to have
                // set that lateinit field first.
                return value.copy(isPlaying = viewModel.isChannelPlayingUseCase.isChannelInPlayer(viewModel.channel.id))
            }
        }
    }
}
