package ui.navigation

import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

/** A row of the navigation drawer. */
interface ActionEvent

/** A divider with a title. */
class LabeledDividerItem(@StringRes val titleRes: Int) : ActionEvent

/** A plain divider. */
object SimpleDividerItem : ActionEvent

open class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

/** The view holder of a plain divider. */
class Navigation(view: View) : ItemViewHolder(view)
