package app.radio2

import a.a_2
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.format.DurationFormatter
import app.main.formatDuration
import app.main.inflateView
import app.playlists2.ItemViewHolderCompact
import app.premium.databinding.FrameKindBinding
import app.premium.databinding.PlayEpisodeItemBinding
import app.radio.EpisodeInfo
import app.ui.channels.ContextMenuClickListener
import app.util.ErrorLogger
import g3.T_2
import androidx.recyclerview.widget.RecyclerView.ViewHolder as s0_2

/**
 * Shows a header, the loaded episodes and, until allLoaded, a trailing load-more row. With no
 * episodes it shows a single empty-or-loading row.
 */
class EpisodesAdapter : T_2<s0_2> {

    val onPlayEpisodeClick: ShowDetailsCallback1
    val onLoadMoreRequested: ShowDetailsCallback0

    var episodes: List<EpisodeInfo> = emptyList()

    var allLoaded = false

    constructor(
        onPlayEpisodeClick: ShowDetailsCallback1,
        onLoadMoreRequested: ShowDetailsCallback0,
    ) : super() {
        this.onPlayEpisodeClick = onPlayEpisodeClick
        this.onLoadMoreRequested = onLoadMoreRequested
    }

    /**
     * Example: 3 episodes not all loaded gives 1 + 3 + 1 = 5 rows, and 4 once allLoaded. An empty
     * list always gives 1.
     */
    override fun c(): Int =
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

    override fun e(position: Int): Int {
        // The single row for an empty list is the empty view once everything is loaded, and the
        // load-more view while pages remain.
        return if (episodes.isEmpty()) {
            if (allLoaded)
                VIEW_TYPE_EMPTY
            else
                VIEW_TYPE_LOAD_MORE
        } else {
            when {
                position == 0 ->
                    VIEW_TYPE_HEADER
                // The last row is load-more only while pages remain. Example: with 5 rows,
                // position 4 is load-more. Once allLoaded, the last row is an episode.
                position == c() - 1 && !allLoaded ->
                    VIEW_TYPE_LOAD_MORE
                else ->
                    VIEW_TYPE_EPISODE
            }
        }
    }

    /**
     * Any other type, including VIEW_TYPE_EMPTY, gets a bare View.
     */
    override fun m(parent: ViewGroup, viewType: Int): s0_2 {
        return when (viewType) {
            VIEW_TYPE_LOAD_MORE ->
                ItemViewHolderCompact(inflateView(parent, 2131558532, false))
            VIEW_TYPE_HEADER ->
                EpisodesHeaderViewHolder(inflateView(parent, 2131558528, false))
            VIEW_TYPE_EPISODE ->
                PlayEpisodeViewHolder(
                    inflateView(
                        parent,
                        2131558684,
                        false
                    ), onPlayEpisodeClick
                )
            else ->
                ItemViewHolderCompact(View(parent.context))
        }
    }

    override fun k(holder: s0_2, position: Int) {
        val itemViewType = e(position)
        when (itemViewType) {
            VIEW_TYPE_HEADER -> {

                // The header layout's root must be a TextView; any other root fails the cast
                // below.
                val rootView = (holder as EpisodesHeaderViewHolder).a_4
                    ?: throw NullPointerException("rootView")
                val tvHeader = rootView as TextView
                FrameKindBinding(tvHeader, tvHeader, 2)
                tvHeader.setText(2132018050)
            }
            VIEW_TYPE_EPISODE -> {

                val pehvh = holder as PlayEpisodeViewHolder
                // Position 0 is the header, so episodes are offset by one: position 1 maps to
                // episodes[0].
                val episodeInfo = episodes[position - 1]
                val itemView = pehvh.a_4

                // view lookups of the item binding, in the binding's order
                val airedOnTextView = a_2.u(2131361987, itemView) as TextView?
                    ?: throw missingViewError(itemView, 2131361987)
                val imageView = a_2.u(2131362006, itemView) as ImageView?
                    ?: throw missingViewError(itemView, 2131362006)
                val durationTextView = a_2.u(2131362270, itemView) as TextView?
                    ?: throw missingViewError(itemView, 2131362270)
                val controlButton = a_2.u(2131362858, itemView) as ImageButton?
                    ?: throw missingViewError(itemView, 2131362858)
                val titleTextView = a_2.u(2131363015, itemView) as TextView?
                    ?: throw missingViewError(itemView, 2131363015)
                val captionTextView = a_2.u(2131363104, itemView) as TextView?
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

                // Uses the "compact" image when present, else ErrorLogger.imageUrl(show). If both
                // are null, Glide gets a null URL.
                val imageUrl = show.images?.get("compact") ?: ErrorLogger.imageUrl(show)
                val sizedImageUrl = imageUrl?.let {
                    DurationFormatter.sizedImageUrl(root.resources.getDimensionPixelSize(2131165474), 12, it)
                }

                val transition = o9.c_2()
                transition.a = w8.a_2()
                com.bumptech.glide.b_2.f(root)
                    .p(sizedImageUrl)
                    .l(2131231600)
                    .g(2131231600)
                    .K(transition)
                    .F(imageView)

                // Only content-state ordinals 0 and 1 have an icon; any other ordinal throws.
                // Reordering that enum swaps the icons.
                when (episodeInfo.contentState.ordinal) {
                    0 -> 2131231371
                    1 -> 2131231374
                    else -> throw NoWhenBranchMatchedException()
                }.let {
                    controlButton.setImageResource(it)
                }

                titleTextView.text = episodeInfo.title
                captionTextView.text = episodeInfo.artistsTagline

                // The text is set even when dateAired is null; the visibility line below then
                // hides it.
                airedOnTextView.text = itemView.resources.getString(
                    2132017577,
                    dateAired
                )
                durationTextView.text = itemView.resources
                    .getString(
                        2132017395,
                        debut?.formatDuration()
                    )

                // Labels with a missing value are hidden, so the formatted text for a null never
                // shows.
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

    override fun p(holder: s0_2) {
        // Fires only when holder.c() is exactly five below the row count, so that one row triggers
        // it rather than every later row. Example: 25 rows means holder.c() == 20. Never fires
        // once allLoaded.
        if (!allLoaded && holder.c() == c() - 5) {
            onLoadMoreRequested()
        }
    }

    /**
     * Names the missing view by its resource name, not its number.
     */
    private fun missingViewError(rootView: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))


    /**
     * Returned by e() and switched on in m() and k(); the values must stay distinct.
     */
    companion object {
        const val VIEW_TYPE_LOAD_MORE = 0
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_EPISODE = 2
        const val VIEW_TYPE_EMPTY = 3
    }
}
