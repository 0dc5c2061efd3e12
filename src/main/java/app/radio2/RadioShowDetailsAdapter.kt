/*
 * Fills a fixed two-row list: row 0 shows the channel banner from channelItem, and row 1 shows the
 * follow and share controls and the show description from showDetails. onCreateViewHolder puts
 * each inflated layout in a holder that carries the matching constructor callbacks.
 * onBindViewHolder finds each child by id, throws missingView's exception if one is absent, and
 * then wires the views to those callbacks. Nothing in this class calls notify, so a caller that
 * changes either field must notify for the rows to redraw.
 */
package app.radio2

import androidx.core.content.ContextCompat as c_2
import androidx.viewbinding.ViewBindings
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import images.resizedImageUrl
import app.main.inflateView
import app.premium.databinding.ChannelSelectionHeaderViewBinding
import app.premium.databinding.FollowRowBinding
import app.radio.HeaderBannerInfo
import app.radio.HeaderInfo
import app.playlists2.ItemViewHolderCompact
import com.obrezo.app.R
import com.obrezo.app.views.FollowButton
import com.bumptech.glide.Glide
import androidx.recyclerview.widget.RecyclerView.Adapter as T_2
import androidx.recyclerview.widget.RecyclerView.ViewHolder as s0_2

class RadioShowDetailsAdapter(
    private val channelNameClickListener: (Long) -> Unit,
    private val followToggleListener: (Boolean) -> Unit,
    private val shareClickListener: () -> Unit,
    private val playToggleListener: () -> Unit
) : T_2<s0_2>() {

    /**
     * Source for row 0; while it is null, binding the channel row changes none of its views.
     */
    var channelItem: HeaderBannerInfo? = null
    /**
     * Source for row 1; while it is null, the details container's visibility and the follow state
     * stay as they were.
     */
    var showDetails: HeaderInfo? = null

    /**
     * Position alone picks the type; positions past 1 would give -1, which onCreateViewHolder
     * answers with an empty placeholder holder.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> TYPE_CHANNEL
        1 -> TYPE_DETAILS
        else -> -1
    }

    override fun getItemCount(): Int {
        // Always two rows, even before either field is set, so both holders exist and can be bound
        // again once data arrives.
        return 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): s0_2 = when (viewType) {
        // The holders only store the adapter's callbacks, so taps reach the listeners given to
        // this adapter's constructor.
        TYPE_CHANNEL -> ChannelViewHolder(parent.inflateView(R.layout.channel_selection_header_view, false), channelNameClickListener, playToggleListener)
        TYPE_DETAILS -> FollowViewHolder(parent.inflateView(R.layout.follow_header_view, false), followToggleListener, shareClickListener)
        else -> ItemViewHolderCompact(View(parent.context))
    }

    /**
     * The row type is worked out from position again, and the holder is cast to match, because
     * onCreateViewHolder built it for that same type.
     */
    override fun onBindViewHolder(holder: s0_2, position: Int) {
        when (getItemViewType(position)) {
            TYPE_CHANNEL -> {
                val holder = holder as ChannelViewHolder
                val itemView = holder.itemView
                // A missing id throws here, before any view is written, so a layout without one of
                // these children fails on its first bind.
                val channelPause = ViewBindings.findChildViewById<View>(itemView, 2131362847) as ImageButton?
                    ?: throw missingView(itemView, 2131362847)
                val channelPlay = ViewBindings.findChildViewById<View>(itemView, 2131362854) as ImageButton?
                    ?: throw missingView(itemView, 2131362854)
                val channelImage = ViewBindings.findChildViewById<View>(itemView, 2131362999) as ImageView?
                    ?: throw missingView(itemView, 2131362999)
                val channelSource = ViewBindings.findChildViewById<View>(itemView, 2131363000) as TextView?
                    ?: throw missingView(itemView, 2131363000)
                val nowPlayingTitle = ViewBindings.findChildViewById<View>(itemView, 2131363003) as TextView?
                    ?: throw missingView(itemView, 2131363003)
                val channelTitle = ViewBindings.findChildViewById<View>(itemView, 2131363015) as TextView?
                    ?: throw missingView(itemView, 2131363015)
                // Only the layout-change listener below reads this binding, to reach the channel
                // image.
                val binding = ChannelSelectionHeaderViewBinding(
                    itemView as FrameLayout, channelPause, channelPlay, channelImage, channelSource, nowPlayingTitle, channelTitle
                )
                channelItem?.let { channelInfo ->
                    val isPlaying = channelInfo.isPlaying
                    val periodicity = channelInfo.time
                    val channel = channelInfo.channel

                    channelTitle.text = channelInfo.title
                    channelSource.text = channelInfo.artist
                    // Cleared first, so that when the time or the channel name is missing this
                    // line does not keep text from an earlier bind.
                    nowPlayingTitle.text = ""
                    val channelName = channel?.name

                    if (periodicity != null && channelName != null) {
                        val value = itemView.resources.getString(R.string.followers_message, channelInfo.periodicality, periodicity, channel?.name)
                        val spannableString = SpannableStringBuilder(value)
                        // indexOf finds only the first match; for example, if the formatted text
                        // were "Weekly at 9 on Jazz" and the name "Jazz", startIndex is 15 and the
                        // tint covers 15 up to 19.
                        val startIndex = value.indexOf(channelName)
                        spannableString.setSpan(
                            ForegroundColorSpan(
                                c_2.getColor(
                                    itemView.context,
                                    R.color.siren_lightestgrey
                                )
                            ),
                            startIndex,
                            startIndex + channelName.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        nowPlayingTitle.setText(spannableString, TextView.BufferType.SPANNABLE)

                        if (channel != null) {
                            val channelId = channel.id
                            nowPlayingTitle.setOnClickListener {
                                holder.onChannelNameClicked(channelId)
                            }
                        }
                    }
                    // The image URL depends on the row width, so wait for a layout pass when needed
                    if (!itemView.isLaidOut || itemView.isLayoutRequested) {
                        // The listener loads the image at the row's width once a layout pass runs,
                        // and loads it again each time it is called for a later layout of the row.
                        itemView.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
                            channelInfo.imageTemplate?.let {
                                Glide.with(view)
                                    .load(resizedImageUrl(view.width, 12, it))
                                    .into(binding.channelImage)
                            }
                        }
                    } else {
                        // The row is laid out with no layout pending, so its current width is
                        // final and the image loads right away.
                        channelInfo.imageTemplate?.let {
                            Glide.with(itemView)
                                .load(resizedImageUrl(itemView.width, 12, it))
                                .into(channelImage)
                        }
                    }
                    // isPlaying is nullable: true shows only pause, false shows only play, and
                    // null hides both buttons.
                    channelPlay.visibility = if (isPlaying == false) View.VISIBLE else View.GONE
                    channelPlay.setOnClickListener {
                        holder.onPlayToggleClicked()
                    }
                    channelPause.visibility = if (isPlaying == true) View.VISIBLE else View.GONE
                    channelPause.setOnClickListener {
                        holder.onPlayToggleClicked()
                    }
                }
            }

            TYPE_DETAILS -> {
                val holder = holder as FollowViewHolder
                val itemView = holder.itemView
                if (ViewBindings.findChildViewById<View>(itemView, 2131362072) as LinearLayout? == null) {
                    throw missingView(itemView, 2131362072)
                }
                val followButton = ViewBindings.findChildViewById<View>(itemView, 2131362414) as FollowButton?
                    ?: throw missingView(itemView, 2131362414)
                val showDetailsView = ViewBindings.findChildViewById<View>(itemView, 2131362926) as TextView?
                    ?: throw missingView(itemView, 2131362926)
                val shareButton = ViewBindings.findChildViewById<View>(itemView, 2131362990) as Button?
                    ?: throw missingView(itemView, 2131362990)
                val showDescription = ViewBindings.findChildViewById<View>(itemView, 2131363002) as TextView?
                    ?: throw missingView(itemView, 2131363002)
                val showDetailsContainer = ViewBindings.findChildViewById<View>(itemView, 2131363004) as LinearLayout?
                    ?: throw missingView(itemView, 2131363004)
                val binding = FollowRowBinding(
                    itemView as LinearLayout, followButton, showDetailsView, shareButton, showDescription, showDetailsContainer
                )
                showDetails?.let { details ->
                    showDetailsContainer.visibility = View.VISIBLE
                    // Showing the state is no tap: the last bind's listener must not hear it, or a late state would follow again.
                    followButton.onCheckedChange = null
                    // Writing only on a change leaves the button alone when it already shows the
                    // right state.
                    if (followButton.isChecked != details.isFollowing) {
                        followButton.isChecked = details.isFollowing
                    }
                    // Reattached after the write, so only later changes, not the one just made,
                    // reach onFollowToggle.
                    followButton.onCheckedChange = { holder.onFollowToggle(it) }
                    shareButton.setOnClickListener { holder.onShareClicked() }
                    // Expanding lifts the line cap and hides the expand view; the next bind sets
                    // the cap back to 8.
                    showDetailsView.setOnClickListener {
                        showDescription.maxLines = Int.MAX_VALUE
                        showDetailsView.visibility = View.GONE
                    }
                    // A null description becomes empty text, which the visibility check below
                    // hides.
                    val sourceText = details.showDescriptionHtml ?: ""
                    // Picks the fromHtml overload by API level and uses the flags variant from
                    // Android N on.
                    showDescription.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(sourceText, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(sourceText)
                    val text = showDescription.text
                    showDescription.visibility = if (text == null || text.isEmpty()) View.GONE else View.VISIBLE
                    // Reset on every bind, so a row that was expanded earlier collapses to 8 lines
                    // again.
                    showDescription.maxLines = 8
                    // Only offer the expand action once the description turns out to be cut off
                    showDescription.post {
                        val layout = showDescription.layout
                        // With ellipsizing on the view, a 12-line description capped at 8 has
                        // ellipsized text on line index 7, so the expand view shows; a 5-line one
                        // has none, so it stays hidden.
                        showDetailsView.visibility =
                            if (layout != null && layout.lineCount > 0 && layout.getEllipsisCount(layout.lineCount - 1) > 0) View.VISIBLE else View.GONE
                    }
                }
            }

        }
    }

    /**
     * getResourceName turns the id into its resource name for the message, and it throws
     * Resources.NotFoundException itself if the id is unknown.
     */
    private fun missingView(itemView: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))

    companion object {
        const val TYPE_CHANNEL = 0
        const val TYPE_DETAILS = 1
    }
}
