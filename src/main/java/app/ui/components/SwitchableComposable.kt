/*
 * One d method holds three behaviours, selected by mode. Mode 0 draws either a loading indicator
 * or a styled label. Mode 1 draws upper-cased tab text styled by enabled. Any other mode returns a
 * modifier, extended by content only when enabled. The type of content depends on mode: a String
 * for 0 and 1, a c_2 otherwise. A mismatch fails at the cast.
 */
package app.ui.components

import Lf.c_2

class SwitchableComposable(@JvmField val enabled: Boolean, @JvmField val content: Any?, @JvmField val mode: Int) : c_2 {

    /**
     * Builds mode 1 (tab text). Note that the arguments come in the reverse order from the primary
     * constructor.
     */
    constructor(content: String, enabled: Boolean) : this(enabled, content, 1)

    override fun d(p1: Any?, composerArg: Any?, changedArg: Any?): Any {
        return when (mode) {
            0 -> {
                val text = content as String
                val composer = composerArg as i0.p_2
                val changed = changedArg as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Shows a progress indicator in place of the label.
                    if (enabled) {
                        composer.V(1848057216)
                        ButtonLoadingIndicator(androidx.compose.foundation.layout.c_2.b(v0.m_2.a, 1.0f), composer, 6)
                        composer.p(false)
                    } else {
                        composer.V(1848136452)
                        val textColor = kg.b_2.d(2131101408, composer)
                        val fontSize = fontSizeResource(2131166692, composer)
                        // The font family is read from a shared object and must be a j1.l_2, or
                        // the cast fails.
                        val fontFamily = g5.a_2.a.b as j1.l_2
                        f0.r0.a(text, null, textColor, fontSize, j1.t_2.v, fontFamily, 0L, q1.k_2(3), 0L, 0, false, 0, 0, null, composer, 196608,
                                0, 130450)
                        composer.p(false)
                    }
                } else {
                    composer.Q()
                }
                Unit
            }

            1 -> {
                val text = content as String
                val composer = composerArg as i0.p_2
                val changed = changedArg as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Upper-casing uses the locale taken from m1.d_2.a, so the result follows that
                    // locale's casing rules.
                    val upperText = text.uppercase(m1.d_2.a.l().a().a)
                    f0.r0.a(upperText, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            if (enabled) SelectedTabTextStyle else UnselectedTabTextStyle, composer, 0, 0, 65534)
                } else {
                    composer.Q()
                }
                Unit
            }

            else -> {
                // In this mode p1 is the incoming modifier. content is called with the empty
                // modifier v0.m_2.a and 6, and its result is appended.
                val modifierFactory = content as c_2
                var modifier = p1 as v0.p_2
                val composer = composerArg as i0.p_2
                composer.V(77287112)
                // Appends the supplied modifier only when enabled.
                if (enabled) {
                    composer.V(357905010)
                    modifier = modifier.d(modifierFactory.d(v0.m_2.a, composer, 6) as v0.p_2)
                    composer.p(false)
                } else {
                    composer.V(357950022)
                    composer.p(false)
                }
                // This closes the outer V(77287112) on both paths. The returned value is the
                // modifier, unchanged when enabled is false, not Unit.
                composer.p(false)
                modifier
            }
        }
    }
}
