/*
 * Constrains one ConstraintLayout child in one of two arrangements picked by state, with the
 * anchors shifting on whether centerAtTopOrBottom is non-null.
 */
package app.premium.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstraintBlock(
    val centerAtTopOrBottom: String?,
    val playWallBaseline: ConstrainedLayoutReference,
    val startContentBaseline: ConstrainedLayoutReference,
    val state: Int,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        when (state) {
            // State 0 pins the top to the parent, flush when the string is null and 4dp down
            // otherwise, and starts 16dp after playWallBaseline. The bottom sits 7dp above
            // startContentBaseline when the string is present, or at the parent bottom when it is
            // absent.
            0 -> {
                scope.top.linkTo(scope.parent.top, if (centerAtTopOrBottom == null) 0.dp else 4.dp)
                scope.start.linkTo(playWallBaseline.end, 16.dp)
                if (centerAtTopOrBottom != null) {
                    scope.bottom.linkTo(startContentBaseline.top, 7.dp)
                } else {
                    scope.bottom.linkTo(scope.parent.bottom)
                }
            }

            else -> {
                // Any other state centres the child vertically and spans from 10dp after the
                // chosen reference's end to the parent end. fillToConstraints makes the width fill
                // exactly that span.
                scope.start.linkTo(
                    (if (centerAtTopOrBottom != null) startContentBaseline else playWallBaseline).end,
                    10.dp,
                )
                scope.end.linkTo(scope.parent.end)
                scope.top.linkTo(scope.parent.top)
                scope.bottom.linkTo(scope.parent.bottom)
                scope.width = Dimension.fillToConstraints
            }
        }
    }
}
