/*
 * Puts three list-item renderers behind one ButtonContentFunction, picked by kind. Each public
 * constructor fixes kind as 0, 1 or 2, and kind decides how first, second and third are cast back
 * in invoke. Kind 0 draws a ChannelCard for a ChannelState scope with two ChannelCallback actions
 * plus a Function0. Kind 1 draws a FollowingShowItem with a LazyLayoutAnimateItemElement and two
 * ShowCallback actions. Kind 2 draws optional icon content followed by styled text. Callbacks are
 * rebuilt only when p.f, p.h or the p.K marker call for it; otherwise the stored object is reused.
 */
package app.ui

import androidx.compose.foundation.lazy.layout.LazyLayoutAnimateItemElement
import app.channel.ChannelState
import app.images.ChannelLocale
import app.shows.BlockedItem
import app.shows.PlaylistBrowsingViewModel
import app.ui4.FollowingShowsComposables
import app.shows.components.ShowCallback
import app.theme.ColorResources
import app.ui.components.colorResource
import app.ui4.ButtonContentFunction
import f0.r0
import app.database.query.L_2
import i0.p_2
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import app.main.SecondaryFontHolder

/**
 * The fields are set only through the three secondary constructors, so the unchecked casts in
 * invoke rely on each constructor's argument layout.
 */
class ItemContentLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
) : ButtonContentFunction {
    /**
     * For kind 1, first holds the view model, and second and third hold the two click handlers.
     */
    constructor(function2: PlaylistBrowsingViewModel, function3: Function1<Any?, Unit>, function4: Function1<Any?, Unit>) : this(1, function2, function3, function4)
    /**
     * For kind 0, the arguments are reordered so that first holds the Function0 and second and
     * third hold the two Function1 handlers.
     */
    constructor(function3: Function1<Any?, Unit>, function2: Function0<Unit>, function4: Function1<Any?, Unit>) : this(0, function2, function3, function4)
    /**
     * For kind 2, first is the description, second is the nullable icon id and third is the
     * displayed text.
     */
    constructor(icon: Int?, text: String, description: String) : this(2, description, icon, text)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, flags: Any?): Any {
        when (kind) {
            0 -> {
                val b = second as Function1<PlaylistBrowsingViewModel, Unit>
                val d = first as Function0<Unit>
                val c1 = third as Function1<PlaylistBrowsingViewModel, Unit>
                val r = scope as ChannelState
                val p = composer as p_2
                val intValue = flags as Int
                // The code uses or, not ||, so p.f and p.h both run every time. A new
                // ChannelCallback is built only when either reports true or p.K returns the
                // i0.l_2.a marker.
                val z1 = p.f(b) or p.h(r)
                var o3 = p.K()
                val h = i0.l_2.a
                if (z1 || o3 === h) {
                    o3 = ChannelCallback(b, r, 0)
                    p.g0(o3)
                }
                val function = o3 as Function0<Unit>
                // The second handler follows the same pattern, but uses index 1 and the handler
                // c1.
                val z2 = p.f(c1) or p.h(r)
                var o4 = p.K()
                if (z2 || o4 === h) {
                    o4 = ChannelCallback(c1, r, 1)
                    p.g0(o4)
                }
                // The expression intValue and 14 keeps only bits 1 to 3 of flags; for example, 31
                // becomes 14.
                ChannelComponents.ChannelCard(r, function, d, o4 as Function0<Unit>, p, intValue and 14)
                return Unit
            }
            1 -> {
                val d = first as BlockedItem
                val b = second as Function1<PlaylistBrowsingViewModel, Unit>
                val c1 = third as Function1<PlaylistBrowsingViewModel, Unit>
                val c = scope as I.c_2
                val p = composer as p_2
                var intValue = flags as Int
                // When bits 1 and 2 are both clear, one of them is set from p.f(c): 4 if true,
                // otherwise 2. So flags 0 becomes 4 or 2.
                if ((intValue and 6) == 0) {
                    intValue = intValue or (if (p.f(c)) 4 else 2)
                }
                // The check is false only for values such as 18, where 18 and 19 = 18. Flags 2 or
                // 4 give true.
                if (p.N((intValue and 1), (intValue and 19) != 18)) {
                    val x = y.e_2.o(5, null)
                    // offset of 1 packed into both 32-bit halves
                    val l = 1L
                    // The packed value is (1 and 0xffffffff) or (1 shl 32), which equals
                    // 4294967297, or 0x100000001.
                    val v = r1.j((l and 0xffffffffL) or (l shl 32))
                    val x1 = y.e_2.o(1, v)
                    val x2 = y.e_2.o(5, null)
                    // The two y.e_2.o(5, null) values and x1, built from v, make up the element
                    // passed first to FollowingShowItem.
                    val element = LazyLayoutAnimateItemElement(x, x1, x2)
                    val a = (d as PlaylistBrowsingViewModel).show
                    val z1 = p.f(b) or p.h(d)
                    var o3 = p.K()
                    val h = i0.l_2.a
                    if (z1 || o3 === h) {
                        o3 = ShowCallback(b, d, 0)
                        p.g0(o3)
                    }
                    val function = o3 as Function0<Unit>
                    val z2 = p.f(c1) or p.h(d)
                    var o4 = p.K()
                    if (z2 || o4 === h) {
                        o4 = ShowCallback(c1, d, 1)
                        p.g0(o4)
                    }
                    FollowingShowsComposables.FollowingShowItem(element, a, function, o4 as Function0<Unit>, p, 0)
                } else {
                    p.Q()
                }
                return Unit
            }
            else -> {
                // The icon id may be null, while the text and the description are always cast as
                // non-null Strings.
                val b = second as Int?
                val c1 = third as String
                val d = first as String
                val q = scope as G.q0_2
                val p = composer as p_2
                val intValue = flags as Int
                if (p.N((intValue and 1), (intValue and 17) != 16)) {
                    val a = v0.m_2.a
                    val p1 = androidx.compose.foundation.layout.a_2.l(a, 0)
                    val f = v0.c_2.I
                    val x = G.w_2.a(G.i_2.c, f, p, 48)
                    val l = p.T
                    // Folds the 64 bits of p.T into an Int by xoring its halves. For example,
                    // 0x100000002 xor 1 gives 0x100000003, whose low 32 bits are 3.
                    val i = (l xor (l ushr 32)).toInt()
                    val f0 = p.l()
                    val p3 = v0.a_2.c(p, p1)
                    val b1 = U0.h_2.b
                    p.Z()
                    // p.S picks p.k(b1) over p.j0(). The three i0.b_2.q calls after this run in
                    // both cases, each with a different U0.h_2 field.
                    if (p.S) {
                        p.k(b1)
                    } else {
                        p.j0()
                    }
                    i0.b_2.q(p, x, U0.h_2.f)
                    i0.b_2.q(p, f0, U0.h_2.e)
                    val g2 = U0.h_2.g_2
                    // w0.a_2.q runs when p.S is true or when p.K differs from the folded value i.
                    if (p.S || p.K() != i) {
                        w0.a_2.q(i, p, i, g2)
                    }
                    i0.b_2.q(p, p3, U0.h_2.d)
                    // icon and spacer are only shown when an icon resource is set
                    if (b == null) {
                        // Both branches call p.V with keys one apart. The single p.p(false) below
                        // the if follows whichever branch ran.
                        p.V(-1666726413)
                    } else {
                        p.V(-1666726412)
                        Kf.a_2.a(ChannelLocale.painter(b, p, 0), d, null, null, null, 0f, null, p, 0, 124)
                        G.d_2.d(p, androidx.compose.foundation.layout.c_2.d(a, 10))
                    }
                    p.p(false)
                    // The style is built by passing l1 to L_2.a together with a resource color,
                    // two colorResource values and the SecondaryFontHolder font.
                    val l1 = p.j(r0.a) as L_2
                    val l2 = colorResource(2131166671, p)
                    r0.a(
                        c1, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        L_2.a(l1, ColorResources.color(2131099860, p), colorResource(2131166673, p), null, SecondaryFontHolder.font.value as j1.l_2, 0L, l2, null, null, 16646108), p, 0, 0, 65534
                    )
                    // p.p(true) is reached only on the branch where p.N passes, after the nested
                    // p.p(false).
                    p.p(true)
                } else {
                    p.Q()
                }
                return Unit
            }
        }
    }
}
