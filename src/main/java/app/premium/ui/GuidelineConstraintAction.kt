/*
 * One class holding two unrelated callbacks chosen by state, with untyped fields cast inside each
 * branch. State 0 is a ConstraintLayout block that places an element beside target. Any other
 * state clears two fields of target and may decrement an atomic counter.
 */
package app.premium.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import org.joda.time.Duration

class GuidelineConstraintAction(
    val target: Any?,
    val interceptor: Any?,
    val config: Any?,
    val state: Int,
) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        when (state) {
            // Expects target to be a layout reference, interceptor a nullable Duration and config
            // a horizontal anchor; any other types throw ClassCastException.
            0 -> {
                val centerRegionSize = input as ConstrainScope
                val reference = target as ConstrainedLayoutReference
                centerRegionSize.start.linkTo(reference.end, 16.dp)
                // With a duration, only the bottom is tied to the anchor; without one, the element
                // is aligned to the reference's top and bottom.
                if ((interceptor as Duration?) != null) {
                    centerRegionSize.bottom.linkTo(config as ConstraintLayoutBaseScope.HorizontalAnchor)
                } else {
                    centerRegionSize.top.linkTo(reference.top)
                    centerRegionSize.bottom.linkTo(reference.bottom)
                }
            }

            else -> {
                val awaiter = target as i0.d_2
                awaiter.a = null
                awaiter.b = null
                val counter = (interceptor as i0.e_2).d
                val selector = (config as kotlin.jvm.internal.z_2).a
                // Decrements the counter only while bits 27..30 still equal the captured value.
                var current: Int
                // Retries until the compare-and-set succeeds with no concurrent change in between.
                // For example, with selector 3, (3 shl 27) + 5 becomes (3 shl 27) + 4, while a
                // different value in bits 27..30 is written back unchanged.
                do {
                    current = counter.get()
                } while (
                    !counter.compareAndSet(
                        current,
                        if ((current ushr 27 and 0xf) == selector) current - 1 else current,
                    )
                )
            }
        }
    }
}
