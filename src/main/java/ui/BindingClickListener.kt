package ui

import android.view.View
import app.billing.flow.NavigationUtils
import app.premium.databinding.PlaylistCellContextMenuBinding
import com.obrezo.app.ui.playlistBrowsing.PlaylistCellContextMenu

/**
 * A click listener given the screen's binding; kind 3 is the playlist sheet's delete button, an
 * own-playlist action that this API has no endpoint for: it only closes the sheet.
 */
class BindingClickListener(private val kind: Int, private val binding: Any, private val owner: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        val menu = owner as PlaylistCellContextMenu
        (binding as PlaylistCellContextMenuBinding).deleteButton.isEnabled = false
        val viewModel = menu.getViewModel()
        viewModel.logger.warn("Playlist action $kind has no endpoint")
        NavigationUtils.popIfCurrent(viewModel.playlistContextNavigation, viewModel.playlistContextNavigation.navController)
    }
}
