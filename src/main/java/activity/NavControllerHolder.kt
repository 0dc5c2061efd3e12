/*
 * A Measurable that always reports the same fixed width, whatever navController and variant it was
 * built with.
 */
package activity

import androidx.navigation.NavController as NavBackStackEntry

class NavControllerHolder(
    navController: NavBackStackEntry,
    variant: Int
) : Measurable {

    override fun measureWidth(): Int = 2131362875
}
