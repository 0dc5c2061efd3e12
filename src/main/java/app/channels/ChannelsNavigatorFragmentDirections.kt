/*
 * Builds the navigation action from the channels tabs screen to a style's channels screen, passing
 * the style key and its optional display name as Bundle arguments.
 */
package app.channels

import android.os.Bundle
import androidx.navigation.NavDirections
import com.obrezo.app.R

/** The channels tabs screen's navigation actions (channels_navigation). */
object ChannelsNavigatorFragmentDirections {
    fun channelsNavigatorFragmentToStyleChannelsFragment(styleKey: String, styleName: String?): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.channelsNavigatorFragment_to_styleChannelsFragment
        override val arguments: Bundle = Bundle().apply {
            putString("styleKey", styleKey)
            // A null styleName is stored as a null entry.
            putString("styleName", styleName)
        }
    }
}
