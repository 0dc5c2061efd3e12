/*
 * A nav link fixed to the premium destination, icon and label, whose availability alone varies.
 */
package ui.navigation

import com.obrezo.app.R
import navigation.Availability
import navigation.Destination

class PremiumNavLinkItem(
    availability: Availability
) : NavLinkItem(
    destination = Destination.PREMIUM,
    iconRes = R.drawable.ic_premium_span,
    labelRes = R.string.premium,
    availability
)
