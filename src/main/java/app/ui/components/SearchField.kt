/*
 * Decorates a text field. Given the inner text field, it passes the placeholder, the enabled and
 * readOnly flags, an interaction source kept across passes, an optional label and fixed padding to
 * the d0_2.a defaults object.
 */
package app.ui.components

import E.k_2
import G.i0_2
import Lf.c_2
import app.textfield.d0_2

class SearchField(
    @JvmField val label: String?,
    @JvmField val placeholder: String,
    @JvmField val enabled: Boolean,
    @JvmField val readOnly: Boolean,
    @JvmField val color: Long
) : c_2 {

    override fun d(p1: Any?, composerArg: Any?, changedArg: Any?): Any {
        val innerTextField = p1 as Function2<*, *, *>
        val composer = composerArg as i0.p_2
        var changed = changedArg as Int
        // The innerTextField field (6) is filled from the composer's check: 4 when it returns
        // true, 2 otherwise.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.h(innerTextField)) 4 else 2)
        }
        // 0x13 keeps bits 0, 1 and 4. A value of 18 (bits 1 and 4 set, bit 0 clear) leads to Q(),
        // and nothing is drawn.
        if (composer.N(changed and 1, (changed and 0x13) != 18)) {
            val textFieldDefaults = d0_2.a
            val labelText = label
            val labelContent: q0.c_2?
            if (labelText == null) {
                composer.V(-1957428662)
                composer.p(false)
                labelContent = null
            } else {
                composer.V(-1957428661)
                labelContent = q0.h_2.d(-1113109813, SearchFieldPlaceholder(labelText, color), composer)
                composer.p(false)
            }
            // A new interaction source is made only when the stored value is the i0.l_2.a
            // sentinel. It is then stored with g0, so later passes reuse the same instance.
            var remembered = composer.K()
            if (remembered === i0.l_2.a) {
                remembered = k_2()
                composer.g0(remembered)
            }
            val interactionSource = remembered as k_2
            val horizontalPadding = 16f
            val verticalPadding = 12f
            // The padding is 16 on the left and right and 12 on the top and bottom.
            val contentPadding = i0_2(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            textFieldDefaults.a(placeholder, innerTextField, enabled, interactionSource, readOnly, labelContent, null, null, contentPadding, composer,
                    (changed shl 3 and 0x70) or 0x36000)
        } else {
            composer.Q()
        }
        return Unit
    }
}
