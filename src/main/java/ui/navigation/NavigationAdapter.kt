/*
 * Shows the navigation drawer's mixed list of links and dividers in a RecyclerView. Each entry in
 * items is mapped to an ItemType whose ordinal serves as the view type. onCreateViewHolder maps
 * that ordinal back to a layout and holder, and onBindViewHolder fills the holder from the entry.
 * Link rows are dimmed and made unclickable according to availability, and the row equal to
 * selectedItem is marked selected. Callers assign items and selectedItem directly, and nothing
 * here calls notify after such changes.
 */
package ui.navigation

import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.main.inflateView
import app.ui.channels.ContextMenuClickListener
import com.obrezo.app.R
import kotlin.NoWhenBranchMatchedException
import navigation.Availability

internal class NavigationAdapter : RecyclerView.Adapter<ItemViewHolder>() {

    var items: List<ActionEvent> = ArrayList()

    var selectedItem: ActionEvent? = null

    /**
     * Derived from selectedItem each time: it is -1 when nothing is selected or the selected entry
     * is not in items. Setting an out-of-range index clears the selection to null.
     */
    var selectedPosition: Int
        get() = items.indexOf(selectedItem)
        set(value) {
            selectedItem = items.getOrNull(value)
        }

    var listener: ((ActionEvent) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            // The premium check must come before the NavLinkItem check: PremiumNavLinkItem extends
            // NavLinkItem, so swapping them would give premium links the regular layout.
            item is PremiumNavLinkItem -> ItemType.PREMIUM_NAV_LINK
            item is NavLinkItem -> ItemType.NAV_LINK
            item is LabeledDividerItem -> ItemType.LABELED_DIVIDER
            // The simple divider is matched by equality rather than by type.
            item == SimpleDividerItem -> ItemType.SIMPLE_DIVIDER
            else -> {
                throw NoWhenBranchMatchedException()
            }
        }.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Reverses getItemViewType's ordinal. An unknown index falls through to the simple divider
        // layout.
        return when (ItemType.entries.getOrNull(viewType)) {
            ItemType.PREMIUM_NAV_LINK -> IconItemViewHolder(parent.inflateView(R.layout.nav_drawer_item_premium_link, false))
            ItemType.NAV_LINK -> IconItemViewHolder(parent.inflateView(R.layout.nav_drawer_item_link, false))
            ItemType.LABELED_DIVIDER -> HeaderViewHolder(parent.inflateView(R.layout.nav_drawer_item_labeled_divider, false))
            else -> Navigation(parent.inflateView(R.layout.nav_drawer_item_simple_divider, false))
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        when (item) {
            is NavLinkItem -> {
                // Both link view types are built as IconItemViewHolder, so this cast holds for any
                // NavLinkItem, premium ones included.
                holder as IconItemViewHolder
                val iconRes = item.iconRes
                val labelRes = item.labelRes
                val availability = item.availability
                val listener = ContextMenuClickListener(1, this, item)
                holder.iconView.setImageDrawable(ResourcesCompat.getDrawable(holder.itemView.resources, iconRes, holder.itemView.context.theme))
                holder.labelView.setText(labelRes)

                // An UNAVAILABLE link drops to 0.2 opacity with a transparent background. Every
                // other value gets full opacity and the theme's selectable-item ripple.
                val (alpha, background) = when (availability) {
                    Availability.UNAVAILABLE -> 0.2f to android.R.color.transparent
                    else -> {
                        val outValue = TypedValue()
                        holder.itemView.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                        1f to outValue.resourceId
                    }
                }
                holder.iconView.alpha = alpha
                holder.labelView.alpha = alpha
                holder.itemView.setBackgroundResource(background)
                // Only AVAILABLE links get a click listener. Passing null otherwise clears a
                // listener left on a recycled row.
                holder.itemView.setOnClickListener(if (availability == Availability.AVAILABLE) listener else null)
            }

            is LabeledDividerItem -> {
                holder as HeaderViewHolder
                holder.titleView.setText(item.titleRes)
            }

            else -> {}
        }
        // Worked out on every bind, so changing selectedItem shows up only for rows that get
        // rebound.
        holder.itemView.isSelected = item == selectedItem
    }
}
