/*
 * Holds the icon and label views of a navigation link row, for both regular and premium link
 * layouts.
 */
package ui.navigation

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obrezo.app.R

class IconItemViewHolder(
    view: View
) : ItemViewHolder(view) {

    val itemView: View = view
    val iconView: ImageView = view.findViewById(R.id.nav_drawer_link_icon)
    val labelView: TextView = view.findViewById(R.id.nav_drawer_link_label)
}
