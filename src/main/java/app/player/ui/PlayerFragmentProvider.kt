package app.player.ui

// Supplies one of three values from the fragment's activity, chosen by [index].
class PlayerFragmentProvider(
    @JvmField val fragment: PlayerFragment,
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
