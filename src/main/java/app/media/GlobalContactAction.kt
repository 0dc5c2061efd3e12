package app.media

import android.os.Bundle

/**
 * The arguments of the global contact action: the subject of the message, and whether the form
 * sends at once.
 */
class GlobalContactAction(val subject: String?, val sendImmediately: Boolean) {
    val args: Bundle
        get() = Bundle().apply {
            putString("subject", subject)
            putBoolean("sendImmediately", sendImmediately)
        }
}
