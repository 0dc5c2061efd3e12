package ui.banner

import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder as s0_2

/**
 * A view holder to host a view
 */
class ContainerViewHolder(val containerView: View) : s0_2(containerView)
