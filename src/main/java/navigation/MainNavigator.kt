/*
 * Navigator whose id picks its container destination: 0 is expanded playback, 1 is radio show
 * details, 2 is main, and any other id is expanded playback. State changes and the end of playback
 * are handed to one NavigationActions instance. Channel and show navigation go through
 * NavigationUtils.navigateIfCurrent, so they run only while this container is current. Marking
 * these callbacks final fixes that behaviour for subclasses such as ViewPagerNavigator.
 */
package navigation

import com.obrezo.app.R
import activity.BaseNavigationDestination
import activity.NavigationActions
import android.os.Bundle
import app.channels.ChannelListener
import app.billing.flow.NavigationUtils
import app.playback3.PlaybackListener
import androidx.navigation.NavController as NavigationController
import app.data.schedule.Show
import app.radio2.RadioShowDetailsArgs
import targets.NavigationTarget

open class MainNavigator(override val navController: NavigationController, val id: Int) : BaseNavigationDestination(navController),
    ChannelListener, PlaybackListener, NavigationTarget {

    /**
     * Built once per navigator with the same controller and handles every state and playback-end
     * callback.
     */
    val invoke = NavigationActions(navController, 1)

    val containerId = when(id){
        0->R.id.expandedPlaybackFragment
        1->R.id.radioShowDetailsFragment
        2->R.id.mainFragment
        else->R.id.expandedPlaybackFragment
    }

    /** The navigator stands for its container: navigation runs while the container is current. */
    override val destinationId: Int get() = containerId

    final override fun containerId(): Int = containerId

    /**
     * All ids forward the same way.
     */
    final override fun onStateChanged(state: Int) {
        when(id){
            0->invoke.onStateChanged(state)
            1->invoke.onStateChanged(state)
            else->invoke.onStateChanged(state)
        }
    }

    override fun onPositionChanged(channelId: Long) {
        val bundle = Bundle()
        bundle.putLong("channelId", channelId)
        // The channel id goes under "channelId" to the global expanded playback playlists action.
        NavigationUtils.navigateIfCurrent(this, navController, R.id.action_global_to_expandedPlaybackPlaylistsFragment, bundle)
    }

    final override fun onPlaybackFinished() {
        when(id){
            0->invoke.onPlaybackFinished()
            1->invoke.onPlaybackFinished()
            else->invoke.onPlaybackFinished()
        }
    }

    /**
     * Id 1 uses the action from mainFragment, while every other id uses the fragHome action. Both
     * pass the show's id and name.
     */
    open fun navigateToShow(show: Show) {
        when (id) {
            1 -> {
                val bundle = RadioShowDetailsArgs(show.id, showName = show.name).packToBundle()
                NavigationUtils.navigateIfCurrent(this, navController, R.id.action_mainFragment_to_showDetailsFragment, bundle)
            }
            else -> {
                val bundle = RadioShowDetailsArgs(show.id, showName = show.name).packToBundle()
                NavigationUtils.navigateIfCurrent(this, navController, R.id.action_fragHome_to_fragNavShowDetails, bundle)
            }
        }
    }
}
