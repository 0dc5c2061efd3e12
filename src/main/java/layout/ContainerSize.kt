package layout

/** The width in pixels a list lays its cells out in. */
class ContainerSize(val width: Int)
