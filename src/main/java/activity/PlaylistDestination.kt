/*
 * A content navigator, built with variant 3, that opens a playlist by its id through
 * NavigationUtils.navigateIfCurrent.
 */
package activity

import android.os.Bundle
import androidx.navigation.NavController as NavBackStackEntry
import navigation.ContentNavigator
import app.billing.flow.NavigationUtils

class PlaylistDestination(
    navController: NavBackStackEntry
) : ContentNavigator(navController, 3) {

    /**
     * Any Long, including 0 or a negative value, is passed on unchecked under the key playlistId.
     * This destination itself is handed to navigateIfCurrent together with navController.
     */
    override fun navigateToPlaylist(playlistId: Long) {
        val args = Bundle().apply {
            putLong("playlistId", playlistId)
        }
        NavigationUtils.navigateIfCurrent(this, navController, 2131361882, args)
    }

    override val destinationId: Int = 2131362437
}
