/*
 * Opens the track dialog for a track by wrapping the track, its context data and its profile map
 * in one parcelable that is passed as the dialog's arguments.
 */
package activity

import androidx.navigation.NavController as NavBackStackEntry
import app.cache2.Track
import app.likes.TrackDialogActions
import app.ui.trackdialog.TrackDialogArgs
import com.obrezo.app.ui.track.TrackDialogContextData
import com.obrezo.app.ui.track.TrackDialogDataParcelable
import com.obrezo.app.ui.track.toTrackParcelable
import app.billing.flow.NavigationUtils

class TrackDialogDestination(
    navController: NavBackStackEntry
) : BaseNavigationDestination(navController), TrackDialogActions {

    override val destinationId: Int = 2131362555

    override fun openTrackDialog(track: Track, data: TrackDialogContextData) {
        // The profile map is cast unchecked to Map<String, String>?. A null map passes through as
        // null, and because generic types are erased, a map with other value types is not caught
        // at this point.
        val dialogData = TrackDialogDataParcelable(
            track.toTrackParcelable(),
            data,
            @Suppress("UNCHECKED_CAST") (track.getProfileMap() as Map<String, String>?)
        )
        // navigateIfCurrent receives this destination, navController, the target and the bundle.
        val args = TrackDialogArgs(dialogData).toBundle()
        NavigationUtils.navigateIfCurrent(this, navController, 2131361906, args)
    }
}
