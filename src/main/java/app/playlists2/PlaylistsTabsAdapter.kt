package app.playlists2

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.model.state.Success
import app.playlist.followed.AccessLevel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obrezo.app.R
import com.obrezo.app.databinding.FragmentPlaylistsListBinding
import com.obrezo.framework.shared.dto.PlaylistDto
import kotlinx.coroutines.launch
import viewbinding.viewBinding

/**
 * The pages of the playlists tabs (kind 1): one per AccessLevel, in its order, so a tab's ordinal
 * is its page. Followed is the tree's followed playlists grid (PlaylistsNavigatorFragment2).
 */
class PlaylistsTabsAdapter(private val kind: Int, fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = AccessLevel.entries.size

    override fun createFragment(position: Int): Fragment =
        if (AccessLevel.entries[position] == AccessLevel.FOLLOWED) PlaylistsNavigatorFragment2()
        else PlaylistsPageFragment().apply { arguments = bundleOf("TAB" to position) }
}

/** Names the playlists tabs after their pages, in AccessLevel order. */
class PlaylistsTabConfigurator(private val fragment: Fragment) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = fragment.getString(
            when (AccessLevel.entries[position]) {
                AccessLevel.FOLLOWED -> R.string.playlists_tab_followed
                AccessLevel.ALL -> R.string.playlists_tab_all
                AccessLevel.STYLES -> R.string.playlists_tab_styles
            }
        )
    }
}

/**
 * The All and Styles tabs (layout fragment_playlists_list): the server's playlists (the first page,
 * cached by the repository) or their tags (styles). The tree's grids of these (PlaylistsViewModel,
 * PlaylistsLoader, PlaylistTagsCollector) wait for their Room flow classes (build/left-out.txt).
 */
class PlaylistsPageFragment : Fragment(R.layout.fragment_playlists_list) {
    private val binding by viewBinding(FragmentPlaylistsListBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.playlistsList.layoutManager = LinearLayoutManager(requireContext())
        val app = com.bumptech.glide.d_2.u(this).appComponent
        val tab = AccessLevel.entries[requireArguments().getInt("TAB")]
        viewLifecycleOwner.lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            val page = (app.playlistsRepositoryProvider.get().loadPlaylistsPage(1) as? Success)?.value?.results as? List<PlaylistDto>
            val names: List<String> = if (tab == AccessLevel.ALL) page.orEmpty().mapNotNull { it.name }
                else page.orEmpty().flatMap { it.tags.orEmpty() }.mapNotNull { it.name }.distinct()
            binding.loadingIndicator.visibility = View.GONE
            binding.playlistsList.adapter = NamesAdapter(names)
        }
    }

    private class NamesAdapter(val names: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = names.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) }) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = names[position]
        }
    }
}
