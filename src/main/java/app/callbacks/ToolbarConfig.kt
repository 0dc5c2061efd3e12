package app.callbacks

/** How a screen asks for its toolbar, as a set of flags; DEFAULT asks for nothing beyond the plain toolbar. */
class ToolbarConfig(val flags: Int) {
    companion object {
        @JvmField
        val DEFAULT = ToolbarConfig(0)
    }
}
