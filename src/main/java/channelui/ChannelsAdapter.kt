package channelui

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.channels.ChannelTab
import app.styles.StylesFragment
import app.ui.channels.ChannelListFragment
import app.ui.channels.FollowedChannelsFragment

/**
 * The pages of the channels tabs (kind 0): one per ChannelTab, in its order, so a tab's ordinal is
 * its page. Popular and All list the channel filters keyed "popular" and "default".
 */
class ChannelsAdapter(private val kind: Int, fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = ChannelTab.entries.size

    override fun createFragment(position: Int): Fragment = when (ChannelTab.entries[position]) {
        ChannelTab.FOLLOWED -> FollowedChannelsFragment()
        ChannelTab.POPULAR -> ChannelListFragment().apply { arguments = bundleOf("KEY" to "popular") }
        ChannelTab.ALL -> ChannelListFragment().apply { arguments = bundleOf("KEY" to "default") }
        ChannelTab.STYLES -> StylesFragment()
    }
}
