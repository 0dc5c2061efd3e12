package app.playlists2

import android.view.View
import app.billing.flow.NavigationUtils
import com.obrezo.app.ui.playlistBrowsing.PlaylistCellContextMenu

/**
 * The playlist sheet's buttons; kind 0 shares the loaded playlist (through app/ui/action/ShareHelper
 * once the share chain is in the build), 1 (download) and 2 (edit) are own-playlist actions that
 * this API has no endpoint for: they only close the sheet.
 */
class PlaylistContextMenuClickListener(private val menu: PlaylistCellContextMenu, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = menu.getViewModel()
        when (kind) {
            0 -> viewModel.logger.warn("Sharing waits for the share chain (ShareHelper)")
            else -> viewModel.logger.warn("Playlist action $kind has no endpoint")
        }
        val navigation = viewModel.playlistContextNavigation
        NavigationUtils.popIfCurrent(navigation, navigation.navController)
    }
}
