package menu

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.ui.channels.FollowedChannelsFragment
import com.obrezo.app.R

/**
 * The followed channels' toolbar item (kind 2): Edit turns the grid's edit mode on (cells can be
 * dragged and removed), Done turns it off. It stands and answers only while the followed page is the one shown
 * (resumed): the registration outlives the page, so the menu is rebuilt as the page pauses.
 */
class ChannelsMenuProvider(private val fragment: FollowedChannelsFragment, private val kind: Int) : MenuProvider {
    init {
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) fragment.activity?.invalidateOptionsMenu()
        })
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        if (!fragment.isResumed) return
        val editing = fragment.getViewModel().editing.value == true
        menu.add(Menu.NONE, R.id.channels_edit_item, Menu.NONE, if (editing) R.string.channels_edit_done else R.string.channels_edit)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId != R.id.channels_edit_item || !fragment.isResumed) return false
        fragment.getViewModel().toggleEditing()
        fragment.requireActivity().invalidateOptionsMenu()
        return true
    }
}
