/*
 * d casts source and its three arguments to types picked by the fixed kind, so an instance serves
 * only calls shaped for its branch, and a mismatched argument throws ClassCastException. Branches
 * 1, 2, 3, 6, 8 and 11 and the fallback take an i0.p_2 as the second argument, and 2, 3, 6 and 8
 * read Int flags from the third. Branch 7 returns a Boolean, while 4, 11 and the fallback return
 * the value they build. The rest return Unit.
 */
package app.player

// Runs one of several three-argument lambdas, chosen by kind.
class LambdaDispatcher : Lf.c_2 {
    /**
     * Any value outside 0 through 11 falls to the final branch.
     */
    @JvmField
    val kind: Int
    @JvmField
    val source: Any?

    constructor(mutex: eg.c_2, waiter: eg.b_2) {
        // Fixes kind to 9, the branch that casts source back to eg.c_2.
        kind = 9
        this.source = mutex
    }

    constructor(source: Any?, kind: Int) {
        this.kind = kind
        this.source = source
    }

    @Suppress("UNCHECKED_CAST")
    override fun d(first: Any?, second: Any?, third: Any?): Any? {
        // Branches 1 and 11 compare this object by identity with composer.K(). They build a new
        // value and pass it to composer.g0 only on a match (branch 1 also when composer.f returns
        // true), otherwise they reuse what K returned.
        val empty = i0.l_2.a
        val target = this.source
        when (this.kind) {
            0 -> {
                val state = target as P.d0_2
                val change = second as O0.r_2
                // Passes the change's c to state.b.c; first and third are ignored.
                val position = change.c
                state.b.c(position)
                return Unit
            }
            1 -> {
                val visibility = target as i0.X_2
                val composer = second as i0.p_2
                val changed = composer.f(visibility)
                var lambda = composer.K()
                if (changed || lambda === empty) {
                    lambda = E4.m_2(visibility, 0)
                    composer.g0(lambda)
                }
                E4.u_2.i(lambda as () -> Unit, composer, 0)
                return Unit
            }
            2 -> {
                val item = target as B7.g
                val composer = second as i0.p_2
                val flags = third as Int
                // The second argument to N is true unless flags masked with 0x11 equals exactly
                // 16: flags 16 gives false, while 0, 1 and 17 give true. When N returns false,
                // only composer.Q() runs.
                if (composer.N(flags and 1, (flags and 0x11) != 16)) {
                    val modifier = v0.m_2.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.p(modifier, 0.0f, 4f, 0.0f, 6f, 5)
                        .d(androidx.compose.foundation.layout.c_2.c)
                    val measurePolicy = G.w_2.a(G.i_2.d, v0.c_2.H, composer, 6)
                    val keyHash = composer.T
                    // Folds the 64-bit T into an Int by xoring its halves and keeping the low 32
                    // bits, e.g. T = (1 shl 32) or 2 gives 3.
                    val compositeKey = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, paddedModifier)
                    val nodeFactory = U0.h_2.b
                    composer.Z()
                    // S picks between composer.k(nodeFactory) and composer.j0(). The same S, or K
                    // differing from compositeKey, decides whether w0.a_2.q runs below.
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    i0.b_2.q(composer, measurePolicy, U0.h_2.f)
                    i0.b_2.q(composer, localMap, U0.h_2.e)
                    val setKey = U0.h_2.g_2
                    if (composer.S || composer.K() != compositeKey) {
                        w0.a_2.q(compositeKey, composer, compositeKey, setKey)
                    }
                    i0.b_2.q(composer, materialized, U0.h_2.d)
                    val title = item.a.c
                    r5.d_2.I(title ?: "", null, 0, 1, 2, kg.b_2.d(2131099853, composer), composer, 27648, 6)
                    G.d_2.d(composer, androidx.compose.foundation.layout.c_2.d(modifier, 2f))
                    val description = item.a.v
                    r5.d_2.e(
                        description ?: "",
                        androidx.compose.foundation.layout.c_2.m(modifier, 0.0f, 450f, 1),
                        0, 2, 2, kg.b_2.d(2131099852, composer), composer, 27696, 4
                    )
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return Unit
            }
            3 -> {
                val card = target as C7.r_2
                val composer = second as i0.p_2
                val flags = third as Int
                if (composer.N(flags and 1, (flags and 0x11) != 16)) {
                    // Same node setup as branch 2, but with G.i_2.c, flag 0 and the padded
                    // modifier used as is; the subtitle follows the title with the same arguments.
                    val content = card.a.f
                    val modifier = v0.m_2.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.p(modifier, 0.0f, 4f, 0.0f, 6f, 5)
                    val measurePolicy = G.w_2.a(G.i_2.c, v0.c_2.H, composer, 0)
                    val keyHash = composer.T
                    val compositeKey = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = composer.l()
                    val materialized = v0.a_2.c(composer, paddedModifier)
                    val nodeFactory = U0.h_2.b
                    composer.Z()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    i0.b_2.q(composer, measurePolicy, U0.h_2.f)
                    i0.b_2.q(composer, localMap, U0.h_2.e)
                    val setKey = U0.h_2.g_2
                    if (composer.S || composer.K() != compositeKey) {
                        w0.a_2.q(compositeKey, composer, compositeKey, setKey)
                    }
                    i0.b_2.q(composer, materialized, U0.h_2.d)
                    val title = content.c
                    r5.d_2.I(title ?: "", null, 0, 1, 2, kg.b_2.d(2131099853, composer), composer, 27648, 6)
                    val subtitle = content.d
                    r5.d_2.e(subtitle ?: "", null, 0, 1, 2, kg.b_2.d(2131099852, composer), composer, 27648, 6)
                    G.d_2.d(composer, A.v_2.F(modifier))
                    val entries = content.G
                    // firstEntry is yf.B_2.C(entries), or null when entries is null; secondaryText
                    // is c of content.h(), or null.
                    val firstEntry: String? = if (entries != null) {
                        yf.B_2.C(entries) as String?
                    } else {
                        null
                    }
                    var secondaryText: String? = null
                    val extra = content.h()
                    if (extra != null) {
                        secondaryText = extra.c
                    }
                    // With no firstEntry, only composer.V runs. Otherwise V gets the key one
                    // higher and r5.d_2.q receives a ComposeLambda holding both strings. Both
                    // paths reach composer.p(false) before the outer p(true).
                    if (firstEntry == null) {
                        composer.V(-146315442)
                    } else {
                        composer.V(-146315441)
                        r5.d_2.q(
                            null, kg.b_2.d(2131099852, composer), 0, 1, 2,
                            q0.h_2.d(-525832716, ComposeLambda(3, firstEntry, secondaryText), composer),
                            composer, 224256
                        )
                    }
                    composer.p(false)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return Unit
            }
            4 -> {
                val state = target as P.E0_2
                val scope = first as S0.U_2
                val measurable = second as S0.Q_2
                val constraints = third as r1.a_2
                // state.f packs two Ints, e.g. (100 shl 32) or 40 splits into 100 and 40. The high
                // half goes through kotlin.ranges.d_2.c with r1.a_2.j and h of the constraints,
                // the low half with i and g. Both results feed r1.a_2.a together with the original
                // packed constraints before measurable.H.
                val size = state.f
                val packedConstraints = constraints.a
                val minWidth = r1.a_2.j(packedConstraints)
                val bounds = constraints.a
                val placeable = measurable.H(
                    r1.a_2.a(
                        packedConstraints,
                        kotlin.ranges.d_2.c((size shr 32).toInt(), minWidth, r1.a_2.h(bounds)),
                        0,
                        kotlin.ranges.d_2.c((size and 0xffffffffL).toInt(), r1.a_2.i(bounds), r1.a_2.g(bounds)),
                        0,
                        10
                    )
                )
                return Ja.R0_2.m(scope, placeable.a, placeable.b, G.j(placeable, 6))
            }
            5 -> {
                val handler = target as d0.g
                val throwable = first as Throwable?
                handler.invoke(throwable)
                return Unit
            }
            6 -> {
                val details = target as q6.e_2
                val composer = second as i0.p_2
                val flags = third as Int
                if (composer.N(flags and 1, (flags and 0x11) != 16)) {
                    val items = details.G
                    // A null list passes only its key to composer.V. Otherwise each item goes to
                    // Zc.b_2.i in list order, and composer.p(false) follows either way.
                    if (items == null) {
                        composer.V(-1803279395)
                    } else {
                        composer.V(-1803279394)
                        for (item in items as List<q6.x_2>) {
                            Zc.b_2.i(item, null, composer, 0)
                        }
                    }
                    composer.p(false)
                } else {
                    composer.Q()
                }
                return Unit
            }
            7 -> {
                val textField = target as Y.h_2
                var start = first as Int
                var end = second as Int
                val booleanValue = third as Boolean
                var flag = true
                // Unless third is true, both ends are first mapped through textField.Q.n.
                if (!booleanValue) {
                    start = textField.Q.n(start)
                }
                if (!booleanValue) {
                    end = textField.Q.n(end)
                }
                // Returns true only when textField.O holds, the pair differs from the packed
                // selection M.b (start in the high 32 bits, end in the low), and both ends lie
                // within 0 and M.a.b.length. With M.b = (2 shl 32) or 5, the pair 2, 5 returns
                // false and changes nothing. With length 10, the pair 3, 12 resets R through
                // u(false) and r(None) and returns false.
                if (textField.O) {
                    val selection = textField.M.b
                    if (start != (selection shr 32).toInt() || end != (selection and 0xffffffffL).toInt()) {
                        if (Math.min(start, end) >= 0 && Math.max(start, end) <= textField.M.a.b.length) {
                            // A non-empty range with third false calls R.j(true); a collapsed
                            // range, or any range when third is true, calls u(false) and
                            // r(P.O_2.None). Either way N.v receives a new k1.x_2 of M.a with the
                            // range from app.database.query.C_2.b(start, end).
                            if (!booleanValue && start != end) {
                                textField.R.j(true)
                            } else {
                                val manager = textField.R
                                manager.u(false)
                                manager.r(P.O_2.None)
                            }
                            textField.N.v.invoke(k1.x_2(textField.M.a, app.database.query.C_2.b(start, end), null))
                        } else {
                            val manager = textField.R
                            manager.u(false)
                            manager.r(P.O_2.None)
                            flag = false
                        }
                    } else {
                        flag = false
                    }
                } else {
                    flag = false
                }
                return flag
            }
            8 -> {
                val media = target as v6.h_2
                val scope = first as G.v_2
                val composer = second as i0.p_2
                var flags = third as Int
                // When neither bit 2 nor bit 4 is set, one is added: 4 when composer.f(scope)
                // returns true, else 2. Flags 0 with f true becomes 4, and 4 masked with 0x13 is
                // 0, not 18, so the content runs. Flags 18 keeps its bits and gives N false.
                if ((flags and 6) == 0) {
                    flags = flags or (if (!composer.f(scope)) 2 else 4)
                }
                if (composer.N(flags and 1, (flags and 0x13) != 18)) {
                    val types = yf.q_2.D(Y5.G_2.c)
                    val title = media.c
                    val maxWidth = scope.a()
                    r5.d_2.k(null, media, null, types, 0, title, S0.i_2.a, maxWidth, composer, 1572864, 21)
                } else {
                    composer.Q()
                }
                return Unit
            }
            9 -> {
                val mutex = target as eg.c_2
                // Sets v on the mutex to null first, then calls mutex.e(null).
                eg.c_2.v.set(mutex, null)
                mutex.e(null)
                return Unit
            }
            10 -> {
                val semaphore = target as eg.g
                semaphore.b()
                return Unit
            }
            11 -> {
                val colorStops = target as Array<Pair<*, *>>
                val modifier = first as v0.p_2
                val composer = second as i0.p_2
                // Width and height are each stored once through composer.g0, starting at 1.0f from
                // androidx.compose.runtime.d_2.e, and are read back with l(). sizeCallback, built
                // from both, goes to layout.a_2.d together with modifier.
                composer.V(-487535812)
                var widthValue = composer.K()
                if (widthValue === empty) {
                    widthValue = androidx.compose.runtime.d_2.e(1.0f)
                    composer.g0(widthValue)
                }
                val widthState = widthValue as i0.B0_2
                var heightValue = composer.K()
                if (heightValue === empty) {
                    heightValue = androidx.compose.runtime.d_2.e(1.0f)
                    composer.g0(heightValue)
                }
                val heightState = heightValue as i0.B0_2
                // start and end pack x into the high 32 bits and y into the low 32 bits as raw
                // float bits. For width 200 and height 100, start is (50, -50) and end is (150,
                // 150).
                val startX = widthState.l() / 2.0f - heightState.l() / 2.0f
                val startY = -(widthState.l() - heightState.l()) / 2.0f
                val start = (startX.toRawBits().toLong() shl 32) or (startY.toRawBits().toLong() and 0xffffffffL)
                val halfWidth = widthState.l() / 2.0f
                val endX = heightState.l() / 2.0f + halfWidth
                val currentHeight = heightState.l()
                val endY = (widthState.l() - heightState.l()) / 2.0f + currentHeight
                val end = (endX.toRawBits().toLong() shl 32) or (endY.toRawBits().toLong() and 0xffffffffL)
                val width = widthState.l()
                val height = heightState.l()
                val angle = Math.atan((height / width).toDouble()).toFloat()
                val exponent = 2.0
                val diagonal = Math.sqrt(
                    (Math.pow(width.toDouble(), exponent).toFloat() + Math.pow(height.toDouble(), exponent).toFloat()).toDouble()
                ).toFloat()
                // inset is (width - height) / 2, divided by cos(atan(height / width)) and then by
                // the diagonal. For 200 by 100 that is 50 / 0.894 / 223.6 = 0.25; for a square it
                // is 0.
                val inset = (width - height) / 2 / Math.cos(angle.toDouble()).toFloat() / diagonal
                var sizeCallback = composer.K()
                if (sizeCallback === empty) {
                    sizeCallback = V4.b_2(21, widthState, heightState)
                    composer.g0(sizeCallback)
                }
                val sizedModifier = androidx.compose.ui.layout.a_2.d(modifier, sizeCallback as (Any?) -> Unit)
                val adjusted = ArrayList<Pair<Float, C0.s_2>>(colorStops.size)
                for (pair in colorStops) {
                    val stop = (pair.first as Number).toFloat()
                    val color = (pair.second as C0.s_2).a
                    // Each stop s becomes (1 - 2 * inset) * s + inset, mapping 0 to inset and 1 to
                    // 1 - inset; with inset 0.25, stops 0 and 1 become 0.25 and 0.75.
                    adjusted.add(Pair((1.0f - inset * 2.0f) * stop + inset, C0.s_2(color)))
                }
                val adjustedStops = adjusted.toTypedArray()
                val stops = adjustedStops.copyOf()
                // The adjusted pairs split into parallel color and offset lists in the same order.
                // Both lists, with start and end, go to C0.B_2, whose result passes through
                // androidx.compose.foundation.a_2.a.
                val colors = ArrayList<C0.s_2>(stops.size)
                for (pair in stops) {
                    val color = (pair.second as C0.s_2).a
                    colors.add(C0.s_2(color))
                }
                val offsets = ArrayList<Float>(stops.size)
                for (pair in stops) {
                    offsets.add((pair.first as Number).toFloat())
                }
                val result = androidx.compose.foundation.a_2.a(sizedModifier, C0.B_2(colors, offsets, start, end), 6)
                composer.p(false)
                return result
            }
            else -> {
                // When source is non-null, modifier is chained through d with r5.f_2.a.a(base,
                // target, composer, 6); a null source returns modifier unchanged. Each path calls
                // composer.V twice and composer.p(false) twice.
                var modifier = first as v0.p_2
                val composer = second as i0.p_2
                composer.V(2030062316)
                if (target != null) {
                    composer.V(974734120)
                    val base = v0.m_2.a
                    val changedFlags: Int = 6
                    modifier = modifier.d(r5.f_2.a.a(base, target, composer, changedFlags) as v0.p_2)
                } else {
                    composer.V(974735184)
                }
                composer.p(false)
                composer.p(false)
                return modifier
            }
        }
    }
}
