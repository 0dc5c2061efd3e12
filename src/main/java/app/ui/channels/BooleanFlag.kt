package app.ui.channels

/** The channel grid's three view types: the header row (TRUE), an editable cell (FALSE), a channel cell (DEFAULT). */
enum class BooleanFlag(val value: Int) { TRUE(0), FALSE(1), DEFAULT(2) }
