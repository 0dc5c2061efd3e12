package app.player.ui

import android.view.View

/**
 * Holds the view that player tooltips are anchored to: the player root (through [anchorProvider])
 * or a view the expanded player names ([anchorView]), and who to tell when that view changes.
 * One instance is shared app-wide, so the player fragments agree on it.
 */
class AnchorContainer {
    var anchorProvider: (() -> View?)? = null
    var anchorView: View? = null
    var anchorListener: ((View, Any?) -> Unit)? = null

    val anchor: View? get() = anchorView ?: anchorProvider?.invoke()
}
