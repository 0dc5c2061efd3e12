package navigation

import activity.BaseNavigationDestination
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import app.playlists3.Playlist
import app.ui.action.ShareHelper
import com.obrezo.app.R
import app.cache2.Track
import app.ui.trackdialog.TrackDialogArgs
import com.obrezo.app.ui.track.TrackDialogContextData
import com.obrezo.app.ui.track.TrackDialogDataParcelable
import com.obrezo.app.ui.track.toTrackParcelable

/** The playlist detail's navigator: it navigates only while the detail is the current destination. */
class PlaylistDetailNavigation(override val navController: NavController) : BaseNavigationDestination(navController) {
    override val destinationId: Int get() = R.id.playlistDetailFragment

    fun share(playlist: Playlist) = ShareHelper(navController.context).sharePlaylist(playlist)

    /** A track's dialog (root action 0x7f0a0091 to the track dialog). */
    fun openTrackDialog(track: Track, data: TrackDialogContextData) {
        if (navController.currentDestination?.id != destinationId) return
        @Suppress("UNCHECKED_CAST")
        val dialogData = TrackDialogDataParcelable(track.toTrackParcelable(), data, track.getProfileMap() as Map<String, String>?)
        navController.navigate(R.id.action_playlistDetailFragment_to_trackDialog, TrackDialogArgs(dialogData).toBundle())
    }

    fun toCurator(curatorSlug: String) {
        if (navController.currentDestination?.id == destinationId)
            navController.navigate(R.id.action_playlistDetailFragment_to_veltetixFragment, bundleOf("curatorSlug" to curatorSlug))
    }

    /** The likes sit in the search graph, reached through it (a sibling graph's screen is not reachable by its id). */
    fun toLikes() {
        if (navController.currentDestination?.id != destinationId) return
        navController.navigate(R.id.search_navigation)
        navController.navigate(R.id.likesFragment)
    }
}
