/*
 * Saves the now-playing-info flag, then reports it to each registered callback.
 */
package app.playback5

import repository.ExternalMediaControlRepository

/**
 * 显示正在播放的信息
 */
class DisplayNowPlayingInfoHandler(private val displayNowPlayingInfoRepository: ExternalMediaControlRepository) {

    var callbacks: List<(Boolean) -> Unit> = emptyList()

    suspend fun update(displayNowPlayingInfo: Boolean) {
        displayNowPlayingInfoRepository.store.putBoolean("displayNowPlayingInfo", displayNowPlayingInfo)

        // Iterates a copy, so a callback that changes the list does not affect this round.
        callbacks.toList().forEach { it(displayNowPlayingInfo) }
    }
}
