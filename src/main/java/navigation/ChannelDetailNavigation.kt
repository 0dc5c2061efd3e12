package navigation

import activity.BaseNavigationDestination
import androidx.navigation.NavController
import app.channel3.Channel
import app.ui.action.ShareHelper
import com.obrezo.app.R

/** The channel detail's navigator: it acts only while the detail is the current destination. */
class ChannelDetailNavigation(override val navController: NavController) : BaseNavigationDestination(navController) {
    override val destinationId: Int get() = navController.currentDestination?.id?.takeIf { it == R.id.channelHomeFragment } ?: R.id.channelDetailFragment

    fun share(channel: Channel) = ShareHelper(navController.context).let { it.shareContent("Channel", it.genericTarget.forChannel(channel)) { b -> b.forChannel(channel) } }
}
