/*
 * A MainNavigator fixed to id 0, so its container is expandedPlaybackFragment, that also holds a
 * ViewPager2.
 */
package navigation

import androidx.viewpager2.widget.ViewPager2
import app.channels.ChannelListener
import androidx.navigation.NavController as NavigationController

class ViewPagerNavigator(val hostNavController: NavigationController, val viewPager: ViewPager2) : MainNavigator(hostNavController, 0),
    ChannelListener
