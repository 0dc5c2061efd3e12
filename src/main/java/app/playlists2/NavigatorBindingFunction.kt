/*
 * Builds the playlists navigator binding from an inflated root view and requires both a pager and
 * a progress bar. The shared BINDING instance lets callers pass it as a plain function.
 */
package app.playlists2

import a.a_2
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewpager2.widget.ViewPager2
import app.premium.databinding.FragmentPlaylistsNavigatorBinding

class NavigatorBindingFunction : (View) -> FragmentPlaylistsNavigatorBinding {
    override fun invoke(root: View): FragmentPlaylistsNavigatorBinding = run {
        val pager = a_2.u(R.id.pager, root) as ViewPager2?
        if (pager != null) {
            val progressBar = a_2.u(R.id.progressBar, root) as ProgressBar?
            if (progressBar != null) {
                // The root itself must be a FrameLayout; any other view type makes this cast throw
                // ClassCastException.
                val frameLayout: FrameLayout = root as FrameLayout
                FragmentPlaylistsNavigatorBinding(frameLayout, pager, progressBar)
            } else {
                val resName = root.resources.getResourceName(R.id.progressBar)
                throw NullPointerException("Missing required view with ID: ".plus(resName))
            }
        } else {
            val resName = root.resources.getResourceName(R.id.pager)
            throw NullPointerException("Missing required view with ID: ".plus(resName))
        }
    }

    companion object {
        val BINDING: (View) -> FragmentPlaylistsNavigatorBinding = NavigatorBindingFunction()
    }
}
