package ui.constraint

import x1.c_2
import x1.d_2

/**
 * A function object that sets the constraints for one part of a constrained layout.
 *
 * @param reference The reference the constraints link to.
 * @param index Selects which set of links and margins is applied.
 */
class ConstraintSetter(
    private val reference: d_2,
    private val index: Int
) : (c_2) -> Unit {

    /**
     * Index values outside 0..3, including negatives, fall to the default branch. Cases 0 and 3
     * apply the same links with a 22 margin.
     */
    override fun invoke(constrainScope: c_2) {
        // Cases 0, 2, 3 and the default link below the reference and span the parent,
        // differing only in the top margin; case 1 links to the reference's sides.
        when (index) {
            0 -> {
                w0.a_2.d(constrainScope.e, reference.g, 22f, 4)
                w0.a_2.e(constrainScope.d, constrainScope.c.d, 0f, 6)
                w0.a_2.e(constrainScope.f, constrainScope.c.f, 0f, 6)
            }
            1 -> {
                w0.a_2.e(constrainScope.d, reference.f, 0f, 6)
                w0.a_2.c(constrainScope.g, reference.h, -2)
            }
            2 -> {
                // The only bottom-linked case with no margin, so this part sits flush under the
                // reference.
                w0.a_2.d(constrainScope.e, reference.g, 0f, 6)
                w0.a_2.e(constrainScope.d, constrainScope.c.d, 0f, 6)
                w0.a_2.e(constrainScope.f, constrainScope.c.f, 0f, 6)
            }
            3 -> {
                w0.a_2.d(constrainScope.e, reference.g, 22f, 4)
                w0.a_2.e(constrainScope.d, constrainScope.c.d, 0f, 6)
                w0.a_2.e(constrainScope.f, constrainScope.c.f, 0f, 6)
            }
            else -> {
                // Default margin is 12, between case 2's zero and the 22 of cases 0 and 3.
                w0.a_2.d(constrainScope.e, reference.g, 12f, 4)
                w0.a_2.e(constrainScope.d, constrainScope.c.d, 0f, 6)
                w0.a_2.e(constrainScope.f, constrainScope.c.f, 0f, 6)
            }
        }
    }
}
