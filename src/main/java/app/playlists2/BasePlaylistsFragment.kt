package app.playlists2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.ui.channels.GridSpanSizeLookup
import androidx.core.view.doOnLayout
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager as PlaylistsGridLayoutManager
import app.playback3.UpsellNavigator
import kotlinx.coroutines.launch
import layout.ContainerSize
import app.ui5.GridSpacingDecoration
import viewbinding.viewBinding
import app.playlist.followed.BasePlaylistViewModel
import app.playlist.followed.ItemsUpdated
import app.playlist.followed.PlaylistEntry
import app.playlist.followed.LoadingState as PlaylistsLoading
import com.obrezo.app.R
import com.obrezo.app.databinding.FragmentPlaylistsListBinding
import kotlin.math.min

abstract class BasePlaylistsFragment : Fragment(R.layout.fragment_playlists_list) {

    val binding: FragmentPlaylistsListBinding by viewBinding(this, PlaylistsListBinder.BINDER)

    abstract fun getViewModel(): BasePlaylistViewModel

    var playlistsAdapter: PlaylistsAdapter? = null

    /**
     * Final so every subclass gets injectDependencies on attach, before onViewCreated reads the
     * view model.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        injectDependencies()
    }
    abstract fun injectDependencies()

    /** The premium banner the grid shows as its header row (layout view_premium_banner). */
    private lateinit var premiumBannerView: View

    abstract fun createAdapter(columnWidth: Int): PlaylistsAdapter

    override fun onViewCreated(view: View, bundle: Bundle?) {

        val binding = binding
        val context = requireActivity()

        val recyclerView = binding.playlistsList

        val collapsedBannerLabel = binding.collapsedPremiumBannerLabel
        // The premium flow of the upsell base (its navigation is the app's premium screens).
        getViewModel().navigation = UpsellNavigator(findNavController())
        val onBannerClick = NavigationCommand(this, 0)
        val layoutInflater = LayoutInflater.from(context)
        collapsedBannerLabel.setOnClickListener(ClickCallbackListener(1, onBannerClick))
        // Inflated without a parent: the list has no layout manager yet to give it layout params.
        @Suppress("NAME_SHADOWING") val view = layoutInflater.inflate(R.layout.view_premium_banner, null, false)
        view.setOnClickListener(ClickCallbackListener(1, onBannerClick))
        view.findViewById<View>(R.id.close_button).setOnClickListener(ClickCallbackListener(1, NavigationCommand(this, 1)))
        premiumBannerView = view
        // The list's width, once laid out, sets the grid's columns (below).
        recyclerView.doOnLayout { getViewModel().mutableScrollState.value = ContainerSize(it.width) }

        // Each width emission builds a new layout manager and adapter and fetches again, so
        // playlists load only once a width is known.
        var spacingDecoration: GridSpacingDecoration? = null
        getViewModel().lastScrollState.observe(viewLifecycleOwner) { contentSize ->

            val contentWidth = contentSize.width
            val tileWidth = recyclerView.resources.getDimensionPixelSize(R.dimen.tile_width_large)
            val margin = recyclerView.resources.getDimensionPixelSize(R.dimen.margin_12)
            val maxTileCount = recyclerView.resources.getInteger(R.integer.tile_count_medium)
            // Example: content width 1000, tile width 300 and a cap of 4 give 3 tiles. Four gaps
            // of 12 leave 952, so columns are 317 wide.
            val tileCount = min(contentWidth / tileWidth, maxTileCount).coerceAtLeast(1)
            // Gaps number one more than tiles, and all of them are subtracted before the width is
            // split.
            val columnCount = tileCount + 1
            val spaceDivisor = contentWidth - (columnCount) * margin
            val columnWidth = spaceDivisor / tileCount

            val layoutManager = PlaylistsGridLayoutManager(requireContext(), tileCount)
            layoutManager.spanSizeLookup = GridSpanSizeLookup(this, layoutManager, 1)
            recyclerView.layoutManager = layoutManager
            if (spacingDecoration == null) {
                spacingDecoration = GridSpacingDecoration(margin).also { recyclerView.addItemDecoration(it) }
            }

            val playlistsAdapter = createAdapter(columnWidth = columnWidth)

            val stickyHeader = premiumBannerView

            // Header and visibility callback are set before the adapter is attached to the list.
            playlistsAdapter.premiumHeader = stickyHeader
            // The collapsed label shows while the banner row is off screen and there are playlists.
            playlistsAdapter.premiumVisibilityCallback = { visible ->
                collapsedBannerLabel.visibility = if (!visible && playlistsAdapter.items.size > 1) View.VISIBLE else View.GONE
            }

            this.playlistsAdapter = playlistsAdapter
            recyclerView.adapter = playlistsAdapter

            fetchPlaylists()
        }

        getViewModel().itemsState.observe(viewLifecycleOwner) { state ->

            binding.loadingIndicator.visibility = if (state == PlaylistsLoading) View.VISIBLE else View.GONE

            if (state is ItemsUpdated) {
                val playlistsAdapter = playlistsAdapter
                // States arriving before the first width emission are dropped, since no adapter
                // exists yet.
                if (playlistsAdapter != null) {
                    @Suppress("UNCHECKED_CAST") val items = state.items as List<PlaylistEntry>
                    playlistsAdapter.items = items
                    // Items are stored either way. Only a list starting with a playlist row is
                    // diffed; an empty list shows the empty state.
                    if (items.firstOrNull() is PlaylistEntry) {
                        // The adapter counts and binds from items, so the rows are redrawn from them (the
                        // differ's late, off-thread updates would not match the count already changed).
                        playlistsAdapter.notifyDataSetChanged()
                    } else {
                        playlistsAdapter.showEmptyState()
                    }
                }
            }
        }

        // The banner row comes and goes with the upsell state, so the rows are rebuilt on each change.
        getViewModel().state.observe(viewLifecycleOwner) {
            getViewModel().viewModelScope.launch { getViewModel().fetchContent() }
        }

        getViewModel().contentState.observe(viewLifecycleOwner) { status ->
            val error = status as? PlaylistsErrorType
            if (error != null) {
                // This when is used as a value, so a new PlaylistsErrorType needs a message here
                // before it compiles.
                val statusMessage = when (error) {
                    PlaylistsErrorType.FetchingRecentlyPlayedPlaylist -> {
                        resources.getString(R.string.fetching_recently_played_playlist_failed)
                    }
                    PlaylistsErrorType.FetchingPlaylist -> {
                        resources.getString(R.string.playing_playlist_failed)
                    }
                }
                Toast.makeText(requireActivity(), statusMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    abstract fun fetchPlaylists()
}

/** What a grid failed to do, told in a toast. */
enum class PlaylistsErrorType { FetchingRecentlyPlayedPlaylist, FetchingPlaylist }
