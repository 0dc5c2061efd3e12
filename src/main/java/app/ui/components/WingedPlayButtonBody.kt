/*
 * Content lambda composed inside renderWingedPlayButtonData's layout. Each pass that is not
 * skipped writes Unit to the shared tracker, notes constraintSet.b, calls e() and takes three
 * references from d().a. It then emits both side wings through renderWingedPlayButton and the
 * centre button through f0.K_2.a, each tied to its reference by x1.j.b and a cached
 * ConstrainAction. If constraintSet.b ends up different, onClick is passed to i0.b_2.h.
 */
package app.ui.components

import G.i0_2
import P.F0_2
import i0.S_2
import i0.X_2

class WingedPlayButtonBody(
    private val recomposeTrigger: X_2,
    private val constraintSet: x1.j,
    private val onClick: () -> Unit,
    private val buttonData: WingedPlayButtonData,
    private val colors: f0.a_2,
) : (i0.p_2, Int) -> Unit {

    override fun invoke(composer: i0.p_2, changed: Int) {
        // Skips only when changed & 3 is 2 and z() is true; for example, changed 3 always
        // composes.
        if ((changed and 3) == 2 && composer.z()) {
            composer.Q()
        } else {
            recomposeTrigger.setValue(Unit)
            // Read before e() and the c() calls so the final comparison sees whether composing
            // this content changed b.
            val helpersHash = constraintSet.b
            constraintSet.e()
            composer.V(455739887)
            val refs = constraintSet.d().a as x1.j
            val iconStart = refs.c()
            val iconCenter = refs.c()
            val iconEnd = refs.c()
            val data = buttonData
            val empty: S_2 = i0.l_2.a

            val startIcon = data.iconStart
            composer.V(455782325)
            val startAlignment = Alignment.START
            val modifier = v0.m_2.a
            val halfWidth = androidx.compose.foundation.layout.c_2.c(modifier, 0.5f)
            val sideHeight = iconPadding
            val startModifier = androidx.compose.foundation.layout.c_2.d(halfWidth, sideHeight)
            // The start wing gets variant 0, the end wing variant 1 (CENTER) and the centre button
            // variant 2, which falls to ConstrainAction's else branch.
            var startConstraints = composer.K()
            if (startConstraints === empty) {
                startConstraints = ConstrainAction.TOP_START
                composer.g0(startConstraints)
            }
            renderWingedPlayButton(
                startIcon,
                x1.j.b(startModifier, iconStart, startConstraints as Function1<*, *>),
                startAlignment,
                composer,
                384
            )
            composer.p(false)

            val endIcon = data.iconEnd
            composer.V(456296956)
            val endAlignment = Alignment.END
            val endModifier = androidx.compose.foundation.layout.c_2.d(
                androidx.compose.foundation.layout.c_2.c(modifier, 0.5f),
                sideHeight
            )
            var endConstraints = composer.K()
            if (endConstraints === empty) {
                endConstraints = ConstrainAction.CENTER
                composer.g0(endConstraints)
            }
            renderWingedPlayButton(
                endIcon,
                x1.j.b(endModifier, iconEnd, endConstraints as Function1<*, *>),
                endAlignment,
                composer,
                384
            )
            composer.p(false)

            composer.V(1538756753)
            val centerIcon = data.iconCenter
            // The centre button's size comes from buttonHeight (60), while the wings use
            // iconPadding (45) as sideHeight.
            val centerSize = androidx.compose.foundation.layout.c_2.h(modifier, buttonHeight)
            var centerConstraints = composer.K()
            if (centerConstraints === empty) {
                centerConstraints = ConstrainAction.END
                composer.g0(centerConstraints)
            }
            val shadowColor = C0.s_2.b
            val centerModifier = pa.l_2.u(
                ma.i_2.d(x1.j.b(centerSize, iconCenter, centerConstraints as Function1<*, *>), O.f_2.a),
                8f,
                null,
                false,
                shadowColor,
                shadowColor,
                6
            )
            val zero = 0f
            val noPadding = i0_2(zero, zero, zero, zero)
            // The centre icon is non-null in WingedPlayButtonData, so its onClick is read
            // directly, without !!.
            val centerOnClick = centerIcon.onClick
            val content: q0.c_2 = q0.h_2.d(1100479662, F0_2(centerIcon, 5), composer)
            f0.K_2.a(
                centerOnClick, centerModifier, false, null, colors, null, null, noPadding, null, content,
                composer, 817889280, 364
            )
            // The first p(false) closes V(1538756753) and the second closes V(455739887); earlier
            // wing groups were closed after each wing.
            composer.p(false)
            composer.p(false)
            // Notify the layout when the helpers changed during this composition
            if (constraintSet.b != helpersHash) {
                i0.b_2.h(onClick, composer)
            }
        }
    }
}
