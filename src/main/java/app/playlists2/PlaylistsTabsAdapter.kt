package app.playlists2

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.playlist.followed.AccessLevel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obrezo.app.R

/**
 * The pages of the playlists tabs (kind 1): one per AccessLevel, in its order, so a tab's ordinal
 * is its page. Followed is the tree's followed playlists grid (PlaylistsNavigatorFragment2), All the
 * playlists grid (PlaylistsFragment), Styles the tags (PlaylistTagsFragment).
 */
class PlaylistsTabsAdapter(private val kind: Int, fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = AccessLevel.entries.size

    override fun createFragment(position: Int): Fragment =
        when (AccessLevel.entries[position]) {
            AccessLevel.FOLLOWED -> PlaylistsNavigatorFragment2()
            AccessLevel.ALL -> PlaylistsFragment()
            AccessLevel.STYLES -> PlaylistTagsFragment()
        }
}

/** Names the playlists tabs after their pages, in AccessLevel order. */
class PlaylistsTabConfigurator(private val fragment: Fragment) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = fragment.getString(
            when (AccessLevel.entries[position]) {
                AccessLevel.FOLLOWED -> R.string.playlists_tab_followed
                AccessLevel.ALL -> R.string.playlists_tab_all
                AccessLevel.STYLES -> R.string.playlists_tab_styles
            }
        )
    }
}
