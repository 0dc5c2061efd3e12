/*
 * Draws a single 32-unit icon from iconRes, with the string from textRes as its description. It
 * passes null where IconTextButtonContent passes a tint colour.
 */
package app.ui.components

import Lf.c_2

class TextButtonContent(@JvmField val iconRes: Int, @JvmField val textRes: Int) : c_2 {
    override fun d(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as i0.p_2
        val changed = changedArg as Int
        // When the check on changed fails, nothing is drawn and Q() runs.
        if (composer.N(changed and 1, (changed and 0x11) != 16)) {
            val iconModifier = androidx.compose.foundation.layout.c_2.h(v0.m_2.a, 32f)
            val text = pa.l_2.v(textRes, composer)
            Kf.a_2.a(la.c_2.j(iconRes, composer, 0), text, iconModifier, null, null, 0.0f, null, composer, 384, 120)
        } else {
            composer.Q()
        }
        return Unit
    }
}
