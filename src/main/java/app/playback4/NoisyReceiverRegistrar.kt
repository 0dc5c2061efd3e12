/*
 * Owns the becoming-noisy receiver and the player reference that receiver reads. unregister drops
 * both, after which a broadcast pauses nothing.
 */
package app.playback4

import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager

class NoisyReceiverRegistrar(val context: Context) {
    val receiver: BecomingNoisyReceiver = BecomingNoisyReceiver(this)
    var playerRef: PlayerRef? = null

    fun unregister() {
        receiver.unregister(context)
        playerRef = null
    }

    companion object {
        val becomingNoisyFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
    }
}
