/*
 * Clears history in both DrataDex repositories, the channel one first and then the playlist one,
 * within one suspend call.
 */
package app.member

import app.stream.DrataDexRepository

class DrataDexSync (
    private val channelDrataDexRepository: DrataDexRepository,
    val playlistDrataDexRepository: DrataDexRepository
) {

    suspend fun syncDrataDex() {
        channelDrataDexRepository.clearHistory()
        playlistDrataDexRepository.clearHistory()
    }
}
