package activity

import app.args.NavBackStackEntry

class NavControllerHolder(
    private val navController: NavBackStackEntry,
    variant: Int
) : Measurable {

    /**
     * Returns a fixed value whatever navController and variant hold.
     */
    override fun measureWidth(): Int = 2131362875
}
