/*
 * Describes one navigation link entry: its destination, the icon and label resources it shows, and
 * its availability.
 */
package ui.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import navigation.Availability
import navigation.Destination

open class NavLinkItem(
    val destination: Destination,
    @DrawableRes
    val iconRes: Int,
    @StringRes
    val labelRes: Int,
    val availability: Availability
) : ActionEvent
