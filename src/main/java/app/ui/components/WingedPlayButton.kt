/*
 * Renders the winged play button. renderWingedPlayButtonData lays out the whole control, and
 * renderWingedPlayButton draws one side wing; WingedPlayButtonBody calls it once per wing.
 * renderWingedPlayButtonData keeps a measurer, layout scope, remeasure flag, constraint set,
 * tracker and measure policy in composer slots, then emits o0_2.a with WingedPlayButtonBody as
 * content. renderWingedPlayButton chooses corners, padding and gradient by alignment and passes
 * them to f0.K_2.a with WingedPlayButtonContent. Both functions skip their body when N returns
 * false, and both end by giving composer.r()'s result a lambda built from their own arguments.
 */
package app.ui.components

import G.i0_2
import S0.o0_2
import V0.t0_2
import i0.S_2
import i0.X_2
import i0.j0_2

/* Width of the whole button */
@JvmField
val buttonWidth = 183f

/* Height of the side wings */
@JvmField
val iconPadding = 45f

/* Size of the centre button */
@JvmField
val buttonHeight = 60f

internal fun renderWingedPlayButton(
    iconData: IconButtonData?,
    modifier: v0.p_2,
    alignment: Alignment,
    composer: i0.p_2,
    changed: Int,
) {
    composer.X(-948894810)
    // Bit 4 or 2 records whether f(iconData) returned true, and bit 32 or 16 does the same for
    // modifier; alignment contributes no bit.
    val dirty = changed or (if (composer.f(iconData)) 4 else 2) or (if (composer.f(modifier)) 32 else 16)
    // The second argument is false only when dirty has bits 128, 16 and 2 and lacks bit 1. For
    // example, changed 384 with both f calls false gives dirty & 0x93 = 146.
    if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
        // Two corners get 22.5 and two get 0; the same 0 also fills noPadding below.
        val outerRadius = 22.5f
        val innerRadius = 0f
        val topStart = O.c_2(outerRadius)
        val topEnd = O.c_2(innerRadius)
        val bottomEnd = O.c_2(innerRadius)
        val bottomStart = O.c_2(outerRadius)
        val baseShape = O.e_2(topStart, topEnd, bottomEnd, bottomStart)
        // spacing is iconPadding passed through c0 of the value read from t0_2.h.
        // WingedPlayButtonContent uses spacing/2 as the gradient centre's y and spacing*0.9 as its
        // radius, so a spacing of 90 gives 45 and 81.
        val spacing = (composer.j(t0_2.h) as r1.c_2).c0(iconPadding)
        // Offsets 0.2 and 1.0 reach C0.H_2 unchanged; the two colours come from resource ids
        // through kg.b_2.d.
        val gradient = listOf(
            Pair(0.2f, C0.s_2(kg.b_2.d(2131099894, composer))),
            Pair(1.0f, C0.s_2(kg.b_2.d(2131099895, composer))),
        )
        val imagePadding = 26f
        // Both values carry 26 but in different argument slots; WingedPlayButtonContent applies
        // the first to START wings and the second to END wings.
        val startIconPadding: i0_2 = androidx.compose.foundation.layout.a_2.c(0.0f, imagePadding, 0.0f, 11)
        val endIconPadding: i0_2 = androidx.compose.foundation.layout.a_2.c(imagePadding, 0.0f, 0.0f, 14)
        // The end wing uses the start wing's corners mirrored
        val shape = when (alignment) {
            Alignment.START -> baseShape
            // In O.e_2's argument order, START yields 22.5, 0, 0, 22.5 and END yields 0, 22.5,
            // 22.5, 0.
            Alignment.END -> O.e_2(topEnd, topStart, bottomStart, bottomEnd)
        }
        val noPadding = i0_2(innerRadius, innerRadius, innerRadius, innerRadius)
        // A null iconData throws here, and WingedPlayButtonBody passes WingedPlayButtonData's
        // nullable side icons straight in.
        f0.K_2.a(
            iconData!!.onClick, modifier, false, shape, null, null, null, noPadding, null,
            q0.h_2.d(
                1929910166,
                WingedPlayButtonContent(gradient, alignment, spacing, startIconPadding, endIconPadding, iconData),
                composer
            ),
            composer, (dirty and 0x70) or 0x30c00000, 372
        )
    } else {
        composer.Q()
    }
    // The lambda handed to the restart scope captures the same iconData, modifier, alignment and
    // changed values.
    val restartScope: j0_2? = composer.r()
    if (restartScope != null) {
        restartScope.d = A4.l_2(iconData, modifier, alignment, changed, 12)
    }
}

fun renderWingedPlayButtonData(buttonData: WingedPlayButtonData, composer: i0.p_2, changed: Int) {
    composer.X(-1106259878)
    // When changed has neither bit 2 nor bit 4 set, f(buttonData) adds 4 if it returns true and 2
    // if it returns false.
    val dirty = if ((changed and 6) == 0) {
        (if (composer.f(buttonData)) 4 else 2) or changed
    } else {
        changed
    }
    // With changed 0, a false f gives dirty 2, and 2 & 3 == 2 passes false; a true f gives 4,
    // which passes true.
    if (composer.N(dirty and 1, (dirty and 3) != 2)) {
        val containerColor = kg.b_2.d(2131099892, composer)
        val transparent = C0.s_2.g
        // The container colour comes from a resource and the other three are transparent; this set
        // reaches only the centre button, through WingedPlayButtonBody.
        val colors = f0.a_2(containerColor, transparent, transparent, transparent)
        val modifier = androidx.compose.foundation.layout.c_2.k(v0.m_2.a, buttonWidth)
        // The inner group is closed at once by the following p(false), while the outer one stays
        // open until the p(false) after o0_2.a.
        composer.V(-1003410150)
        composer.V(212064437)
        composer.p(false)
        val density = composer.j(t0_2.h) as r1.c_2
        val empty: S_2 = i0.l_2.a
        // Each K/g0 pair fills its slot only when K reads empty. The pairs run in this fixed order
        // on every pass, and later values are built from earlier ones: the constraint set from
        // layoutScope, and the policy from four of the cached values.
        var cachedMeasurer = composer.K()
        if (cachedMeasurer === empty) {
            // Only the density of the first pass is used, because this slot is never refilled once
            // it holds a value.
            cachedMeasurer = x1.p_2(density)
            composer.g0(cachedMeasurer)
        }
        val measurer = cachedMeasurer as x1.p_2
        var cachedScope = composer.K()
        if (cachedScope === empty) {
            cachedScope = x1.j()
            composer.g0(cachedScope)
        }
        val layoutScope = cachedScope as x1.j
        var cachedRemeasure = composer.K()
        if (cachedRemeasure === empty) {
            cachedRemeasure = androidx.compose.runtime.d_2.i(false)
            composer.g0(cachedRemeasure)
        }
        val remeasureRequested = cachedRemeasure as X_2
        var cachedConstraintSet = composer.K()
        if (cachedConstraintSet === empty) {
            cachedConstraintSet = x1.l_2(layoutScope)
            composer.g0(cachedConstraintSet)
        }
        val constraintSet = cachedConstraintSet as x1.l_2
        var cachedTracker = composer.K()
        if (cachedTracker === empty) {
            // WingedPlayButtonBody writes Unit into this tracker on each pass it does not skip,
            // and X4.E_2 receives the same tracker.
            cachedTracker = androidx.compose.runtime.d_2.h(Unit, S_2.c)
            composer.g0(cachedTracker)
        }
        val contentTracker = cachedTracker as X_2
        // Uses or rather than || so that d(257) is called even when h(measurer) already returned
        // true.
        val policyInvalid = composer.h(measurer) or composer.d(257)
        var cachedPolicy = composer.K()
        if (policyInvalid || cachedPolicy === empty) {
            val policy = X4.E_2(contentTracker, measurer, constraintSet, remeasureRequested, 3)
            composer.g0(policy)
            cachedPolicy = policy
        }
        val measurePolicy = cachedPolicy as S0.S_2
        var cachedOnHelpersChanged = composer.K()
        if (cachedOnHelpersChanged === empty) {
            // Built once; WingedPlayButtonBody receives it as onClick and passes it to i0.b_2.h
            // when constraintSet.b changes during its composition.
            cachedOnHelpersChanged = X4.F_2(remeasureRequested, constraintSet, 3)
            composer.g0(cachedOnHelpersChanged)
        }
        val onHelpersChanged = cachedOnHelpersChanged as () -> Unit
        val measurerChanged = composer.h(measurer)
        var cachedSemantics = composer.K()
        // Rebuilt whenever h(measurer) returns true, so the semantics lambda follows the current
        // measurer.
        if (measurerChanged || cachedSemantics === empty) {
            cachedSemantics = X4.G_2(measurer, 3)
            composer.g0(cachedSemantics)
        }
        o0_2.a(
            c1.l_2.a(modifier, false, cachedSemantics as Function1<*, *>),
            q0.h_2.d(
                1200550679,
                WingedPlayButtonBody(contentTracker, layoutScope, onHelpersChanged, buttonData, colors),
                composer
            ),
            measurePolicy,
            composer,
            48
        )
        // Closes the outer group opened by V(-1003410150).
        composer.p(false)
    } else {
        composer.Q()
    }
    val restartScope: j0_2? = composer.r()
    if (restartScope != null) {
        // The lambda handed to the restart scope captures buttonData and the original changed
        // value, not dirty.
        restartScope.d = E4.l_2(buttonData, changed)
    }
}
