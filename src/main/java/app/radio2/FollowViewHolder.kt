/*
 * Holds the follow row's view plus callbacks for follow changes and share taps.
 */
package app.radio2

import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder as s0_2

class FollowViewHolder(
    itemView: View,
    val onFollowToggle: (Boolean) -> Unit,
    val onShareClicked: () -> Unit,
) : s0_2(itemView)
