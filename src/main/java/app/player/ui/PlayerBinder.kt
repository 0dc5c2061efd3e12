/*
 * Builds FragmentPlayerBinding by finding the collapsed and expanded FragmentContainerView
 * children under root and casting root itself to FrameLayout. A missing child throws a
 * NullPointerException naming its resource, while a child of the wrong type or a root that is not
 * a FrameLayout throws ClassCastException.
 */
package app.player.ui

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentContainerView
import com.obrezo.app.R
import databinding.FragmentPlayerBinding
import viewtools.ViewLookup

// Binds the player layout; a missing required view throws with its resource name.
class PlayerBinder : (View) -> FragmentPlayerBinding {
    companion object {
        @JvmField
        val BINDER = PlayerBinder()
    }

    override fun invoke(root: View): FragmentPlayerBinding {
        val idCollapsed = R.id.collapsed_player_container
        val collapsed = ViewLookup.find(idCollapsed, root) as FragmentContainerView? ?: throw missingView(root, idCollapsed)
        val idPlayer = R.id.expanded_player_container
        val player = ViewLookup.find(idPlayer, root) as FragmentContainerView? ?: throw missingView(root, idPlayer)
        // The root cast runs only after both children have been found.
        return FragmentPlayerBinding(root as FrameLayout, collapsed, player)
    }

    private fun missingView(root: View, id: Int) = NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
