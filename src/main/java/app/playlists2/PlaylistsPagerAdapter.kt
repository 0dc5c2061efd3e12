package app.playlists2

import activity.BaseNavigationDestination
import androidx.navigation.NavController
import androidx.viewpager2.widget.ViewPager2
import app.main2.PagerItem
import com.obrezo.app.R

class PlaylistsPagerAdapter(override val navController: NavController, val viewPager: ViewPager2) :
    BaseNavigationDestination(navController), PagerItem {
    /**
     * Identifies this pager item by the playlists list destination id.
     */
    override val itemId = R.id.playlists_list_fragment

    /** The tabs host's navigator: it navigates while the tabs host is the current destination. */
    override val destinationId: Int get() = R.id.playlistsNavigatorFragment
}
