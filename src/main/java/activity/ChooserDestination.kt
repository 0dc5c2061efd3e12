/*
 * A task destination whose destinationId is chosen by the variant passed in at construction.
 */
package activity

import androidx.navigation.NavController as NavBackStackEntry
import app.tasks.BaseTaskDestination

class ChooserDestination(
    navController: NavBackStackEntry,
    private val variant: Int
) : BaseTaskDestination(navController) {

    /**
     * Variants 1 and 2 each get their own value. Any other variant, such as 0 or 3, falls through
     * to the else value.
     */
    override val destinationId: Int = when (variant) {
        1 -> 2131362386
        2 -> 2131362581
        else -> 2131362281
    }
}
