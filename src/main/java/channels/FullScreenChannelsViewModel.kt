package channels

import app.bootstrap.MemberSsoSource
import app.main2.Navigation
import app.main2.ThemeAwareBase

/** The channels-of-a-style screen's own state: its member context, toolbar and analytics section (the grid is ChannelsViewModel). */
class FullScreenChannelsViewModel : ThemeAwareBase() {
    override val analyticsSection: String? = "Channels"

    /** Loads the member's context, then runs [onUserContextConfirmed]. */
    fun requireUserContext(navigation: Navigation, onUserContextConfirmed: (MemberSsoSource) -> Unit) =
        attachNavigation(navigation, onUserContextConfirmed)
}
