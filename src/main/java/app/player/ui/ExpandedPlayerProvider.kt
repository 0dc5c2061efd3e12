package app.player.ui

import com.obrezo.app.ui.player.ExpandedPlayerFragment

// Supplies one of three values from the fragment's activity, chosen by [index].
class ExpandedPlayerProvider(
    @JvmField val fragment: ExpandedPlayerFragment,
    @JvmField val index: Int
) : () -> Any {
    /**
     * Index 0 returns c(), 1 returns h(), and any other value returns g().
     */
    override fun invoke(): Any {
        return when(index) {
            0 -> fragment.W().c()
            1 -> fragment.W().h()
            else -> fragment.W().g()
        }
    }
}
