/*
 * Requests and tracks audio focus for music playback and forwards focus changes to the attached
 * TrackPlayer. The focus request is built once, with a gain type and music attributes, and its
 * listener runs on the main looper. A gain is passed to playerHolder as onFocusGranted. Each of
 * the three loss types is passed to onFocusLost with its code, and then the request is abandoned
 * and focusRequested is cleared. Other focus codes are ignored.
 */
package app.playback4

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat

class AudioFocusHelper(context: Context) {
    var playerHolder: TrackPlayer? = null
    var focusRequested = false

    val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val audioFocusRequest = AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
        .setOnAudioFocusChangeListener(::onAudioFocusChanged, Handler(Looper.getMainLooper()))
        .setAudioAttributes(
            AudioAttributesCompat.Builder()
                .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
                .build()
        )
        .build()

    private fun onAudioFocusChanged(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> focusGranted()
            AudioManager.AUDIOFOCUS_LOSS -> focusLost(AudioManager.AUDIOFOCUS_LOSS)
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> focusLost(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> focusLost(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        }
    }

    private fun focusGranted() {
        playerHolder?.onFocusGranted()
    }

    private fun focusLost(focusChange: Int) {
        playerHolder?.onFocusLost(focusChange)
        focusRequested = false
        AudioManagerCompat.abandonAudioFocusRequest(audioManager, audioFocusRequest)
    }
}
