package app.radio2

import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder as s0_2

/**
 * Keeps the play callback with the row; EpisodesAdapter builds this holder only for episode rows.
 */
class PlayEpisodeViewHolder(itemView: View, val onPlayEpisodeClick: ShowDetailsCallback1) :
    s0_2(itemView)
