/*
 * Feeds the curator page's grid, where each ListRow becomes a header row, a playlist row or a
 * loading row with its own layout and holder. getItemViewType drives both onCreateViewHolder and
 * CuratorSpanSizeLookup, so one type table decides both the layout and the width of each row.
 * Binding fills views from the curator or playlist model and wires the share and playlist clicks
 * through ClickDispatcher. After a header or playlist bind, the optional onItemClickListener gets
 * the bound position, which the paging callback compares with the list size.
 */
package app.velteTix

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.auth.ui.ClickDispatcher
import app.cache2.ImageQuality
import app.curator.CuratorHeaderItem
import app.curator.ListRow
import app.curator.LoadingItem
import app.curator.PlaylistItem
import app.artwork.resolveImageUrl
import app.playlists3.Tag
import app.main.inflateView
import app.main.shortFormatter as playlistDurationFormatter
import com.obrezo.app.R
import app.premium.databinding.FollowRowBinding
import com.bumptech.glide.Glide
import androidx.recyclerview.widget.RecyclerView.Adapter as T_2
import androidx.recyclerview.widget.RecyclerView.ViewHolder as s0_2
import java.text.NumberFormat
import org.joda.time.Duration
import app.velteTix.VelteTixCallback as Callback

class VelteTixAdapter(
        val onShareClickListener: Callback,
        val onPlaylistClickListener: Callback
) : T_2<s0_2>() {
    /**
     * When null, no bound position is reported.
     */
    var onItemClickListener: Callback? = null
    /**
     * A plain property: assigning a new list does not notify the RecyclerView by itself.
     */
    var items: List<ListRow> = emptyList()
    /**
     * Made once per adapter so the grid's span sizes follow this adapter's view types.
     */
    val spanSizeLookup = CuratorSpanSizeLookup(this)

    override fun getItemCount() = items.size

    /**
     * Types are 1 for the header, 2 for a playlist and 3 for loading. An index not below the
     * size reports type 3.
     */
    override fun getItemViewType(i: Int): Int = when {
        items.size <= i -> 3
        else -> when (items[i]) {
            is CuratorHeaderItem -> 1
            is PlaylistItem -> 2
            is LoadingItem -> 3
        }
    }

    /**
     * A holder whose type does not match its item returns early without reporting the position,
     * and loading rows always return early.
     */
    override fun onBindViewHolder(holder: s0_2, i: Int) {
        // Unlike getItemViewType, this throws IndexOutOfBoundsException for an index past the end
        // of the list.
        val item = items[i]
        if (holder is CuratorViewHolder) {
            if (item !is CuratorHeaderItem) return
            val curator = item.curator
            val binding = holder.bindViews()
            val itemView = holder.containerView
            // The image URL is sized to the pixel dimension of the curator image view.
            val size = itemView.context.resources.getDimensionPixelSize(R.dimen.curator_image_size)
            val sizedImageUrl = resolveImageUrl(itemView.context, curator, size, ImageQuality.DEFAULT)
            Glide.with(itemView).load(sizedImageUrl)
                    .into(binding.curatorImage)
            binding.textCurator.text = curator.name
            // official is nullable: only true shows the staff badge, and null or false hides it.
            binding.staffIndicatorView.visibility = if (curator.official == true) View.VISIBLE else View.GONE
            // Null counts display as 0, with the default locale's digit grouping. The API's curator
            // has no follower count: its play count stands in that place.
            binding.followerNum.text = NumberFormat.getInstance().format(curator.playCount ?: 0L)
            // A null playlist count displays as 0.
            binding.videoNum.text = NumberFormat.getInstance().format(curator.playlistsCount ?: 0L)
            binding.detailText.text = curator.bio
            // The second bindViews call searches the row again just to reach shareButton.
            holder.bindViews().shareButton.setOnClickListener(ClickDispatcher(onShareClickListener, 3))
        } else if (holder is ContainerViewHolderAlt) {
            if (item !is PlaylistItem) return
            val itemView = holder.containerView
            // These views are found on every bind because no binding is cached on the holder. The
            // lookups without an elvis throw may be null, and the rest fail with the resource
            // name.
            val rootLayout = androidx.viewbinding.ViewBindings.findChildViewById<View>(itemView, 2131361844) as RelativeLayout?
            val addVideoButtonView = androidx.viewbinding.ViewBindings.findChildViewById<View>(itemView, 2131362004) as ImageView?
            val artImageView = androidx.viewbinding.ViewBindings.findChildViewById<View>(itemView, 2131362006) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(2131362006))
            val channelName = androidx.viewbinding.ViewBindings.findChildViewById<View>(itemView, 2131362211) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(2131362211))
            val moreButton = androidx.viewbinding.ViewBindings.findChildViewById<View>(itemView, 2131362227) as ImageButton?
            val durationIcon = androidx.viewbinding.ViewBindings.findChildViewById<View>(itemView, 2131362254)
            val countText = androidx.viewbinding.ViewBindings.findChildViewById<View>(itemView, 2131362552) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(2131362552))
            val displayMyContentCount = androidx.viewbinding.ViewBindings.findChildViewById<View>(itemView, 2131362567) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(2131362567))
            val tagText = androidx.viewbinding.ViewBindings.findChildViewById<View>(itemView, 2131363120) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(2131363120))
            val playlistTitle = androidx.viewbinding.ViewBindings.findChildViewById<View>(itemView, 2131363155) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(2131363155))
            val binding = FollowRowBinding(itemView, addVideoButtonView, artImageView, channelName, durationIcon,
                    countText, displayMyContentCount, tagText, playlistTitle)

            val playlist = item.playlist
            val resources = itemView.context.resources
            Glide.with(artImageView).load(resolveImageUrl(itemView.context, playlist, resources.getDimensionPixelSize(R.dimen.thumbnail_size), ImageQuality.DEFAULT)).into(artImageView)
            val name = playlist.name
            val trackCount = playlist.trackCount
            playlistTitle.text = name
            channelName.text = resources.getString(R.string.channel_name, playlist.curator?.name)
            displayMyContentCount.text = NumberFormat.getInstance().format(playlist.followCount ?: 0L)
            val durationSeconds = playlist.durationSeconds
            // Seconds become milliseconds, so 3725 seconds gives Duration(3725000), printed by the
            // short formatter in the counter text; with no duration only the track count is shown.
            val duration = if (durationSeconds != null) Duration(durationSeconds.toInt() * 1000L) else null
            if (duration != null) {
                val video = NumberFormat.getInstance().format(trackCount)
                val formattedDuration = playlistDurationFormatter.print(duration.toPeriod())
                countText.text = resources.getString(R.string.video_number_counter, video, formattedDuration)
            } else {
                countText.text = resources.getString(R.string.video_number, NumberFormat.getInstance().format(trackCount))
            }

            val tags = playlist.tags
            if (tags != null) {
                val context = itemView.context
                val color = ContextCompat.getColor(context, R.color.me_blue)
                // Tags Rock, Jazz and Pop join to "Rock · Jazz · Pop"; a null name counts as an
                // empty string, so the offsets below still line up.
                val text = tags.joinToString(" · ") { it.name.orEmpty() }
                val spannableString = SpannableString(text)
                var start = 0
                // Color the separator that follows each tag name
                for (tag in tags.dropLast(1)) {
                    // The separator " · " is three characters. For "Rock", end is 4 and the span
                    // covers 4..6 (space and dot), then start moves to 7; for "Jazz", end is 11.
                    // The last tag has no separator, so it is dropped from the loop.
                    val end = tag.name.orEmpty().length + start
                    spannableString.setSpan(ForegroundColorSpan(color), end, end + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    start = end + 3
                }
                tagText.setText(spannableString, TextView.BufferType.SPANNABLE)
            } else {
                // Clears any tags left from the playlist that this recycled holder showed before.
                tagText.text = null
            }
            binding.secondaryView?.visibility = View.VISIBLE

            // The lambda captures this item's playlist, and each bind sets a new listener, so a
            // recycled row opens its current playlist.
            val listener: () -> Unit = { onPlaylistClickListener(item.playlist) }
            itemView.setOnClickListener(ClickDispatcher(listener, 4))
        } else if (holder is ContainerViewHolder) {
            return
        }
        // Runs only for header and playlist binds.
        onItemClickListener?.invoke(i)
    }

    /**
     * An unknown view type falls back to a playlist row.
     */
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): s0_2 = when (viewType) {
            1 -> CuratorViewHolder(parent.inflateView(R.layout.curator_item_row, false))
            2 -> ContainerViewHolderAlt(parent.inflateView(R.layout.follow_row, false))
            3 -> ContainerViewHolder(parent.inflateView(R.layout.busy_bar, false))
            else -> ContainerViewHolderAlt(parent.inflateView(R.layout.follow_row, false))
        }
}

/** The curator page's grid spans: the header and the loading row take the whole row, a playlist one cell. */
class CuratorSpanSizeLookup(private val adapter: VelteTixAdapter) : androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = if (adapter.getItemViewType(position) == 2) 1 else 2
}
