package menu

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import app.ui.channels.FollowedChannelsFragment
import com.obrezo.app.R

/**
 * The followed channels' toolbar item (kind 2): Edit turns the grid's edit mode on (cells can be
 * dragged and removed), Done turns it off.
 */
class ChannelsMenuProvider(private val fragment: FollowedChannelsFragment, private val kind: Int) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        val editing = fragment.getViewModel().editing.value == true
        menu.add(Menu.NONE, R.id.channels_edit_item, Menu.NONE, if (editing) R.string.channels_edit_done else R.string.channels_edit)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId != R.id.channels_edit_item) return false
        fragment.getViewModel().toggleEditing()
        fragment.requireActivity().invalidateOptionsMenu()
        return true
    }
}
