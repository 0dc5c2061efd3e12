package app.radio2

import android.view.View
import app.renlerex.RenleRexCallbacks
import g3.s0_2

/**
 * Row tap, follow and play toggle each get their own callback.
 */
class ShowViewHolder(
    itemView: View,
    val itemClicked: RenleRexCallbacks,
    val followClicked: RenleRexCallbacks,
    val playToggleClicked: RenleRexCallbacks,
) : s0_2(itemView)
