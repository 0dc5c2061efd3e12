/*
 * Emits one list entry as a column holding a single-line title and a subtitle. When a duration is
 * present, the column also holds a row with a duration icon, the formatted duration and an
 * optional trailing indicator. ContentListItemBody keeps the item, duration, weight and divider
 * flag as fields, and d reads them on each call. Every layout node is prepared in the same order:
 * it is created or reused, then its measure policy, local map, key hash and modifier are applied.
 */
package app.ui.components

import G.n0_2
import G.p0_2
import Lf.c_2
import Y5.ContentSummary
import i0.f0_2
import org.joda.time.Duration
import app.main.formatDuration

class ContentListItemBody(
    @JvmField val item: ContentSummary,
    @JvmField val duration: Duration?,
    @JvmField val weight: Float,
    @JvmField val showDivider: Boolean,
) : c_2 {
    /**
     * The scope argument is unused. When the check on bit 0 and bits 0x11 of changed fails,
     * nothing is emitted and Q() runs instead.
     */
    override fun d(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as i0.p_2
        val changed = changedArg as Int
        if (composer.N(changed and 1, (changed and 0x11) != 16)) {
            val spacing = 4f
            val modifierCompanion = v0.m_2.a
            val columnModifier = androidx.compose.foundation.layout.a_2.p(modifierCompanion, 0.0f, spacing, 0.0f, 6f, 5)
            val columnPolicy: G.x_2 = G.w_2.a(G.i_2.c, v0.c_2.H, composer, 0)
            val keyHashLong = composer.T
            // Folds the 64-bit value into 32 bits by XOR-ing its high and low halves. For example,
            // 0x0000000100000002 becomes 3.
            val keyHash = (keyHashLong xor (keyHashLong ushr 32)).toInt()
            val localMap: f0_2 = composer.l()
            val materializedModifier = v0.a_2.c(composer, columnModifier)
            val nodeConstructor: U0.g = U0.h_2.b
            composer.Z()
            // S chooses between creating a node with nodeConstructor and reusing the current one
            // through j0().
            if (composer.S) {
                composer.k(nodeConstructor)
            } else {
                composer.j0()
            }
            val setMeasurePolicy: U0.f_2 = U0.h_2.f
            i0.b_2.q(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap: U0.f_2 = U0.h_2.e
            i0.b_2.q(composer, localMap, setLocalMap)
            val setKeyHash: U0.f_2 = U0.h_2.g_2
            // The key hash is written only for a new node or when the stored value differs.
            if (composer.S || composer.K() != keyHash) {
                w0.a_2.q(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier: U0.f_2 = U0.h_2.d
            i0.b_2.q(composer, materializedModifier, setModifier)
            val summary = item
            val title = summary.title
            // A null title or subtitle is drawn as empty text rather than being left out.
            val titleText: String = title ?: ""
            TitleText(titleText, null, 0, 1, 2, kg.b_2.d(2131099853, composer), composer, 27648, 6)
            val subtitle = summary.subtitle
            SubtitleText(subtitle ?: "", null, 0, 0, 0, kg.b_2.d(2131099852, composer), composer, 0, 30)
            val itemDuration = duration
            // durationText is null exactly when duration is null, and that case takes the branch
            // with no row.
            val durationText = if (itemDuration != null) formatDuration(itemDuration) else null
            if (durationText == null) {
                // Each branch passes its own key to V, so the two paths are never given the same
                // key.
                composer.V(1096931982)
                composer.p(false)
            } else {
                composer.V(1096931983)
                G.d_2.d(composer, A.v_2.F(modifierCompanion))
                val rowModifier = androidx.compose.foundation.layout.c_2.n(modifierCompanion, 3)
                val verticalAlignment: v0.g = v0.c_2.F
                val rowPolicy: p0_2 = n0_2.a(G.i_2.a, verticalAlignment, composer, 48)
                val rowKeyHashLong = composer.T
                val rowKeyHash = (rowKeyHashLong xor (rowKeyHashLong ushr 32)).toInt()
                val rowLocalMap: f0_2 = composer.l()
                val rowMaterializedModifier = v0.a_2.c(composer, rowModifier)
                composer.Z()
                if (composer.S) {
                    composer.k(nodeConstructor)
                } else {
                    composer.j0()
                }
                i0.b_2.q(composer, rowPolicy, setMeasurePolicy)
                i0.b_2.q(composer, rowLocalMap, setLocalMap)
                if (composer.S || composer.K() != rowKeyHash) {
                    w0.a_2.q(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                i0.b_2.q(composer, rowMaterializedModifier, setModifier)
                val durationIcon = la.c_2.j(2131231425, composer, 0)
                val iconColor = kg.b_2.d(2131099852, composer)
                val iconTint = C0.k_2(iconColor, 5)
                // The weight field is passed to this modifier, and the icon is drawn with a tint
                // built from the detail colour.
                Kf.a_2.a(durationIcon, null, androidx.compose.foundation.layout.c_2.h(modifierCompanion, weight), null, null, 0.0f, iconTint, composer, 48, 56)
                G.d_2.d(composer, androidx.compose.foundation.layout.c_2.k(modifierCompanion, 3f))
                DetailText(0, 0, 0, 0, kg.b_2.d(2131099852, composer), composer, durationText, null)
                // The trailing indicator and its gap of 4 (spacing) appear only when showDivider
                // is true. The false case still passes its own key.
                if (showDivider) {
                    composer.V(1783479803)
                    G.d_2.d(composer, androidx.compose.foundation.layout.c_2.k(modifierCompanion, spacing))
                    TrailingIndicator(0, composer)
                } else {
                    composer.V(1776702273)
                }
                // These three calls mirror, in reverse, the showDivider V call, the row's Z call
                // and the duration V call, so their order must follow the opening order above.
                composer.p(false)
                composer.p(true)
                composer.p(false)
            }
            // This call matches the column's Z call.
            composer.p(true)
        } else {
            composer.Q()
        }
        return Unit
    }
}
