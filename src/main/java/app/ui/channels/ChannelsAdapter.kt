/*
 * Shows a list of ChannelSession items in a RecyclerView using three row kinds: a header or
 * placeholder row, a channel row on TrackViewHolder, and an editable square row on
 * SquareViewHolder. getItemId derives an id from the item's channel, getItemViewType picks the row
 * kind from that id and the item class, and onCreateViewHolder maps the kind back to a holder.
 * bindItem then fills the row and wires the click, long-click, remove and drag callbacks given to
 * the constructor. Attach and detach of the placeholder row are reported through
 * onDispatchHeaderVisibility.
 */
package app.ui.channels

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.cache2.ImageQuality
import app.channels.ChannelFilterOption
import app.channels.ChannelItem
import app.channels.ChannelSession
import app.channels.ChannelSessionPlaceholder
import app.channels.EditableChannelItem
import app.channels.NowPlayingInfo
import app.premium.R
import app.premium.databinding.ChannelSquareLayoutBinding as ConstraintBinding
import ui.banner.ContainerViewHolder
import app.main.inflateView
import app.ui.main.loadCachedImage

class ChannelsAdapter(
    private val layoutMode: Int,
    private val showFollowIcon: Boolean,
    var headerView: View?,
    private val onChannelClick: ChannelsUiCallback,
    private val onChannelLongClick: ChannelsUiCallback,
    private val onRemoveFollowedChannelClick: (Long) -> Unit,
    private val onDragStarted: (RecyclerView.ViewHolder) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives true when the placeholder row is attached to the window and false when it is
     * detached.
     */
    var onDispatchHeaderVisibility: ((Boolean) -> Unit)? = null

    /**
     * A plain property: assigning it does not notify the RecyclerView, so the caller must trigger
     * any refresh.
     */
    var items: List<ChannelSession> = emptyList()

    init {
        // With stable ids, RecyclerView matches rows across updates by getItemId rather than by
        // position.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = items.size

    /**
     * A ChannelItem or EditableChannelItem yields its channel id, and anything else, including the
     * placeholder, yields 0. The empty-list guard returns 0 without indexing.
     */
    override fun getItemId(position: Int): Long =
        if (items.isEmpty()) 0L else when (val item = items[position]) {
            is ChannelItem -> item.channel.id
            is EditableChannelItem -> item.channel.id
            else -> 0L
        }

    /**
     * An id of 0 selects the header type before the class is checked. For example, a ChannelItem
     * with id 42 gives DEFAULT, an EditableChannelItem with id 7 gives FALSE, and the placeholder
     * gives TRUE.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItemId(position) == 0L) BooleanFlag.TRUE.value
        else when (items[position]) {
            is EditableChannelItem -> BooleanFlag.FALSE.value
            else -> BooleanFlag.DEFAULT.value
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Payloads are ignored, so partial updates still rebind the whole row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        bindItem(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = headerView
        // A view type that matches no BooleanFlag value finds null and falls to the else branch,
        // which builds a channel row.
        return when (BooleanFlag.entries.find { it.value == viewType }) {
            // The header type wraps the shared headerView when it is set, and otherwise falls back
            // to an ordinary channel row.
            BooleanFlag.TRUE -> if (v != null) ContainerViewHolder(v) else createChannelViewHolder(parent)
            BooleanFlag.DEFAULT -> createChannelViewHolder(parent)
            BooleanFlag.FALSE -> SquareViewHolder(parent.inflateView(R.layout.channel_square_layout, false), layoutMode)
            else -> createChannelViewHolder(parent)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // bindingAdapterPosition can be NO_POSITION here; dispatchHeaderVisibility filters that
        // out.
        dispatchHeaderVisibility(holder.bindingAdapterPosition, true)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        dispatchHeaderVisibility(holder.bindingAdapterPosition, false)
    }

    fun dispatchHeaderVisibility(position: Int, visible: Boolean) {
        // Checks the bounds and NO_POSITION before indexing, so a stale position cannot throw. The
        // callback fires only for the placeholder object.
        if (position < items.size && position != RecyclerView.NO_POSITION && items[position] == ChannelSessionPlaceholder) {
            onDispatchHeaderVisibility?.invoke(visible)
        }
    }

    fun createChannelViewHolder(parent: ViewGroup): TrackViewHolder =
        TrackViewHolder(parent.inflateView(R.layout.simple_track, false), layoutMode, showFollowIcon)

    fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Returns on an empty list or the placeholder, so neither binds anything.
        if (items.isEmpty()) return

        val item = items[position]
        if (item == ChannelSessionPlaceholder) return

        if (item is ChannelItem) {
            // When the holder is not a TrackViewHolder, the row is left unbound instead of
            // failing.
            val chH = holder as? TrackViewHolder ?: return
            val chItem = item
            val clickCallback = onChannelClick
            val longClickCallback = onChannelLongClick
            val binding = chH.bind()
            val channel = chItem.channel

            with(chH.bind()) {
                channelTitle.text = channel.name
                // Loads the channel art at the holder's size with no placeholder drawable,
                // accepting any ImageQuality.
                channelArtImageView.loadCachedImage(chH.size, null, channel, *ImageQuality.all)

                chH.containerView.apply {
                    setOnClickListener(ChannelClickListener(clickCallback, channel, 0))
                    setOnLongClickListener(ChannelLongClickListener(0, longClickCallback, channel))
                }
            }

            // The follow icon appears only when the holder is enabled and the channel is followed.
            binding.followedIconImageView.isVisible = chH.enabled && chItem.isFollowed

            with(chH.bind()) {
                // Live info shows the labels and hides the placeholders, FAVORITES shows both
                // labels and placeholders, and ALL hides all four. The on-air label shows only for
                // live info whose isLive is true.
                when (chItem.nowPlayingInfo) {
                    is NowPlayingInfo -> {
                        trackTitleLabel.isVisible = true
                        trackTitlePlaceholder.isVisible = false
                        trackArtistLabel.isVisible = true
                        // The cast cannot fail, because this branch matched NowPlayingInfo.
                        val obsItem = chItem.nowPlayingInfo as NowPlayingInfo
                        trackArtistPlaceholder.isVisible = false
                        trackTitlePlaceholder.isVisible = false
                        onAirLabel.isVisible = obsItem.isLive

                        trackTitleLabel.text = obsItem.title
                        trackArtistLabel.text = obsItem.artist
                    }
                    ChannelFilterOption.FAVORITES -> {
                        listOf(trackTitleLabel, trackTitlePlaceholder, trackArtistLabel, trackArtistPlaceholder).forEach { it.isGone = false }
                        onAirLabel.isGone = true
                    }
                    ChannelFilterOption.ALL -> {
                        listOf(trackTitleLabel, trackTitlePlaceholder, trackArtistLabel, trackArtistPlaceholder).forEach { it.isGone = true }
                        onAirLabel.isGone = true
                    }
                }
            }
        } else {
            // Anything other than a ChannelItem or EditableChannelItem, placeholder aside, stops
            // here with an exception.
            if (item !is EditableChannelItem) throw NoWhenBranchMatchedException()
            val sqItem = item
            val sqH = holder.let { it as? SquareViewHolder } ?: return
            val removeItemCallback = onRemoveFollowedChannelClick
            val startDraggingCallback = onDragStarted

            val root = sqH.containerView
            // Look the views up one by one; the first missing one is reported below.
            var missingId = R.id.channelArtImageView
            val channelArtImageView = root.findViewById<ImageView>(missingId)
            if (channelArtImageView != null) {
                missingId = R.id.titleTextView
                val titleTextView = root.findViewById<TextView>(missingId)
                if (titleTextView != null) {
                    missingId = R.id.dragHandleImageView
                    val dragHandleImageView = root.findViewById<ImageView>(missingId)
                    if (dragHandleImageView != null) {
                        missingId = R.id.closeImageView
                        val closeImageView = root.findViewById<ImageView>(missingId)
                        if (closeImageView != null) {
                            // The root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            ConstraintBinding(root as ConstraintLayout, channelArtImageView, titleTextView, dragHandleImageView, closeImageView)

                            with(sqItem.channel) {
                                titleTextView.text = name
                                // Unlike the channel row, this row uses ic_audio_placeholder while
                                // the art loads.
                                channelArtImageView.loadCachedImage(sqH.size, R.drawable.ic_audio_placeholder, this, *ImageQuality.all)
                            }
                            // Tapping the close icon passes the channel to the remove callback.
                            closeImageView.setOnClickListener(ChannelClickListener(removeItemCallback, sqItem.channel, 1))
                            // Only touch down starts the drag; the event is left unconsumed (as ActionTouchListener kind 0 does).
                            dragHandleImageView.setOnTouchListener { _, event ->
                                if (event.actionMasked == android.view.MotionEvent.ACTION_DOWN) startDraggingCallback(sqH)
                                false
                            }
                            // Returning here skips the error below, which is reached only when a
                            // lookup returned null.
                            return
                        }
                    }
                }
            }
            // missingId holds the last ID looked up. For example, if titleTextView is absent, the
            // message names R.id.titleTextView's resource.
            val resourceName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
