/*
 * Carries the channel id between destinations in a Bundle under the key "channelId"; toBundle and
 * fromBundle are inverses.
 */
package channelui

import android.os.Bundle
import androidx.navigation.NavArgs

/** The channel the long-press sheet is for. */
data class ChannelCellContextMenuArgs(val channelId: Long) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putLong("channelId", channelId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChannelCellContextMenuArgs {
            bundle.classLoader = ChannelCellContextMenuArgs::class.java.classLoader
            // A missing key throws IllegalArgumentException here, instead of getLong quietly
            // giving 0.
            require(bundle.containsKey("channelId")) { "Required argument \"channelId\" is missing and does not have an android:defaultValue" }
            return ChannelCellContextMenuArgs(bundle.getLong("channelId"))
        }
    }
}
