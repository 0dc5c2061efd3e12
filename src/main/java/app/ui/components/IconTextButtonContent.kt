/*
 * Draws a single 24-unit icon from iconRes. It uses the string from textRes as its description and
 * takes its tint from colors.b.
 */
package app.ui.components

import Lf.c_2

class IconTextButtonContent(
    @JvmField val iconRes: Int,
    @JvmField val textRes: Int,
    @JvmField val colors: f0.a_2,
) : c_2 {
    override fun d(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as i0.p_2
        val changed = changedArg as Int
        // When the check on changed fails, nothing is drawn and Q() runs.
        if (composer.N(changed and 1, (changed and 0x11) != 16)) {
            val painterResource = la.c_2.j(iconRes, composer, 0)
            val text = pa.l_2.v(textRes, composer)
            val iconModifier = androidx.compose.foundation.layout.c_2.h(v0.m_2.a, 24f)
            // Only the b colour of colors is read here.
            val contentColor = colors.b
            Kf.a_2.a(painterResource, text, iconModifier, null, null, 0.0f, C0.k_2(contentColor, 5), composer, 384, 56)
        } else {
            composer.Q()
        }
        return Unit
    }
}
