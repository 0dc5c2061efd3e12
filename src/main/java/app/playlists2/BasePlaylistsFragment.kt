package app.playlists2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.ui.channels.GridSpanSizeLookup
import app.ui.tabs.TabSyncController
import app.ui5.GridSpacingDecoration
import app.viewbinding.viewBinding
import app.playlist.followed.BasePlaylistViewModel
import app.playlist.followed.ItemsUpdated
import app.playlist.followed.PlaylistItemType
import app.playlist.followed.PlaylistsErrorType
import app.playlist.followed.PlaylistsLoading
import com.obrezo.app.R
import com.obrezo.app.databinding.FragmentPlaylistsListBinding
import kotlin.math.min

abstract class BasePlaylistsFragment : Fragment(R.layout.fragment_playlists_list) {

    val binding: FragmentPlaylistsListBinding by viewBinding(this, PlaylistsListBinder.BINDER)

    abstract fun getViewModel(): BasePlaylistViewModel

    private var playlistsAdapter: PlaylistsAdapter? = null

    /**
     * Final so every subclass gets injectDependencies on attach, before onViewCreated reads the
     * view model.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        injectDependencies()
    }
    abstract fun injectDependencies()

    private lateinit var premiumUpsellStickyViewWrapper: TabSyncController

    abstract fun createAdapter(columnWidth: Int): PlaylistsAdapter

    override fun onViewCreated(view: View, bundle: Bundle?) {

        val binding = binding
        val context = requireActivity()

        val recyclerView = binding.playlistsList

        val collapsedBannerLabel = binding.collapsedPremiumBannerLabel
        val onBannerClick = NavigationCommand(this, 0)
        val onCloseClick = NavigationCommand(this, 1)
        val onDrariViaInfoClick = NavigationCommand(this, 2)
        val layoutInflater = LayoutInflater.from(context)
        collapsedBannerLabel.setOnClickListener(ClickCallbackListener(1, onBannerClick))
        // Inflated against the list for its layout params but not attached to it here.
        @Suppress("NAME_SHADOWING") val view = layoutInflater.inflate(R.layout.view_premium_banner, recyclerView, false)
        premiumUpsellStickyViewWrapper = TabSyncController(context, collapsedBannerLabel, view, onBannerClick,
            onCloseClick,
            onDrariViaInfoClick
        )

        // Each width emission builds a new layout manager and adapter and fetches again, so
        // playlists load only once a width is known.
        getViewModel().layoutWidth.observe(viewLifecycleOwner) { contentSize ->

            val contentWidth = contentSize.width
            val tileWidth = recyclerView.resources.getDimensionPixelSize(R.dimen.tile_width_large)
            val margin = recyclerView.resources.getDimensionPixelSize(R.dimen.margin_12)
            val maxTileCount = recyclerView.resources.getInteger(R.integer.tile_count_medium)
            // Example: content width 1000, tile width 300 and a cap of 4 give 3 tiles. Four gaps
            // of 12 leave 952, so columns are 317 wide.
            val tileCount = min(contentWidth / tileWidth, maxTileCount)
            // Gaps number one more than tiles, and all of them are subtracted before the width is
            // split.
            val columnCount = tileCount + 1
            val spaceDivisor = contentWidth - (columnCount) * margin
            val columnWidth = spaceDivisor / tileCount

            val layoutManager = PlaylistsGridLayoutManager(requireContext(), tileCount)
            layoutManager.spanSizeLookup = GridSpanSizeLookup(this, layoutManager, 1)
            recyclerView.layoutManager = layoutManager
            recyclerView.addItemDecoration(GridSpacingDecoration(margin))

            val playlistsAdapter = createAdapter(columnWidth = columnWidth)

            val stickyHeader = premiumUpsellStickyViewWrapper.adapter

            // Header and visibility callback are set before the adapter is attached to the list.
            playlistsAdapter.premiumHeader = stickyHeader
            playlistsAdapter.premiumVisibilityCallback = CallbackDispatcher(0, playlistsAdapter, this)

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
                    val items = state.items
                    playlistsAdapter.items = items
                    // Items are stored either way. Only a list starting with a playlist item is
                    // diffed; an empty list shows the empty state.
                    if (items.firstOrNull() is PlaylistItemType) {
                        playlistsAdapter.asyncListDiffer.b(items)
                    } else {
                        playlistsAdapter.showEmptyState()
                    }
                }
            }
        }

        getViewModel().premiumBannerState.observe(viewLifecycleOwner) { bannerState ->

            if (bannerState != null) {
                premiumUpsellStickyViewWrapper.applyState(bannerState)
            }
        }

        getViewModel().contentState.observe(viewLifecycleOwner) { error: PlaylistsErrorType? ->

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
