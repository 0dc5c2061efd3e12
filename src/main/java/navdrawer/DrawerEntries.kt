/*
 * Maps each drawer destination to its navigation id and its row, and turns the rows into the
 * drawer's list. Both mappers are exhaustive whens, so a new Destination will not compile until it
 * is given an id and a row. NavDrawerController uses these ids to navigate and CHANNELS_ID to pop
 * the back stack to the start.
 */
package navdrawer

import com.obrezo.app.R
import navigation.Availability
import navigation.Destination
import ui.navigation.ActionEvent
import ui.navigation.NavLinkItem
import ui.navigation.PremiumNavLinkItem
import ui.navigation.SimpleDividerItem

/**
 * The navigation drawer's entries: each destination's id in the nav graph, its row, and the rows in
 * drawer order.
 */
object DrawerEntries {
    const val CHANNELS_ID = 2131362126

    fun destinationIdOf(destination: Destination): Int = when (destination) {
        Destination.CHANNELS -> CHANNELS_ID
        Destination.PLAYLISTS -> 2131362884
        Destination.SHOWS -> 2131362644
        Destination.PREMIUM -> 2131362894
        Destination.LIKES -> 2131362555
        Destination.SETTINGS -> 2131362989
        Destination.MY_ACCOUNT -> 2131362737
    }

    fun linkItem(destination: Destination, availability: Availability): NavLinkItem = when (destination) {
        Destination.CHANNELS -> NavLinkItem(destination, R.drawable.ic_nav_channels, R.string.nav_channels, availability)
        Destination.PLAYLISTS -> NavLinkItem(destination, R.drawable.ic_nav_playlists, R.string.nav_playlists, availability)
        Destination.SHOWS -> NavLinkItem(destination, R.drawable.ic_nav_shows, R.string.nav_shows, availability)
        // Premium uses its own row type, which takes only the availability.
        Destination.PREMIUM -> PremiumNavLinkItem(availability)
        Destination.LIKES -> NavLinkItem(destination, R.drawable.ic_nav_likes, R.string.nav_likes, availability)
        Destination.SETTINGS -> NavLinkItem(destination, R.drawable.ic_nav_settings, R.string.nav_settings, availability)
        Destination.MY_ACCOUNT -> NavLinkItem(destination, R.drawable.ic_nav_account, R.string.nav_my_account, availability)
    }

    /** The drawer's rows: the visible entries, with a divider before the settings. */
    fun buildItems(items: List<NavLinkItem>): List<ActionEvent> =
        items.filter { it.availability != Availability.HIDDEN }.flatMap {
            // Order is kept, and hidden rows drop out before the divider is added, so a hidden
            // settings row brings no divider. For example, channels, a hidden playlists row and
            // settings give channels, divider, settings.
            if (it.destination == Destination.SETTINGS) listOf(SimpleDividerItem, it) else listOf(it)
        }
}
