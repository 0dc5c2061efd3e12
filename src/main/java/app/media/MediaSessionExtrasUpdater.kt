/*
 * Publishes the builder's current playback state to the service's media session. On API 33 and
 * above it first sets session extras asking the system to always keep space for the skip-previous
 * and skip-next buttons.
 */
package app.media

import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import com.obrezo.app.TrackPlayerService
import kotlinx.coroutines.CoroutineScope

class MediaSessionExtrasUpdater(
    val service: TrackPlayerService,
    val mediaExtrasManager: PlaybackStateCompat.Builder,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Older releases get only the playback state, with no extras set.
        if (Build.VERSION.SDK_INT >= 33) {
            val extras = Bundle().apply {
                putBoolean(
                    "android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS",
                    true,
                )
                putBoolean(
                    "android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT",
                    true,
                )
            }
            service.mediaSession.setExtras(extras)
        }

        // Builds a new PlaybackStateCompat from the shared builder on each call, so whatever the
        // builder holds at that moment is what gets published.
        service.mediaSession.setPlaybackState(mediaExtrasManager.build())
    }
}
