/*
 * Wraps an item view and forces its layout params to a size-by-size square when the holder is
 * created.
 */
package app.ui.channels

import android.view.View
import androidx.core.view.updateLayoutParams
import ui.navigation.ItemViewHolder

class SquareViewHolder(
    val containerView: View,
    val size: Int
): ItemViewHolder(containerView) {

    init {
        containerView.updateLayoutParams {
            width = size
            height = size
        }
    }

}
