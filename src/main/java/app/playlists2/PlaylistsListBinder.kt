/*
 * Turns an inflated playlists-list layout into its binding by finding each required child by ID,
 * failing fast when one is missing. The single stateless BINDER instance is what
 * BasePlaylistsFragment hands to its viewBinding delegate.
 */
package app.playlists2

import androidx.viewbinding.ViewBindings as a_2
import android.widget.ProgressBar
import android.widget.TextView
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.obrezo.app.R
import com.obrezo.app.databinding.FragmentPlaylistsListBinding

class PlaylistsListBinder : (View) -> FragmentPlaylistsListBinding {

    companion object {
        @JvmField
        val BINDER = PlaylistsListBinder()
    }

    /**
     * Lookups run in the order written, so when several children are missing, the first one
     * checked is the one named in the exception.
     */
    override fun invoke(view: View): FragmentPlaylistsListBinding {

        val id_collapsedPremiumBannerLabel = R.id.collapsedPremiumBannerLabel
        val collapsedPremiumBannerLabel = a_2.findChildViewById<android.view.View>(view, id_collapsedPremiumBannerLabel) as TextView? ?: run {
            val resourceName = view.resources.getResourceName(id_collapsedPremiumBannerLabel)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        // The layout's root must be a ConstraintLayout. Any other root throws ClassCastException
        // here, and only after the label lookup has already passed.
        val rootView = view as ConstraintLayout

        val id_loadingIndicator = R.id.loadingIndicator
        val loadingIndicator = a_2.findChildViewById<android.view.View>(view, id_loadingIndicator) as ProgressBar? ?: run {
            val resourceName = view.resources.getResourceName(id_loadingIndicator)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        val id_playlistsList = R.id.playlistsList
        val playlistsList = a_2.findChildViewById<android.view.View>(view, id_playlistsList) as RecyclerView? ?: run {
            val resourceName = view.resources.getResourceName(id_playlistsList)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        val id_titleTextView = R.id.titleTextView
        val titleTextView = a_2.findChildViewById<android.view.View>(view, id_titleTextView) as TextView? ?: run {
            val resourceName = view.resources.getResourceName(id_titleTextView)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        // The root ConstraintLayout fills two slots: once as the binding's root and once as the
        // content container that views are added to.
        return FragmentPlaylistsListBinding(rootView, collapsedPremiumBannerLabel, rootView, loadingIndicator, playlistsList, titleTextView)
    }
}
