/*
 * Lists a show's episodes behind a header row, with a trailing load-more row until allLoaded is
 * set, or a single empty or loading row when there are no episodes. getItemCount and
 * getItemViewType derive every row from episodes and allLoaded, so callers that replace either
 * must notify the adapter themselves. Episode rows get a PlayEpisodeViewHolder carrying
 * onPlayEpisodeClick, and onViewAttachedToWindow calls onLoadMoreRequested as rows near the end
 * are attached.
 */
package app.radio2

import androidx.viewbinding.ViewBindings
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import images.resizedImageUrl
import app.main.formatDuration
import app.main.inflateView
import app.playlists2.ItemViewHolderCompact
import app.premium.databinding.SmallFollowBinding as FrameKindBinding
import app.premium.databinding.PlayEpisodeItemBinding
import app.radio.EpisodeInfo
import app.ui.channels.ContextMenuClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import androidx.recyclerview.widget.RecyclerView.Adapter as T_2
import androidx.recyclerview.widget.RecyclerView.ViewHolder as s0_2

class EpisodesAdapter : T_2<s0_2> {

    /**
     * Handed to every PlayEpisodeViewHolder created below; this adapter never invokes it itself.
     */
    val onPlayEpisodeClick: (Any?) -> Unit
    val onLoadMoreRequested: () -> Unit

    var episodes: List<EpisodeInfo> = emptyList()

    /**
     * When true, no load-more row is appended and attaching rows requests no further page.
     */
    var allLoaded = false

    constructor(
        onPlayEpisodeClick: (Any?) -> Unit,
        onLoadMoreRequested: () -> Unit,
    ) : super() {
        this.onPlayEpisodeClick = onPlayEpisodeClick
        this.onLoadMoreRequested = onLoadMoreRequested
    }

    /**
     * Example: 3 episodes with allLoaded false give 5 rows (header, 3 episodes, load-more); with
     * allLoaded true, 4.
     */
    override fun getItemCount(): Int =
        if (episodes.isEmpty()) {
            // empty or loading view
            1
        } else {
            // header
            1 +
                    // episodes
                    episodes.size +
                    // load more
                    if (allLoaded)
                        0
                    else
                        1
        }

    override fun getItemViewType(position: Int): Int {
        // With no episodes the single row is the empty view once loading has finished, otherwise a
        // load-more row.
        return if (episodes.isEmpty()) {
            if (allLoaded)
                VIEW_TYPE_EMPTY
            else
                VIEW_TYPE_LOAD_MORE
        } else {
            when {
                position == 0 ->
                    VIEW_TYPE_HEADER
                // Only the last row can be load-more, and only while allLoaded is false; with 3
                // episodes that is position 4.
                position == itemCount - 1 && !allLoaded ->
                    VIEW_TYPE_LOAD_MORE
                else ->
                    VIEW_TYPE_EPISODE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): s0_2 {
        // VIEW_TYPE_EMPTY has no branch of its own and gets a bare View wrapped in
        // ItemViewHolderCompact.
        return when (viewType) {
            VIEW_TYPE_LOAD_MORE ->
                ItemViewHolderCompact(parent.inflateView(2131558532, false))
            VIEW_TYPE_HEADER ->
                EpisodesHeaderViewHolder(parent.inflateView(2131558528, false))
            VIEW_TYPE_EPISODE ->
                PlayEpisodeViewHolder(
                    parent.inflateView(
                        2131558684,
                        false
                    ), onPlayEpisodeClick
                )
            else ->
                ItemViewHolderCompact(View(parent.context))
        }
    }

    override fun onBindViewHolder(holder: s0_2, position: Int) {
        val itemViewType = getItemViewType(position)
        when (itemViewType) {
            VIEW_TYPE_HEADER -> {

                val rootView = holder.itemView
                    ?: throw NullPointerException("rootView")
                // The header layout's root must be a TextView or this cast throws; its text is a
                // fixed string resource.
                val tvHeader = rootView as TextView
                FrameKindBinding(tvHeader, tvHeader, 2)
                tvHeader.setText(2132018050)
            }
            VIEW_TYPE_EPISODE -> {

                val pehvh = holder as PlayEpisodeViewHolder
                // Position 0 is the header, so episode rows are offset by one: position 1 shows
                // episodes[0].
                val episodeInfo = episodes[position - 1]
                // Each lookup below throws missingViewError when the episode layout lacks that id,
                // so the layout must contain all six.
                val itemView = pehvh.itemView

                // view lookups of the item binding, in the binding's order
                val airedOnTextView = ViewBindings.findChildViewById<View>(itemView, 2131361987) as TextView?
                    ?: throw missingViewError(itemView, 2131361987)
                val imageView = ViewBindings.findChildViewById<View>(itemView, 2131362006) as ImageView?
                    ?: throw missingViewError(itemView, 2131362006)
                val durationTextView = ViewBindings.findChildViewById<View>(itemView, 2131362270) as TextView?
                    ?: throw missingViewError(itemView, 2131362270)
                val controlButton = ViewBindings.findChildViewById<View>(itemView, 2131362858) as ImageButton?
                    ?: throw missingViewError(itemView, 2131362858)
                val titleTextView = ViewBindings.findChildViewById<View>(itemView, 2131363015) as TextView?
                    ?: throw missingViewError(itemView, 2131363015)
                val captionTextView = ViewBindings.findChildViewById<View>(itemView, 2131363104) as TextView?
                    ?: throw missingViewError(itemView, 2131363104)
                val root = itemView as FrameLayout
                PlayEpisodeItemBinding(
                    root,
                    airedOnTextView,
                    imageView,
                    durationTextView,
                    controlButton,
                    titleTextView,
                    captionTextView
                )

                val show = episodeInfo.show
                val debut = episodeInfo.duration
                val dateAired = episodeInfo.dateAired

                // Prefers the compact image and falls back to the default one; a missing map or
                // both keys absent leave the url null, and a non-String value fails the cast.
                val imageUrl = (show.images?.get("compact") ?: show.images?.get("default")) as String?
                val sizedImageUrl = imageUrl?.let {
                    resizedImageUrl(root.resources.getDimensionPixelSize(2131165474), 12, it)
                }

                val transition = DrawableTransitionOptions.withCrossFade()
                // Placeholder and error share one drawable, so a null or failing url shows the
                // same image as while loading.
                Glide.with(root)
                    .load(sizedImageUrl)
                    .placeholder(2131231600)
                    .error(2131231600)
                    .transition(transition)
                    .into(imageView)

                // Only the first two content states have an icon; any later ordinal throws
                // NoWhenBranchMatchedException.
                when (episodeInfo.contentState.ordinal) {
                    0 -> 2131231371
                    1 -> 2131231374
                    else -> throw NoWhenBranchMatchedException()
                }.let {
                    controlButton.setImageResource(it)
                }

                titleTextView.text = episodeInfo.title
                captionTextView.text = episodeInfo.artistsTagline

                // Both texts are formatted even when their value is null; the visibility lines
                // below then hide that view, so the null never shows.
                airedOnTextView.text = itemView.resources.getString(
                    2132017577,
                    dateAired
                )
                durationTextView.text = itemView.resources
                    .getString(
                        2132017395,
                        debut?.formatDuration()
                    )

                airedOnTextView.isVisible = dateAired != null
                durationTextView.isVisible = debut != null

                controlButton.setOnClickListener(
                    ContextMenuClickListener(8, pehvh, episodeInfo)
                )
            }
            else -> {
            }
        }
    }

    override fun onViewAttachedToWindow(holder: s0_2) {
        // Example: 20 episodes with allLoaded false give 22 rows, so attaching the row at position
        // 17 requests the next page. It fires again whenever that row is reattached while
        // allLoaded stays false.
        if (!allLoaded && holder.bindingAdapterPosition == itemCount - 5) {
            onLoadMoreRequested()
        }
    }

    /**
     * Builds the exception without throwing it; callers throw it, and its message carries the full
     * resource name of the id.
     */
    private fun missingViewError(rootView: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))


    companion object {
        const val VIEW_TYPE_LOAD_MORE = 0
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_EPISODE = 2
        const val VIEW_TYPE_EMPTY = 3
    }
}
