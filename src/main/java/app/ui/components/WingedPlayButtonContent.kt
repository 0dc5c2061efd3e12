/*
 * Row content of one side wing. It builds a background from the gradient stops, centred at x
 * infinity for START or 0 for END, at y spacing/2 and with radius spacing*0.9. The background is
 * padded by the alignment's padding. A node is then emitted inline with its measure policy,
 * locals, composite key and modifier, and a 26-sized tinted icon from buttonData is placed inside
 * before p(true) ends the node.
 */
package app.ui.components

import G.i0_2
import G.q0_2
import Lf.c_2
import S0.S_2
import androidx.compose.foundation.layout.FillElement
import i0.f0_2

class WingedPlayButtonContent(
    private val gradientStops: List<Pair<Float, C0.s_2>>,
    private val alignment: Alignment,
    private val spacing: Float,
    private val startPadding: i0_2,
    private val endPadding: i0_2,
    private val buttonData: IconButtonData,
) : c_2 {

    override fun d(rowScope: Any?, composerArg: Any?, changedArg: Any?): Any {
        rowScope as q0_2
        val composer = composerArg as i0.p_2
        val flags = changedArg as Int
        // Flags 16 (0x11 masked to 16) pass false, while flags 0 or 17 pass true.
        if (composer.N(flags and 1, (flags and 0x11) != 16)) {
            val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
            val stops = gradientStops.toTypedArray()
            val spreadStops = stops.copyOf()
            // Radial gradient centred on the edge facing the centre button, half way down the wing
            val centerX = when (alignment) {
                Alignment.START -> Float.POSITIVE_INFINITY
                Alignment.END -> 0.0f
            }
            // Packs x's raw float bits into the high 32 bits and y's into the low 32; masking with
            // 0xffffffff stops a sign-extended y from overwriting the high half.
            val center = (centerX.toRawBits().toLong() shl 32) or
                    ((spacing / 2.0f).toRawBits().toLong() and 0xffffffffL)
            val radius = spacing * 0.9f
            // Colours and offsets are filled in the same stop order, so index i in each list
            // belongs to the same stop.
            val colors = ArrayList<C0.s_2>(spreadStops.size)
            for (stop in spreadStops) {
                colors.add(C0.s_2(stop.second.a))
            }
            val offsets = ArrayList<Float>(spreadStops.size)
            for (stop in spreadStops) {
                offsets.add(stop.first)
            }
            val background = androidx.compose.foundation.a_2.a(
                fillMaxSize, C0.H_2(colors, offsets, center, radius), 6
            )
            val padding = when (alignment) {
                Alignment.START -> startPadding
                Alignment.END -> endPadding
            }
            val padded = androidx.compose.foundation.layout.a_2.k(background, padding)

            // Box layout node emitted inline
            val measurePolicy: S_2 = G.o_2.d(v0.c_2.e, false)
            val keyHash = composer.T
            // Folds the 64-bit hash into 32 bits by xoring its halves; for example,
            // 0x0000000100000002 gives 1 xor 2 = 3.
            val compositeKey = (keyHash xor (keyHash ushr 32)).toInt()
            val localMap: f0_2 = composer.l()
            val materialized = v0.a_2.c(composer, padded)
            val constructor = U0.h_2.b
            composer.Z()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.j0()
            }
            i0.b_2.q(composer, measurePolicy, U0.h_2.f)
            i0.b_2.q(composer, localMap, U0.h_2.e)
            val setCompositeKeyHash = U0.h_2.g_2
            // The key is written only on a pass where S is true or when the slot's stored value
            // differs from compositeKey.
            if (composer.S || composer.K() != compositeKey) {
                w0.a_2.q(compositeKey, composer, compositeKey, setCompositeKeyHash)
            }
            i0.b_2.q(composer, materialized, U0.h_2.d)

            val iconModifier = androidx.compose.foundation.layout.c_2.h(v0.m_2.a, 26f)
            val data = buttonData
            val painter: H0.c_2 = la.c_2.j(data.icon, composer, 0)
            val tint = kg.b_2.d(2131099893, composer)
            val colorFilter = C0.k_2(tint, 5)
            Kf.a_2.a(painter, data.contentDescription, iconModifier, null, null, 0.0f, colorFilter, composer, 384, 56)
            // p(true) closes the node begun by Z() after the icon has been emitted inside it.
            composer.p(true)
        } else {
            composer.Q()
        }
        return Unit
    }
}
