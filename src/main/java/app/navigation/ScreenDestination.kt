package app.navigation

/**
 * A screen's navigator: destinationId is the screen's own destination in the graph, and
 * NavigationUtils navigates from it only while that destination is the current one.
 */
interface ScreenDestination {
    val destinationId: Int
}
