/*
 * Function object applied to an x1.c_2 scope. Based on the variant fixed at construction, it calls
 * w0.a_2.e for the scope's d and f members and w0.a_2.d for its e and g members. Each call pairs
 * the member with the same member of scope.c and passes 0.0f and 6. Variant 0 covers d, e and g,
 * variant 1 covers e, g and f, and any other value covers d and f.
 */
package app.ui.components

class ConstrainAction(val variant: Int) : (x1.c_2) -> Unit {

    override fun invoke(scope: x1.c_2) {
        when (variant) {
            0 -> {
                // start, top and bottom linked to the parent
                val start = scope.d
                val parent = scope.c
                w0.a_2.e(start, parent.d, 0.0f, 6)
                w0.a_2.d(scope.e, parent.e, 0.0f, 6)
                w0.a_2.d(scope.g, parent.g, 0.0f, 6)
            }
            1 -> {
                // top, bottom and end linked to the parent
                val top = scope.e
                val parent = scope.c
                w0.a_2.d(top, parent.e, 0.0f, 6)
                w0.a_2.d(scope.g, parent.g, 0.0f, 6)
                w0.a_2.e(scope.f, parent.f, 0.0f, 6)
            }
            else -> {
                // start and end linked to the parent
                val start = scope.d
                val parent = scope.c
                w0.a_2.e(start, parent.d, 0.0f, 6)
                w0.a_2.e(scope.f, parent.f, 0.0f, 6)
            }
        }
    }

    /**
     * TOP_START, CENTER and END hold variants 0, 1 and 2; WingedPlayButtonBody caches each one
     * once in a composer slot.
     */
    companion object {
        @JvmField
        val TOP_START = ConstrainAction(0)

        @JvmField
        val CENTER = ConstrainAction(1)

        @JvmField
        val END = ConstrainAction(2)
    }
}
