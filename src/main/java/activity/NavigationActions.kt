/*
 * Turns playback events into navigation: a state change opens one destination with arguments, and
 * finished playback opens another without arguments.
 */
package activity

import androidx.navigation.NavController as NavBackStackEntry
import app.playback3.PlaybackListener
import app.premium.ui.PremiumOnlyAnnouncementDialogFragmentArgs

class NavigationActions(
    private val navController: NavBackStackEntry,
    variant: Int
) : PlaybackListener {

    /**
     * The state becomes the first argument of PremiumOnlyAnnouncementDialogFragmentArgs, with true
     * as the second, and no navigation options are passed.
     */
    override fun onStateChanged(state: Int) {
        val args = PremiumOnlyAnnouncementDialogFragmentArgs(state, true).toBundle()
        navController.navigate(2131361895, args, null)
    }

    /**
     * This is the same value that PurchaseDestination uses as its destinationId.
     */
    override fun onPlaybackFinished() {
        navController.navigate(2131362894, null, null)
    }
}
