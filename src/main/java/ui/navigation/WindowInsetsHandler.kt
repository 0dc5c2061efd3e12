/*
 * Adjusts a view to the window insets passed to it as a (View, Rect) callback, in the way chosen
 * by the mode given at construction.
 */
package ui.navigation

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity

// mode 0 widens the drawer by the left inset and pads it vertically;
// any other mode sizes a toolbar to the action bar height below the top inset
class WindowInsetsHandler(
    private val activity: MainActivity,
    private val mode: Int
) : Function2<View, Rect, Unit> {

    override fun invoke(view: View, rect: Rect) {
        when (mode) {
            0 -> {
                val lp = view.layoutParams
                // The inset is added to the base width: a 280px drawer_width with a 48px left
                // inset gives 328px.
                lp.width = activity.resources.getDimensionPixelSize(R.dimen.drawer_width) + rect.left
                view.layoutParams = lp
                // Top and bottom padding are set to the insets, not added to them, so repeated
                // calls with the same insets leave the view unchanged.
                view.setPadding(
                    view.paddingLeft,
                    rect.top,
                    view.paddingRight,
                    rect.bottom
                )
            }
            else -> {
                val value = TypedValue()
                // If the theme has no actionBarSize, actionBarSize stays null and the view is left
                // as it is.
                val actionBarSize = if (activity.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
                    // For example, 56dp at density 3 gives 168px, and a 72px top inset then makes
                    // the view 240px tall.
                    TypedValue.complexToDimensionPixelSize(value.data, activity.resources.displayMetrics)
                } else {
                    null
                }
                if (actionBarSize != null) {
                    val lp = view.layoutParams
                    lp.height = actionBarSize + rect.top
                    view.layoutParams = lp
                    // Top padding equal to the inset keeps the toolbar's content in the
                    // action-bar-high strip below it.
                    view.setPadding(
                        view.paddingLeft,
                        rect.top,
                        view.paddingRight,
                        view.paddingBottom
                    )
                }
            }
        }
    }
}
