package announcement

import androidx.navigation.NavController
import app.nav.ScreenHost

/** The premium-only announcement's navigation: back to where it was opened from. */
class PremiumOnlyAnnouncementNavigation(navController: NavController) {
    val host = ScreenHost(navController)
}
