package app.extensions

import announcement.PremiumOnlyAnnouncementNavigation
import app.nav.ScreenHost

/** Leaves the announcement: back to the screen under it. */
fun PremiumOnlyAnnouncementNavigation.goBack(host: ScreenHost) {
    host.navController.popBackStack()
}
