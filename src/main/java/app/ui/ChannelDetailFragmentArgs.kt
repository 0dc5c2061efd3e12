/*
 * Navigation arguments for the channel detail screen, written to and read from a Bundle under the
 * keys channelId and channelKey.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChannelDetailFragmentArgs(
    val channelId: Long = -1L,
    val channelKey: String? = null
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putLong("channelId", channelId)
        putString("channelKey", channelKey)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChannelDetailFragmentArgs {
            bundle.setClassLoader(ChannelDetailFragmentArgs::class.java.classLoader)
            // A missing key falls back to the constructor default, -1 or null, so toBundle
            // followed by fromBundle returns an equal object.
            return ChannelDetailFragmentArgs(
                channelId = if (bundle.containsKey("channelId")) bundle.getLong("channelId") else -1L,
                channelKey = if (bundle.containsKey("channelKey")) bundle.getString("channelKey") else null
            )
        }
    }
}
