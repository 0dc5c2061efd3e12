/*
 * Holds the channel row's view plus callbacks for channel-name and play-toggle taps.
 */
package app.radio2

import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder as s0_2

class ChannelViewHolder(
    itemView: View,
    val onChannelNameClicked: (Long) -> Unit,
    val onPlayToggleClicked: () -> Unit
) : s0_2(itemView)
