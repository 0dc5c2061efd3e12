/*
 * Renders one of three text blocks for a String, chosen by kind. Kind 0 formats a string resource
 * with text as its argument and hands the result, the text and one D_2 color style to
 * ColorResources.textWithStyles. Kind 1 calls r0.a with the text, a resource color, a size and the
 * FontHolder font. Any other kind draws the text inside a modifier chain built from a two-stop
 * color gradient. Each branch first checks flags through p.N and calls p.Q when that check fails.
 */
package app.ui

import app.fonts.FontHolder
import app.resources.StringResources
import app.theme.ColorResources
import app.ui.components.colorResource
import app.ui4.ButtonContentFunction
import app.util.IterableUtils
import f0.r0
import app.database.query.D_2
import app.database.query.L_2
import i0.p_2
import kotlin.Pair

/**
 * kind is fixed per instance, and any value other than 0 or 1 falls to the last branch.
 */
class TextContentLambda(@JvmField val text: String, @JvmField val kind: Int) : ButtonContentFunction {
    override fun invoke(scope: Any?, composer: Any?, flags: Any?): Any {
        // kind selects which content block this lambda renders
        when (kind) {
            0 -> {
                val bodyScope = scope as f1.d_2
                val p = composer as p_2
                val intValue = flags as Int
                var combined = intValue
                // A bit is filled in only when bits 1 and 2 are clear. Bit 3 chooses whether p.f
                // or p.h tests bodyScope: flags 8 uses p.h and becomes 12 or 10.
                if ((intValue and 6) == 0) {
                    combined = intValue or (if ((intValue and 8) == 0) {
                        if (p.f(bodyScope)) 4 else 2
                    } else {
                        if (p.h(bodyScope)) 4 else 2
                    })
                }
                // The check is false for combined values of 18 or 50, since 50 and 19 = 18. It is
                // true for 2 or 4.
                if (p.N(combined and 1, (combined and 19) != 18)) {
                    // text is both the only format argument and the third argument to
                    // textWithStyles.
                    val os = arrayOf<Any>(text)
                    val str = StringResources.format(2132017374, os, p)
                    ColorResources.textWithStyles(
                        bodyScope,
                        str,
                        text,
                        IterableUtils.listOf(
                            D_2(
                                ColorResources.color(2131099781, p), 0L, null, null, null, null, null, 0L, null,
                                null, null, 0L, null, null, 65534
                            ),
                        ),
                    )
                } else {
                    p.Q()
                }
                return Unit
            }
            1 -> {
                val buttonScope = scope as G.q0_2
                val p = composer as p_2
                val intValue = flags as Int
                if (p.N((intValue and 1), (intValue and 17) != 16)) {
                    // The color, the size resource and the FontHolder font are read fresh on every
                    // pass before being handed to r0.a.
                    val d = ColorResources.color(2131099838, p)
                    val l = colorResource(2131166692, p)
                    val b = FontHolder.font.value as j1.l_2
                    val v = j1.t_2.v
                    val k = q1.k_2(3)
                    r0.a(text, null, d, l, v, b, 0L, k, 0L, 0, false, 0, 0, null, p, 196608, 0, 130450)
                } else {
                    p.Q()
                }
                return Unit
            }
            else -> {
                val buttonScope = scope as G.q0_2
                val p = composer as p_2
                val intValue = flags as Int
                if (p.N((intValue and 1), (intValue and 17) != 16)) {
                    val a1 = v0.m_2.a
                    val p1 = androidx.compose.foundation.layout.c_2.c(a1, 1.0f)
                    val f2 = 0.0f
                    val d = ColorResources.color(2131099884, p)
                    // Each gradient stop pairs an offset with a C0.s_2 wrapping a resource color
                    // read at this point.
                    val s = C0.s_2(d)
                    val pair = Pair(f2, s)
                    val f3 = 1.0f
                    val d1 = ColorResources.color(2131099883, p)
                    val s1 = C0.s_2(d1)
                    // gradient color stops from 0.0 to 1.0
                    val pairs = arrayOf<Pair<Float, C0.s_2>>(pair, Pair(f3, s1))
                    // C.v_2 receives the stop array and is applied on top of the full-width
                    // modifier p1. a_2.m then receives the values 40 and 16.
                    val p3 = androidx.compose.foundation.layout.a_2.m(
                        v0.a_2.a(p1, C.v_2(pairs, 11)),
                        40, 16
                    )
                    val s3 = G.o_2.d(v0.c_2.a, false)
                    val l = p.T
                    // This uses the same folding of p.T into an Int as i1, which the p.K
                    // comparison below reads.
                    val i1 = (l xor (l ushr 32)).toInt()
                    val f0 = p.l()
                    val p4 = v0.a_2.c(p, p3)
                    val b = U0.h_2.b
                    p.Z()
                    // p.S chooses p.k(b) or p.j0(). The three i0.b_2.q calls below run either way.
                    if (p.S) {
                        p.k(b)
                    } else {
                        p.j0()
                    }
                    i0.b_2.q(p, s3, U0.h_2.f)
                    i0.b_2.q(p, f0, U0.h_2.e)
                    val g2 = U0.h_2.g_2
                    // w0.a_2.q runs when p.S is true or when p.K no longer equals i1.
                    if (p.S || p.K() != i1) {
                        w0.a_2.q(i1, p, i1, g2)
                    }
                    i0.b_2.q(p, p4, U0.h_2.d)
                    // p5 starts again from a1 rather than from p3, so the text's own modifier
                    // carries no gradient.
                    val p5 = androidx.compose.foundation.layout.c_2.c(a1, 1.0f)
                    val l1 = colorResource(2131166692, p)
                    // A separate L_2 with its own resource color goes in as the style, while l1
                    // and the font are also passed directly to r0.a.
                    val style = L_2(ColorResources.color(2131099885, p), 0L, null, null, 0L, 0, 0L, 16777214)
                    val b1 = FontHolder.font.value as j1.l_2
                    val v = j1.t_2.v
                    val k = q1.k_2(3)
                    r0.a(text, p5, 0L, l1, v, b1, 0L, k, 0L, 0, false, 0, 0, style, p, 196656, 0, 64916)
                    // p.p(true) runs only on the branch where p.N passes, after the text call and
                    // following the p.Z() sequence above.
                    p.p(true)
                } else {
                    p.Q()
                }
                return Unit
            }
        }
    }
}
