package app.playback4

import android.os.Handler

/**
 * Holds the handler the track player posts its once-a-second progress runnable on.
 */
class ProgressUpdater {
    lateinit var handler: Handler
}
