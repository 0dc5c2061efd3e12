/*
 * Wraps a container view as an ItemViewHolder, with DEFAULT_POSITION fixed at zero.
 */
package app.velteTix

import android.view.View
import ui.navigation.ItemViewHolder

class ContainerViewHolderAlt(val containerView: View) : ItemViewHolder(containerView) {
    companion object {
        const val DEFAULT_POSITION = 0
    }
}
