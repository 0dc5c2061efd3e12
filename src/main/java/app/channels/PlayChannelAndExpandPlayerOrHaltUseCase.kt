package app.channels

import app.model.state.Result
import app.player.PlayChannelUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Plays a channel from a channel cell or its sheet. The play runs in the playback scope, not the
 * caller's, so a sheet dismissed right after the tap does not cancel it; the call awaits its result.
 */
class PlayChannelAndExpandPlayerOrHaltUseCase(private val playChannelUseCase: PlayChannelUseCase, private val playbackScope: CoroutineScope) {
    suspend fun playChannel(channelId: Long): Result<Unit> =
        playbackScope.async { playChannelUseCase.playChannel(channelId) }.await()
}
