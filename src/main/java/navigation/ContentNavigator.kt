/*
 * Navigator whose id picks the container destination that stands for it. Ids outside 0..5 fall
 * back to expandedPlaybackFragment. Channel and playlist callbacks put a Long into a bundle under
 * a fixed key. They go through NavigationUtils.navigateIfCurrent with this navigator, so the
 * container must be current. State changes open the premium-only announcement dialog, and playback
 * end navigates to notSignedIn.
 */
package navigation

import com.obrezo.app.R
import activity.BaseNavigationDestination
import android.os.Bundle
import app.channels.ChannelListener
import app.billing.flow.NavigationUtils
import app.playback3.PlaybackListener
import app.premium.ui.PremiumOnlyAnnouncementDialogFragmentArgs
import androidx.navigation.NavController as NavigationController
import targets.NavigationTarget

open class ContentNavigator(override val navController: NavigationController, val id: Int) : BaseNavigationDestination(navController),
    ChannelListener, NavigationTarget, PlaybackListener {

    /**
     * The playlist id travels under the "playlistId" key to the global playlist setup action.
     */
    open fun navigateToPlaylist(playlistId: Long) {
        val bundle = Bundle()
        bundle.putLong("playlistId", playlistId)
        NavigationUtils.navigateIfCurrent(this, navController, R.id.action_global_playlistSetupFragment, bundle)
    }

    val containerId = when(id){
        0->R.id.expandedPlaybackFragment
        1->2131362440
        2->R.id.mainFragment
        3->R.id.premiumContentRestrictBottomSheetDialog
        // Ids 3 and 4 share the premium restriction bottom sheet as their container.
        4->R.id.premiumContentRestrictBottomSheetDialog
        5->R.id.donationFragment
        else->R.id.expandedPlaybackFragment
    }

    /** The navigator stands for its container: navigation runs while the container is current. */
    override val destinationId: Int get() = containerId

    override fun containerId() = containerId

    override fun onPositionChanged(channelId: Long) {
        val bundle = Bundle()
        bundle.putLong("channelId", channelId)
        NavigationUtils.navigateIfCurrent(this, navController, 2131361884, bundle)
    }

    /**
     * Every id gets the same announcement dialog, built from state with the flag set to true.
     */
    override fun onStateChanged(state: Int) {
        when(id){
            1->{
                val bundle = PremiumOnlyAnnouncementDialogFragmentArgs(state, true).toBundle()
                NavigationUtils.navigateIfCurrent(this, navController, R.id.premiumOnlyAnnouncementDialogFragment, bundle)
            }
            else->{
                val bundle = PremiumOnlyAnnouncementDialogFragmentArgs(state, true).toBundle()
                NavigationUtils.navigateIfCurrent(this, navController, R.id.premiumOnlyAnnouncementDialogFragment, bundle)
            }
        }
    }

    /**
     * Calls navController.navigate directly rather than going through
     * NavigationUtils.navigateIfCurrent, passing no arguments or options.
     */
    override fun onPlaybackFinished() {
        when(id){
            1->navController.navigate(R.id.notSignedIn, null, null)
            else->navController.navigate(R.id.notSignedIn, null, null)
        }
    }

}
