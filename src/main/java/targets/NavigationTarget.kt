package targets

/** A navigator whose screen sits in a container destination. */
interface NavigationTarget {
    fun containerId(): Int
}
