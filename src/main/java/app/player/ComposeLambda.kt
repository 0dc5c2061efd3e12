/*
 * Dispatches the three-argument call d to one of several bodies chosen by kind, casting block and
 * block2 to the values that body captured and the arguments to its inputs. Kinds 0 through 9 each
 * have their own body, and any other kind falls through to the span-styling body. A mismatch
 * between kind and the captured values shows up as a ClassCastException at the casts. Most bodies
 * emit UI through the i0.p_2 composer passed as second and return Unit. Kind 7 instead returns a
 * Float picked from two bounds, and the last body writes a typeface span into a Spannable.
 */
package app.player

import android.graphics.Typeface
import android.text.Spannable
import kotlin.math.abs
import kotlin.math.min

/**
 * Several merged lambda bodies behind one class: [kind] selects the body that runs,
 * [block] and [block2] hold the values that body captured.
 */
class ComposeLambda(
    @JvmField val kind: Int,
    @JvmField val block: Any?,
    @JvmField val block2: Any?,
) : Lf.c_2 {
    /**
     * The role of each argument depends on kind: composer bodies read second as the composer and
     * third as the changed bits, kind 7 reads three Floats, and the last body reads a style and
     * two Int offsets.
     */
    override fun d(first: Any?, second: Any?, third: Any?): Any? = when (kind) {
        0 -> {
            val node = block as E0_2
            val tracker = block2 as P0.e_2
            val change = first as O0.r_2
            val previous = second as O0.r_2
            val offset = third as B0.b_2
            // S is cleared on every call, before the M check, so it is reset even when the change
            // is rejected.
            node.S = 0L
            if (node.M.invoke(change) as Boolean) {
                // R guards this block: P is created lazily and the Vf.G_2.w call with J_2 runs
                // only on the first accepted change, while later changes only feed P.
                if (!node.R) {
                    if (node.P == null) {
                        node.P = la.c_2.a(Int.MAX_VALUE, 6, null)
                    }
                    node.R = true
                    Vf.G_2.w(node.o0(), null, null, J_2(node, null), 3)
                }
                Kf.a_2.d(tracker, change, 0L)
                // The delta of previous.c and offset.a is wrapped in s_2 and sent to P; the safe
                // call skips the send if P is null.
                val delta = B0.b_2.e(previous.c, offset.a)
                node.P?.c(s_2(delta))
            }
            Unit
        }
        1 -> {
            val items = block as List<*>
            val itemContent = block2 as q0.c_2
            val composer = second as i0.p_2
            val measurePolicy = G.w_2.a(G.i_2.c, v0.c_2.H, composer, 0)
            val key = composer.T
            // Folds the 64-bit key into an Int by xoring its high and low halves; for example,
            // high word 1 and low word 2 give 3.
            val keyHash = (key xor (key ushr 32)).toInt()
            val locals = composer.l()
            val modifier = v0.a_2.c(composer, v0.m_2.a)
            val factory = U0.h_2.b
            composer.Z()
            // When S is true the node is made with k(factory); otherwise j0 runs instead.
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.j0()
            }
            i0.b_2.q(composer, measurePolicy, U0.h_2.f)
            i0.b_2.q(composer, locals, U0.h_2.e)
            val setKeyHash = U0.h_2.g_2
            // The key hash is written only when S is true or the stored value from K differs, so
            // an unchanged hash skips the write.
            if (composer.S || composer.K() != keyHash) {
                w0.a_2.q(keyHash, composer, keyHash, setKeyHash)
            }
            i0.b_2.q(composer, modifier, U0.h_2.d)
            composer.V(-1483984729)
            // The first three entries are shown elsewhere; the rest go into this column.
            for (item in items.subList(3, items.size)) {
                // subList needs at least three items: with exactly three the loop runs zero times,
                // and with fewer it throws IndexOutOfBoundsException.
                itemContent.d(item, composer, 0)
            }
            composer.p(false)
            composer.p(true)
            Unit
        }
        2 -> {
            val item = block as C7.r_2
            val onClick = block2 as Function0<*>
            val composer = second as i0.p_2
            val changed = third as Int
            // Only when N returns true is the row emitted; otherwise Q is called and nothing is
            // drawn.
            if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                r5.d_2.C(item.b, onClick, composer, 0)
            } else {
                composer.Q()
            }
            Unit
        }
        3 -> {
            val prefix = block as String
            val suffix = block2 as String?
            val textScope = first as f1.d_2
            val composer = second as i0.p_2
            var changed = third as Int
            // When the bits under 6 are clear, the body fills them in itself: 4 when the check on
            // textScope returns true, else 2, with bit 8 choosing h over f.
            if ((changed and 6) == 0) {
                changed = changed or
                    (if (if ((changed and 8) == 0) composer.f(textScope) else composer.h(textScope)) 4 else 2)
            }
            if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                // Joining with a space and then trimming drops the trailing space for a null
                // suffix: "Now" with null gives "Now", and "Now" with "Playing" gives "Now
                // Playing".
                val text = (prefix + " " + (suffix ?: "")).trim()
                val highlighted = suffix ?: ""
                val color = kg.b_2.d(2131101410, composer)
                kg.b_2.p(textScope, text, highlighted, yf.s_2.c(app.database.query.D_2(color)))
            } else {
                composer.Q()
            }
            Unit
        }
        4 -> {
            val artwork = block as W5.a_2
            val onTrackClick = block2 as Function1<*, *>
            val historyTrack = first as Y5.e0_2
            val composer = second as i0.p_2
            val changed = third as Int
            val items = E4.u_2.a
            // This body has no N skip check, so J is always called.
            val invalid = composer.f(onTrackClick) or composer.h(historyTrack)
            var onClick = composer.K()
            // The stored click lambda is reused unless onTrackClick or historyTrack changed or K
            // returned the i0.l_2.a marker; in that case a fresh E4.s_2 is built and stored with
            // g0.
            if (invalid || onClick === i0.l_2.a) {
                onClick = E4.s_2(onTrackClick, historyTrack, 0)
                composer.g0(onClick)
            }
            r5.d_2.J(
                historyTrack, null, artwork, false, null, null, 0.0f, 0.0f, items, 0.0f,
                onClick as Function0<*>, null, composer, changed and 0xe, 0, 2810,
            )
            Unit
        }
        5 -> {
            val itemState = block as A6.l_2?
            val onAction = block2 as Function1<*, *>
            val composer = second as i0.p_2
            val changed = third as Int
            if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                // Both branches open a group with V under different keys, so the single p(false)
                // below closes whichever one was opened, and a null state leaves its group empty.
                if (itemState == null) {
                    composer.V(-834167827)
                } else {
                    composer.V(-834167826)
                    r5.d_2.o(itemState, onAction, composer, 0)
                }
                composer.p(false)
            } else {
                composer.Q()
            }
            Unit
        }
        6 -> {
            val item = block as q6.e_2
            val onItemClick = block2 as Function1<*, *>
            val composer = second as i0.p_2
            val changed = third as Int
            if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                val modifier = androidx.compose.foundation.layout.c_2.c(v0.m_2.a, 1.0f)
                // The click lambda follows the same reuse rule as the other bodies, checked
                // against onItemClick and item.
                val invalid = composer.f(onItemClick) or composer.h(item)
                var onClick = composer.K()
                if (invalid || onClick === i0.l_2.a) {
                    onClick = A.z_2(7, onItemClick, item)
                    composer.g0(onClick)
                }
                K4.a_2.a(modifier, item, onClick as Function0<*>, composer, 6)
                f0.K_2.c(null, 0.0f, kg.b_2.d(2131099803, composer), composer, 0, 3)
            } else {
                composer.Q()
            }
            Unit
        }
        7 -> {
            val pagerState = block as L.E_2
            val layoutDirection = block2 as r1.m_2
            val velocity = first as Float
            var lowerBound = second as Float
            val upperBound = third as Float
            // forward is inverted for non-vertical pagers whose layout direction is not Ltr.
            var forward = z3.a_2.q(pagerState, velocity)
            val orientation = pagerState.k().e
            val vertical = i0_2.Vertical
            // 0: decide by position, 1: fling forward, 2: fling backward
            var direction = 0
            if (orientation != vertical && layoutDirection != r1.m_2.Ltr) {
                forward = !forward
            }
            val pageCount = pagerState.k().b
            // A pager with no pages yields offset 0 instead of dividing by zero.
            val pageOffset: Float = if (pageCount == 0) {
                0.0f
            } else {
                z3.a_2.g(pagerState) / pageCount
            }
            // fraction keeps only the part past the whole page, because toInt truncates toward
            // zero: 2.7 gives 0.7 and -1.3 gives -0.3.
            val fraction = pageOffset - pageOffset.toInt()
            val density = pagerState.q
            // A velocity whose magnitude reaches the threshold converted by density.c0 picks a
            // fling direction from its sign; slower velocities leave direction at 0.
            if (!(abs(velocity) < density.c0(D.l_2.a))) {
                direction = if (velocity > 0.0f) 1 else 2
            }
            if (direction == 0) {
                // Without a fling the choice is positional. Past half a page it follows forward,
                // and at or past the scaled threshold it goes against forward. Otherwise it keeps
                // the bound with the smaller magnitude, ties going to upperBound, so -30 and 50
                // keep -30.
                if (if (abs(fraction) > 0.5f) {
                        forward
                    } else if (abs(pageOffset) >=
                        abs(min(pagerState.q.c0(L.H_2.a), pagerState.m() / 2.0f) / pagerState.m())
                    ) {
                        !forward
                    } else {
                        !(abs(lowerBound) < abs(upperBound))
                    }
                ) {
                    lowerBound = upperBound
                }
            } else if (direction != 1) {
                // A backward fling returns lowerBound unchanged, while direction 1 takes the
                // branch below and returns upperBound.
                if (direction != 2) {
                    lowerBound = 0.0f
                }
            } else {
                lowerBound = upperBound
            }
            lowerBound
        }
        8 -> {
            val chips = block as List<*>
            val onChipClick = block2 as Function1<*, *>
            val composer = second as i0.p_2
            val changed = third as Int
            if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                for (element in chips) {
                    val chip = element as q6.x_2
                    // Each chip gets its own cached click lambda, checked against onChipClick and
                    // that chip, and an empty list emits nothing.
                    val invalid = composer.f(onChipClick) or composer.h(chip)
                    var onClick = composer.K()
                    if (invalid || onClick === i0.l_2.a) {
                        onClick = A.z_2(17, onChipClick, chip)
                        composer.g0(onClick)
                    }
                    Ja.U_2.e(chip, onClick as Function0<*>, composer, 0)
                }
            } else {
                composer.Q()
            }
            Unit
        }
        9 -> {
            val entry = block as b8.z_2
            val onEntryClick = block2 as Function1<*, *>
            val composer = second as i0.p_2
            val changed = third as Int
            if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                // entry must also be a b8.y_2 to read a, or the cast throws ClassCastException.
                val content = (entry as b8.y_2).a
                val invalid = composer.f(onEntryClick) or composer.h(entry)
                var onClick = composer.K()
                if (invalid || onClick === i0.l_2.a) {
                    onClick = c5.f_2(onEntryClick, entry, 2)
                    composer.g0(onClick)
                }
                c5.b_2.e(null, content, onClick as Function0<*>, composer, 0, 1)
            } else {
                composer.Q()
            }
            Unit
        }
        else -> {
            val spannable = block as Spannable
            val owner = block2 as b5.d_2
            val spanStyle = first as app.database.query.D_2
            val start = second as Int
            val end = third as Int
            val fontFamily = spanStyle.f
            // Missing style parts get defaults: weight j1.t_2.f, style 0 and synthesis 65535.
            val fontWeight = spanStyle.c ?: j1.t_2.f
            val fontStyle = spanStyle.d
            val style = if (fontStyle != null) fontStyle.a else 0
            val fontSynthesis = spanStyle.e
            val synthesis = if (fontSynthesis != null) fontSynthesis.a else 65535
            val intrinsics = owner.b as n1.c_2
            val resolved = (intrinsics.e as j1.j).b(fontFamily, fontWeight, style, synthesis)
            val typeface: Typeface
            // A result that is not a j1.C_2 is wrapped in cb.f0_2 together with the previous E.
            // That wrapper replaces E, so the next resolution chains onto it, and its d supplies
            // the typeface.
            if (resolved !is j1.C_2) {
                val previous = intrinsics.E
                val tracker = cb.f0_2(resolved, previous)
                intrinsics.E = tracker
                typeface = tracker.d as Typeface
            } else {
                typeface = resolved.a as Typeface
            }
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either end of the
            // range is not covered by the span.
            spannable.setSpan(i1.b_2(typeface, 1), start, end, 33)
            Unit
        }
    }
}
