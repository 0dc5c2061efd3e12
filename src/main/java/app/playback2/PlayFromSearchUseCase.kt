package app.playback2

import app.api2.ApiService
import app.di.PlaybackStarter
import app.player.PlayChannelUseCase

/** Play from a voice search: the first channel the search finds (search/channels), or what was playing when the query is empty. */
class PlayFromSearchUseCase(
    private val api: ApiService,
    private val playChannelUseCase: PlayChannelUseCase,
    private val playUseCase: PlaybackStarter,
) {
    suspend operator fun invoke(query: String?) {
        if (query.isNullOrBlank()) return playUseCase.startPlayback()
        val channel = runCatching { api.searchChannels(query, 1, 1).body?.firstOrNull() }.getOrNull() ?: return
        playChannelUseCase.playChannel(channel.id)
    }
}
