package ui.banner

import android.view.View
import g3.s0_2

/**
 * A view holder to host a view
 */
class ContainerViewHolder(val containerView: View) : s0_2(containerView)
