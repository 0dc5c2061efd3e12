/*
 * Serves as the content lambda for a nested constraint layout. It either runs only Q(), or sets
 * dismissState to Unit, records constraintScope.b, calls e(), builds content through content.d
 * and, if b changed, hands onDismiss to i0.b_2.h. Both kind branches run identical steps, and
 * PremiumErrorContent creates it with kind 0.
 */
package app.premium.ui

import i0.X_2

class ContentWrapper(
    val dismissState: X_2,
    val constraintScope: x1.j,
    val content: q0.c_2,
    val onDismiss: () -> Unit,
    val kind: Int
) : Function2<i0.p_2, Int, Unit> {

    override fun invoke(context: i0.p_2, pointer: Int) {
        when (kind) {
            0 -> {
                // Only Q() runs when the low two bits of pointer equal 2 and z() is true; a
                // pointer of 0 or 3 always goes through the full body.
                if ((pointer and 3) == 2 && context.z()) {
                    context.Q()
                } else {
                    dismissState.value = Unit
                    val scope = constraintScope
                    // b is read before e() so that the comparison after content.d covers every
                    // change made during the whole build.
                    val previousHelpersHashCode = scope.b
                    scope.e()
                    content.d(scope, context, 0)
                    if (scope.b != previousHelpersHashCode) {
                        i0.b_2.h(onDismiss, context)
                    }
                }
            }
            else -> {
                if ((pointer and 3) == 2 && context.z()) {
                    context.Q()
                } else {
                    dismissState.value = Unit
                    val scope = constraintScope
                    val previousHelpersHashCode = scope.b
                    scope.e()
                    content.d(scope, context, 0)
                    if (scope.b != previousHelpersHashCode) {
                        i0.b_2.h(onDismiss, context)
                    }
                }
            }
        }
    }
}
