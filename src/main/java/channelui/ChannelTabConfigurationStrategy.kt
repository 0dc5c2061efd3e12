/*
 * Labels each tab by looking up the ChannelTab at the tab's position. That is the same index
 * ChannelsAdapter uses for its pages, so tabs and pages stay matched.
 */
package channelui

import androidx.fragment.app.Fragment
import app.channels.ChannelTab
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obrezo.app.R

/** Names the channels tabs (kind 0) after their pages, in ChannelTab order. */
class ChannelTabConfigurationStrategy(private val fragment: Fragment, private val kind: Int) :
    TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // A position past ChannelTab.entries throws IndexOutOfBoundsException. A new ChannelTab
        // entry needs a branch here for the exhaustive when to compile.
        tab.text = fragment.getString(
            when (ChannelTab.entries[position]) {
                ChannelTab.FOLLOWED -> R.string.channels_tab_followed
                ChannelTab.POPULAR -> R.string.channels_tab_popular
                ChannelTab.ALL -> R.string.channels_tab_all
                ChannelTab.STYLES -> R.string.channels_tab_styles
            }
        )
    }
}
