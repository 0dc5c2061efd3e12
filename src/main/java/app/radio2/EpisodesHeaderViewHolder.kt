package app.radio2

import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder as s0_2

/**
 * The "previous episodes" header row of EpisodesAdapter; its root view is the header's TextView.
 */
class EpisodesHeaderViewHolder(itemView: View) : s0_2(itemView)
