/*
 * Saves the flag under "keepScreenOn", then passes it to each registered callback.
 */
package app.playback5

import repository.ExternalMediaControlRepository

/**
 * 屏幕常亮
 */
class KeepScreenOnHandler(val keepScreenOnRepository: ExternalMediaControlRepository) {

    var callbacks: List<(Boolean) -> Unit> = emptyList()

    suspend fun update(keepScreenOn: Boolean) {
        keepScreenOnRepository.store.putBoolean("keepScreenOn", keepScreenOn)

        // Reached only if the suspending write completes without throwing.
        callbacks.toList().forEach { it(keepScreenOn) }
    }
}
