/*
 * Casts its four untyped arguments to a modifier, a colour, a composer and flags. It keeps one
 * P.c_2 value built from the colour in a composer slot and returns androidx.compose.ui.draw.a_2.a
 * applied to the modifier and that value.
 */
package app.ui.components

import Lf.d_2

object OptionalDrawBehindModifier : d_2 {

    override fun a(receiver: Any?, color: Any?, composerArg: Any?, changedArg: Any?): Any {
        val modifier = receiver as v0.p_2
        val colorValue = (color as C0.s_2).a
        val composer = composerArg as i0.p_2
        val flags = (changedArg as Number).toInt()
        composer.V(2096982617)
        // Flags 0x20 count as changed outright and flags 0x30 as unchanged; flags 0 become 0x30
        // (48, above 32) after the xor, so composer.e(colorValue) decides.
        val colorChanged = ((flags and 0x70) xor 0x30) > 32 && composer.e(colorValue) || (flags and 0x30) == 32
        var cachedDraw = composer.K()
        if (colorChanged || cachedDraw === i0.l_2.a) {
            cachedDraw = P.c_2(colorValue, 4)
            composer.g0(cachedDraw)
        }
        val result = androidx.compose.ui.draw.a_2.a(modifier, cachedDraw as Function1<*, *>)
        composer.p(false)
        return result
    }
}
