/*
 * Feeds a RecyclerView of playlists that can include a premium banner row. Each entry's stable ID
 * drives its view type: the banner gets -1, a playlist its own playlistId, and anything else 0,
 * which selects the compact layout. On bind, playlist tiles load their art through Glide and wire
 * click and long-click handlers. Attaching and detaching the banner row report its visibility
 * through premiumVisibilityCallback. premiumHeader must be assigned before a banner row is
 * created.
 */
package app.playlists2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.cache2.ImageQuality
import app.artwork.resolveImageUrl
import com.bumptech.glide.Glide
import com.obrezo.app.R
import app.main.inflateView
import app.playlist.followed.PlaylistEntry
import app.playlist.followed.PlaylistItem
import app.playlist.followed.PremiumHeaderEntry
import com.obrezo.app.databinding.ViewItemBinding as FrameKindBinding
import app.ui.channels.ChannelItemDiffCallback
import app.ui.channels.ContextMenuClickListener

class PlaylistsAdapter(
    private val playlistsType: Int,
    private val onPlaylistClick: (PlaylistEntry) -> Unit,
    private val onPlaylistLongClick: (PlaylistEntry) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val asyncListDiffer = AsyncListDiffer(this, ChannelItemDiffCallback(1))

    var items: List<PlaylistEntry> = listOf()
        set(value) {
            field = value
        }


    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException; the same
     * view object is handed to every banner holder created.
     */
    lateinit var premiumHeader: View

    /** A function to call when premium header visibility changes. */
    var premiumVisibilityCallback: ((Boolean) -> Unit)? = null

    init {
        // Stable IDs let RecyclerView keep holders matched to entries across data changes; they
        // come from getItemId.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long =
        when {
            items.isEmpty() -> 0L
            else -> when (val item = items[position]) {
                is PremiumHeaderEntry -> -1
                is PlaylistItem -> item.playlist.playlistId
                else -> 0L
            }
        }

    /**
     * Example: a PlaylistItem with playlistId 42 gives ID 42 and so ITEM; a PremiumHeaderEntry
     * gives -1 and so PREMIUM_HEADER.
     */
    override fun getItemViewType(position: Int): Int {
        val id = getItemId(position)
        return when (id) {
            0L -> PlaylistItemType.ITEM_COMPACT.id
            -1L -> PlaylistItemType.PREMIUM_HEADER.id
            else -> PlaylistItemType.ITEM.id
        }
    }

    /**
     * Only PlaylistItem entries in PlaylistViewHolders are bound; compact rows, banner rows and
     * out-of-range positions are left as created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        when (val item = items.getOrNull(position)) {
            is PlaylistItem -> when (holder) {
                is PlaylistViewHolder -> {
                    val containerView = holder.containerView
                    val artImageView = FrameKindBinding.bind(containerView).artImageView
                    val playlist = item.playlist
                    // 2131231600 is the placeholder drawable shown until the art is loaded
                    Glide.with(artImageView).load(resolveImageUrl(artImageView.context, playlist, holder.playlistsType, ImageQuality.SQUARE)).placeholder(2131231600).into(artImageView)
                    artImageView.contentDescription = playlist.name
                    // A click goes to a ContextMenuClickListener given the holder and playlist; a
                    // long click passes the playlist ID to the holder.
                    containerView.setOnClickListener(ContextMenuClickListener(4, holder, playlist))
                    holder.item = item
                    containerView.setOnLongClickListener { holder.onLongClick(playlist.playlistId) }
                }
                else -> {}
            }

            else -> {}
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (PlaylistItemType.entries.find { it.id == viewType }) {
            PlaylistItemType.ITEM_COMPACT ->
                ItemViewHolderCompact(parent.inflateView(R.layout.view_item_compact, false))

            PlaylistItemType.PREMIUM_HEADER -> PremiumHeaderViewHolder(premiumHeader)

            else -> PlaylistViewHolder(
                containerView = parent.inflateView(R.layout.view_item, false),
                playlistsType = playlistsType,
                onFollowClick = onPlaylistClick,
                onHeaderClick = onPlaylistLongClick
            )
        }

    /** No playlists: the rows are redrawn from the (empty) items. */
    fun showEmptyState() = notifyDataSetChanged()

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        setPremiumVisibility(holder, true)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        setPremiumVisibility(holder, false)
    }

    fun setPremiumVisibility(holder: RecyclerView.ViewHolder, visible: Boolean) {
        // Positions past the current items or equal to NO_POSITION (-1) are ignored, as is any row
        // other than the banner.
        val pos = holder.adapterPosition
        when {
            pos >= items.size -> return
            pos == RecyclerView.NO_POSITION -> return
            holder !is PremiumHeaderViewHolder -> return
            else -> premiumVisibilityCallback?.invoke(visible)
        }
    }
}

/** The grid's view types: a playlist tile, a compact row, the premium banner's row. */
enum class PlaylistItemType(val id: Int) { ITEM(0), ITEM_COMPACT(1), PREMIUM_HEADER(2) }

/** The premium banner's row: the banner view itself. */
class PremiumHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)
