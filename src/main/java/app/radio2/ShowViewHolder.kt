/*
 * Holds a row view together with three RenleRexCallbacks for item, follow and play-toggle clicks.
 */
package app.radio2

import android.view.View
import app.renlerex.RenleRexCallbacks
import androidx.recyclerview.widget.RecyclerView.ViewHolder as s0_2

class ShowViewHolder(
    itemView: View,
    val itemClicked: RenleRexCallbacks,
    val followClicked: RenleRexCallbacks,
    val playToggleClicked: RenleRexCallbacks,
) : s0_2(itemView)
