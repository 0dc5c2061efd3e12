/*
 * Turns a constraint set into a one-argument callback. Every state value, 0 through 3 or any
 * other, makes the same x1.r_2.a call with the scope and the set.
 */
package app.premium.ui

import c1.k_2
import x1.p_2

class ApplyConstraintsAction(
    val constraintSet: p_2,
    val state: Int,
) : Function1<k_2, Unit> {
    override fun invoke(scope: k_2) {
        when (state) {
            0 -> x1.r_2.a(scope, constraintSet)
            1 -> x1.r_2.a(scope, constraintSet)
            2 -> x1.r_2.a(scope, constraintSet)
            3 -> x1.r_2.a(scope, constraintSet)
            else -> x1.r_2.a(scope, constraintSet)
        }
    }
}
