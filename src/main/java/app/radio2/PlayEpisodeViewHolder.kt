package app.radio2

import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder as s0_2

/**
 * Keeps the play callback with the row; EpisodesAdapter builds this holder only for episode rows,
 * with the show detail screen's ShowDetailsCallback1 (id 2: toggle the episode's playback).
 */
class PlayEpisodeViewHolder(itemView: View, val onPlayEpisodeClick: (Any?) -> Unit) :
    s0_2(itemView)
