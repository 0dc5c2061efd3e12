/*
 * Passes the position and the optional filter unchanged to playChannelUseCase.play; a null filter
 * is allowed.
 */
package app.playback2

import app.browse.BrowseFilter

internal suspend fun MediaSessionCallback.seekPlayback(
    position: Long,
    queueItem: BrowseFilter?
) {
    playChannelUseCase.play(position, queueItem)
}
