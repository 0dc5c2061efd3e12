/*
 * Wraps a constraintSet.e call as a one-argument callback, passing the scope, the id list and the
 * placeables map. Every state branch makes the identical call, so state does not change the
 * outcome.
 */
package app.premium.ui

import S0.d0_2
import x1.p_2

class ConstraintSetApplier(
    val constraintSet: p_2,
    val constraintSetId: List<Any>,
    val placeables: LinkedHashMap<Any, Any>,
    val state: Int,
) : Function1<d0_2, Unit> {
    override fun invoke(scope: d0_2) {
        when (state) {
            0 -> constraintSet.e(scope, constraintSetId, placeables)
            1 -> constraintSet.e(scope, constraintSetId, placeables)
            2 -> constraintSet.e(scope, constraintSetId, placeables)
            3 -> constraintSet.e(scope, constraintSetId, placeables)
            else -> constraintSet.e(scope, constraintSetId, placeables)
        }
    }
}
