/*
 * Holds the title text view of a labeled divider row in the navigation list.
 */
package ui.navigation

import android.view.View
import android.widget.TextView
import com.obrezo.app.R

class HeaderViewHolder(
    view: View
) : ItemViewHolder(view) {

    val titleView: TextView = view.findViewById(R.id.header_title)
}
