/*
 * Pauses playback when the system broadcasts ACTION_AUDIO_BECOMING_NOISY. The player is looked up
 * through the owning NoisyReceiverRegistrar at receive time, so a cleared playerRef makes the
 * broadcast a no-op. The registered flag guards unregister, which logs instead of throwing when
 * the system does not know the receiver.
 */
package app.playback4

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import app.logfile.TaggedLogger
import kotlinx.coroutines.launch

class BecomingNoisyReceiver(private val owner: NoisyReceiverRegistrar) : BroadcastReceiver() {
    private val logger: TaggedLogger = TaggedLogger("BroadcastReceiverWithState")
    var registered: Boolean = false

    fun unregister(context: Context) {
        if (registered) {
            try {
                context.unregisterReceiver(this)
            } catch (e: IllegalArgumentException) {
                logger.error("Receiver not registered, unregister fails.", e)
            }
            registered = false
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            return
        }
        val playerRef = owner.playerRef ?: return
        playerRef.player.apply {
            logger.info("becoming noisy. isPlaying: ${player.isPlaying}")
            // pause is a suspend call, so it is launched in the player's own coroutine context
            // rather than run on the receiver.
            launch(coroutineContext) {
                pause()
            }
        }
    }
}
