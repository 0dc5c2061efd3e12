/*
 * Handles events for FullScreenChannelsFragment: kind 0 reloads channels, and any other kind
 * reveals the subtitle with the style formatted into it.
 */
package app.ui.channels

import android.view.View
import com.obrezo.app.ui.channelBrowsing.FullScreenChannelsFragment

class FullScreenChannelsCallback(private val fragment: FullScreenChannelsFragment,
                                 private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> fragment.reloadChannels()
            else -> {
                // The value must be a String, and any other type throws ClassCastException.
                val style = value as String
                val message = fragment.binding.subtitleText
                message.visibility = View.VISIBLE
                message.text = fragment.getString(2132018149, style)
            }
        }
    }
}
