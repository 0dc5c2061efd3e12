/*
 * Shows the playlists' tags as a grid of text tiles. The fragment watches the tags view model's
 * state, shows the loading indicator only for TagsLoading, and builds a fresh adapter from each
 * TagsHolder's tags. It calls loadTags once the observer is in place. Tapping a tile hands the
 * tag's name to the navigator view model as a selection, with null and false as the other
 * arguments.
 */
package app.playlists2

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.playlist.followed.PlaylistTagsViewModel
import app.playlist.followed.PlaylistsNavigatorViewModel
import app.playlist.followed.TagsHolder
import app.playlist.followed.TagsLoading
import app.playlists3.Tag
import app.ui5.GridSpacingDecoration
import com.obrezo.app.R
import com.obrezo.app.databinding.FragmentPlaylistsListBinding
import kotlinx.coroutines.launch
import viewbinding.viewBinding

/**
 * The Styles tab: the playlists' tags on tiles of the playlists grid's layout; a tag opens its
 * playlists through the tabs' view model (its tag selection).
 */
class PlaylistTagsFragment : Fragment(R.layout.fragment_playlists_list) {
    private val binding by viewBinding(FragmentPlaylistsListBinding::bind)
    private val tagsViewModel: PlaylistTagsViewModel by viewModels()
    /**
     * Scoped to the playlistsNavigation graph, so every fragment in that graph gets this same
     * instance, not one per tab.
     */
    private val navigatorViewModel: PlaylistsNavigatorViewModel by navGraphViewModels(R.id.playlistsNavigation)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs in onAttach, so the view model has its dependencies before onViewCreated observes
        // it and calls loadTags.
        com.bumptech.glide.d_2.u(this).inject(tagsViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = binding.playlistsList
        // The column count comes from tile_count_medium and the spacing from margin_12, both read
        // from resources at view creation.
        list.layoutManager = GridLayoutManager(requireContext(), resources.getInteger(R.integer.tile_count_medium))
        list.addItemDecoration(GridSpacingDecoration(resources.getDimensionPixelSize(R.dimen.margin_12)))
        tagsViewModel.tagsState.observe(viewLifecycleOwner) { state ->
            binding.loadingIndicator.visibility = if (state == TagsLoading) View.VISIBLE else View.GONE
            // Any state other than TagsLoading hides the indicator. Only a TagsHolder swaps in a
            // new adapter; its elements that are not Tag are dropped.
            if (state is TagsHolder) list.adapter = TagsAdapter(state.tags.filterIsInstance<Tag>(), ::openTag)
        }
        tagsViewModel.loadTags()
    }

    private fun openTag(tag: Tag) {
        // Launched in the navigator view model's scope rather than the fragment's, so the
        // selection outlives this view.
        navigatorViewModel.viewModelScope.launch { navigatorViewModel.handleSelection(null, false, tag.name) }
    }

    /** A tile per tag, its name centred; a tap opens the tag. */
    private class TagsAdapter(val tags: List<Tag>, val onTagClick: (Tag) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = tags.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val tile = TextView(parent.context).apply {
                gravity = Gravity.CENTER
                // Each tile fills its grid column's width, and its height is half of
                // tile_width_large.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.tile_width_large) / 2)
            }
            return object : RecyclerView.ViewHolder(tile) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val tag = tags[position]
            (holder.itemView as TextView).text = tag.name
            // The listener is reset on every bind with this position's tag, so a recycled tile
            // opens the tag it now shows.
            holder.itemView.setOnClickListener { onTagClick(tag) }
        }
    }
}
