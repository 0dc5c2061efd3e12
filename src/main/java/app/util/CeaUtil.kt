package app.util

import androidx.navigation.NavController

object CeaUtil {
    /** Leaves only the graph's start screen on the back stack. */
    fun clearBackStack(navController: NavController) {
        val start = navController.graph.startDestinationId
        if (!navController.popBackStack(start, false)) navController.navigate(start)
    }

    /** Goes back one screen (closes a dialog on top). */
    fun navigateBack(navController: NavController) = navController.popBackStack()
}
