package app.navhelpers

import androidx.navigation.NavController
import androidx.navigation.NavOptions

/** Back to the graph's start destination, with everything above it cleared. */
fun navigateToStart(navController: NavController) {
    val graph = navController.graph
    navController.navigate(graph.startDestinationId, null, NavOptions.Builder().setPopUpTo(graph.id, true).build())
}
