/*
 * Dispatches one of 29 different two-argument callbacks from a single class, with the callback
 * chosen by `kind` and two values captured when the object is built. `invoke` casts `firstArg`,
 * `secondArg` and the two call-time arguments to the types that the selected branch expects. A
 * mismatch throws `ClassCastException`. Most branches pass the captured pair to a rendering
 * function together with `composer` and a flags value. Others do one of the following: size grid
 * cells, fill a coroutine-context array, update a scroll accumulator, build a text selection menu,
 * route slot entries, or delegate a touch event to `Balloon.f`. Four branches return a computed
 * result, and every other branch returns `Unit`.
 */
package app.callbacks

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.textclassifier.TextClassification
import com.obrezo.app.ui.premium.PremiumFragment
import com.obrezo.app.ui.settings.MyAccountFragment
import com.skydoves.balloon.Balloon
import kotlin.coroutines.CoroutineContext

/**
 * Holds the branch selector and the two captured values as public JVM fields, so `invoke` and any
 * Java caller read the same instance state; none of them change after construction.
 */
class LambdaDispatch2(
    @JvmField val kind: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Takes the arguments in call-site order, drops the third one, and moves `kind` to the front
     * for the primary constructor.
     */
    constructor(first: Any?, second: Any?, unused: Int, kind: Int) :
            this(kind, first, second)

    /**
     * Pins `kind` to 28, which no numbered branch handles, so `invoke` always falls into the
     * `else` branch; the modifier is stored first and the text second to match that branch's
     * casts.
     */
    constructor(text: String, modifier: v0.p_2, unused: Int) :
            this(28, modifier, text)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Sentinel compared by identity with `composer.K()` in kinds 14, 19 and 23, so a cached
        // lambda is created only when its slot has not been filled yet.
        val empty: i0.S_2 = i0.l_2.a
        when (kind) {
            0 -> {
                val modifier = firstArg as v0.p_2
                val onChange = secondArg as Function1<Any?, Unit>
                val composer = p1 as i0.p_2
                // Cast only to check the argument's type; this branch passes the flags value
                // `i0.b_2.s(1)` rather than `p2`.
                p2 as Int
                Ja.U_2.d(modifier, onChange, composer, i0.b_2.s(1))
                return Unit
            }

            1 -> {
                val content = firstArg as B.f_2
                val item = secondArg as B.c_2
                val composer = p1 as i0.p_2
                p2 as Int
                content.a(item, composer, i0.b_2.s(1))
                return Unit
            }

            2 -> {
                val contexts = firstArg as Array<CoroutineContext>
                val counter = secondArg as kotlin.jvm.internal.z_2
                p1 as Unit
                val element = p2 as CoroutineContext.Element
                // `counter.a` is the next free index and is post-incremented. Each call fills one
                // slot, so `contexts` must have at least as many entries as there are elements, or
                // the write throws `ArrayIndexOutOfBoundsException`.
                contexts[counter.a++] = element
                return Unit
            }

            3 -> {
                val layout = firstArg as S0.S_2
                val content = secondArg as q0.c_2
                val measureScope = p1 as S0.t0_2
                val constraints = p2 as r1.a_2
                // Derives the scope state from the measure scope and the packed constraints, then
                // wraps `content` with it before calling `layout.j`.
                val scopeState = G.v_2(measureScope, constraints.a)
                val unit = Unit
                val wrapped = G.u_2(0, content, scopeState)
                return layout.j(
                    measureScope,
                    measureScope.j(unit, q0.c_2(wrapped, true, -431986394)),
                    constraints.a
                )
            }

            4 -> {
                val columns = firstArg as J.a_2
                val spacing = secondArg as G.f_2
                val density = p1 as r1.c_2
                val constraints = p2 as r1.a_2
                // A maximum width equal to `Int.MAX_VALUE` means no finite width bound, so
                // `F.a_2.a` is called with the message before the width is divided among columns.
                if (r1.a_2.h(constraints.a) == Int.MAX_VALUE) {
                    F.a_2.a("LazyVerticalGrid's width should be bound by parent.")
                }
                val width: Int = r1.a_2.h(constraints.a)
                val spacingPx: Int = density.I(spacing.a())
                val count: Int = columns.a
                val available: Int = width - (count - 1) * spacingPx
                // For example, a width of 100, 3 columns and 4 px spacing give `available = 92`,
                // `base = 30` and `remainder = 2`, so the cells are 31, 31 and 30. A column count
                // of 0 makes this division throw `ArithmeticException`.
                val base: Int = available / count
                val remainder: Int = available % count
                // The first `remainder` cells get one extra pixel so the sizes add up to the available width
                val cellCounts = ArrayList<Int>(count)
                for (index in 0 until count) {
                    cellCounts.add((if (index < remainder) 1 else 0) + base)
                }
                val cellSizes: IntArray = yf.B_2.Y(cellCounts)
                val positions = IntArray(cellSizes.size)
                // `positions` has the same length as `cellSizes` and is filled by `spacing.c` for
                // left-to-right layout, so the returned pair lines up index by index.
                spacing.c(density, width, cellSizes, r1.m_2.Ltr, positions)
                return J.p_2(cellSizes, positions)
            }

            5 -> {
                val items = firstArg as ArrayList<Any?>
                val onSelect = secondArg as Function1<Any?, Unit>
                val composer = p1 as i0.p_2
                p2 as Int
                Q3.f_2.e(items, onSelect, composer, i0.b_2.s(1))
                return Unit
            }

            6 -> {
                val model = firstArg as G7.d_2
                val onClick = secondArg as Function0<Unit>
                val composer = p1 as i0.p_2
                p2 as Int
                Q3.f_2.d(model, onClick, composer, i0.b_2.s(1))
                return Unit
            }

            7 -> {
                val itemProvider = firstArg as K.I_2
                val measurePolicy = secondArg as K.L_2
                val measureScope = p1 as S0.t0_2
                val constraints = p2 as r1.a_2
                // Combines the item provider and measure scope into a `K.M_2` and lets the measure
                // policy produce the result for the packed constraints.
                return measurePolicy.a(K.M_2(itemProvider, measureScope), constraints.a)
            }

            8 -> {
                val previous = firstArg as kotlin.jvm.internal.y_2
                val scrollLogic = secondArg as C.o_2
                val value: Float = p1 as Float
                p2 as Float
                // `previous.a` accumulates only the consumed amount, so any unconsumed part is
                // carried into the next delta. With `previous` at 0 and a value of 10, consuming 6
                // sets it to 6, and the next call with 10 offers 4 again.
                val delta = value - previous.a
                val consumed = (scrollLogic.b as C.n0_2).a(delta)
                previous.a += consumed
                return Unit
            }

            9 -> {
                val onConfirm = firstArg as Function0<Unit>
                val onDismiss = secondArg as Function0<Unit>
                val composer = p1 as i0.p_2
                p2 as Int
                R4.a_2.b(onConfirm, onDismiss, composer, i0.b_2.s(1))
                return Unit
            }

            10 -> {
                val style = firstArg as W.b_2
                val content = secondArg as S.c_2
                val composer = p1 as i0.p_2
                p2 as Int
                U.n_2.a(style, content, composer, i0.b_2.s(1))
                return Unit
            }

            11 -> {
                val painter = firstArg as U.t_2
                val drawable = secondArg as Drawable
                val composer = p1 as i0.p_2
                p2 as Int
                painter.a(drawable, composer, i0.b_2.s(49))
                return Unit
            }

            12 -> {
                val model = firstArg as q6.e_2
                val content = secondArg as q0.c_2
                val composer = p1 as i0.p_2
                p2 as Int
                Zc.b_2.c(model, content, composer, i0.b_2.s(49))
                return Unit
            }

            13 -> {
                val model = firstArg as q6.a_2
                val onClick = secondArg as Function0<Unit>
                val composer = p1 as i0.p_2
                p2 as Int
                a.a_2.b(model, onClick, composer, i0.b_2.s(1))
                return Unit
            }

            14 -> {
                val label = firstArg as String
                val fragment = secondArg as PremiumFragment
                val composer = p1 as i0.p_2
                val changed: Int = p2 as Int
                // `composer.N` receives bit 0 of `changed` and whether its low two bits differ
                // from 2. When it returns false, `composer.Q()` runs instead of building the
                // button.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val shape = O.f_2.a(4)
                    val fragmentChanged = composer.h(fragment)
                    var onClick = composer.K()
                    // Stores a new `LambdaDispatch0(fragment, 23)` in the composer slot only when
                    // `composer.h` reports the fragment changed or the slot still holds the
                    // sentinel; otherwise the cached lambda is reused.
                    if (fragmentChanged || onClick === empty) {
                        onClick = LambdaDispatch0(fragment, 23)
                        composer.g0(onClick)
                    }
                    r5.d_2.D(label, null, shape, onClick as Function0<Unit>, composer, 0, 2)
                } else {
                    composer.Q()
                }
                return Unit
            }

            15 -> {
                val model = firstArg as V7.c_2
                val onClick = secondArg as Function0<Unit>
                val composer = p1 as i0.p_2
                p2 as Int
                X4.M_2.o(model, onClick, composer, i0.b_2.s(1))
                return Unit
            }

            16 -> {
                val model = firstArg as W7.n_2
                val onClick = secondArg as Function0<Unit>
                val composer = p1 as i0.p_2
                p2 as Int
                Y4.a_2.l(model, onClick, composer, i0.b_2.s(1))
                return Unit
            }

            17 -> {
                val model = firstArg as W7.o_2
                val onSelect = secondArg as Function1<Any?, Unit>
                val composer = p1 as i0.p_2
                val changed: Int = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val items = model.a
                    // The two `V` keys separate the null and non-null paths, and both paths are
                    // closed by the single `composer.p(false)` below, so every `V` here is matched
                    // by exactly one `p`.
                    if (items == null) {
                        composer.V(1873700004)
                    } else {
                        composer.V(1873700005)
                        Y4.a_2.n(items, onSelect, composer, 0)
                    }
                    composer.p(false)
                } else {
                    composer.Q()
                }
                return Unit
            }

            18 -> {
                val model = firstArg as o6.i_2
                val onSelect = secondArg as Function1<Any?, Unit>
                val composer = p1 as i0.p_2
                p2 as Int
                Z4.e_2.d(model, onSelect, composer, i0.b_2.s(1))
                return Unit
            }

            19 -> {
                val accountState = firstArg as X7.g
                val fragment = secondArg as MyAccountFragment
                val composer = p1 as i0.p_2
                val changed: Int = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val status = accountState.a()
                    val label: String
                    // Picks the label by status type. `r6.m_2` and `r6.j` format different
                    // resources with the status's `a` value, and any other status uses a fixed
                    // string without arguments.
                    if (status is r6.m_2) {
                        label = fragment.t(2132018071, status.a)
                    } else if (status is r6.j) {
                        label = fragment.t(2132018082, status.a)
                    } else {
                        label = fragment.s(2132018081)
                    }
                    val shape = O.f_2.a(4)
                    val fragmentChanged = composer.h(fragment)
                    var onClick = composer.K()
                    if (fragmentChanged || onClick === empty) {
                        onClick = LambdaDispatch0(fragment, 28)
                        composer.g0(onClick)
                    }
                    r5.d_2.D(label, null, shape, onClick as Function0<Unit>, composer, 0, 2)
                } else {
                    composer.Q()
                }
                return Unit
            }

            20 -> {
                val modifier = firstArg as v0.p_2
                val content = secondArg as q0.c_2
                val composer = p1 as i0.p_2
                p2 as Int
                ja.i_2.b(modifier, content, composer, i0.b_2.s(49))
                return Unit
            }

            21 -> {
                val state = firstArg as a0.e0_2
                val scope = secondArg as Vf.D_2
                val menu = p1 as R.a_2
                val context = p2 as Context
                // Read before the menu is built and passed to `Q.b_2.a` on both paths.
                val enabled = (state.m as i0.G0_2).getValue() as Boolean
                val annotated = state.n()
                var classification: TextClassification? = null
                val text: String? = annotated?.b
                val range = state.w
                // The packed `Long` holds two `Int`s, one in the upper 32 bits and one in the
                // lower 32 bits. For example, `(3 shl 32) or 7` yields 3 and 7, and each is mapped
                // through `state.b.r` before being combined. With no range, the classification
                // path is not taken.
                val mappedRange: app.database.query.K_2? = if (range != null) {
                    val packed = range.a
                    val mapping = state.b
                    val mapped = app.database.query.C_2.b(
                        mapping.r((packed shr 32).toInt()),
                        mapping.r((packed and 0xffffffffL).toInt())
                    )
                    app.database.query.K_2(mapped)
                } else {
                    null
                }
                val contextMenu = state.j
                // Default menu items are added on every path, and always after any primary
                // classification item.
                val defaultItems = A7.l_2(state, scope, context, 17)
                a0.u_2.a
                // Classification items are added only on SDK 28 or later and when text, mapped
                // range and context menu are all present. Otherwise only the default items are
                // built, plus the `Q.b_2.a` entries if text and range exist.
                if (Build.VERSION.SDK_INT >= 28 && text != null && mappedRange != null && contextMenu != null) {
                    val selected = mappedRange.a
                    val handle = contextMenu.h
                    val lock = contextMenu.e
                    // The cache is read only when `lock.f()` returns true, and `lock.e(null)` is
                    // called right after, so a false result leaves `classification` null.
                    if (lock.f()) {
                        // Reuse the cached classification only if it matches the current text and selection
                        val cached = (contextMenu.g as i0.G0_2).getValue() as app.state2.P_2?
                        classification =
                            if (cached != null && app.database.query.K_2.b(selected, cached.b) && text == cached.a) cached.c else null
                        lock.e(null)
                    }
                    // With no usable classification, only the default items are added.
                    if (classification == null) {
                        defaultItems.invoke(menu)
                    } else {
                        // If the classification has actions, action 0 becomes the leading item. If
                        // it has none but offers both an icon or label and an intent or click
                        // listener, index -1 adds a single fallback item instead.
                        if (!B9.B_2.m(classification).isEmpty()) {
                            menu.a.a(S.h_2(handle, classification, 0))
                        } else if ((T4.b_2.e(classification) != null || !TextUtils.isEmpty(T4.b_2.l(classification))) &&
                            (T4.b_2.d(classification) != null || a0.l_2.n(classification) != null)
                        ) {
                            menu.a.a(S.h_2(handle, classification, -1))
                        }
                        // Order matters: the primary item, then the default items, then the
                        // remaining actions from index 1.
                        defaultItems.invoke(menu)
                        val actions = B9.B_2.m(classification)
                        val size = actions.size
                        for (i in 0 until size) {
                            a0.l_2.z(actions[i])
                            // The first action was already added above as the primary item
                            if (i > 0) {
                                menu.a.a(S.h_2(handle, classification, i))
                            }
                        }
                    }
                    // Runs after the classification items on this path, and after the defaults on
                    // the other path, so these entries always come last.
                    Q.b_2.a(menu, context, enabled, text, mappedRange.a)
                } else {
                    defaultItems.invoke(menu)
                    if (text != null && mappedRange != null) {
                        Q.b_2.a(menu, context, enabled, text, mappedRange.a)
                    }
                }
                return Unit
            }

            22 -> {
                val item = firstArg as app.billing2.P_2
                val onClick = secondArg as Function0<Unit>
                val composer = p1 as i0.p_2
                p2 as Int
                sa.f_2.b(item, onClick, composer, i0.b_2.s(1))
                return Unit
            }

            23 -> {
                val item = firstArg as app.billing2.P_2
                val itemState = secondArg as a5.e_2
                val composer = p1 as i0.p_2
                val changed: Int = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Uses the item's own click handler when it has one. Otherwise, a
                    // `StatelessLambdaDispatch0(27)` is created once and kept in the composer
                    // slot. Either way, the `V`/`p` group stays balanced.
                    var onClick = itemState.w
                    if (onClick == null) {
                        composer.V(-461401778)
                        var remembered = composer.K()
                        if (remembered === empty) {
                            remembered = StatelessLambdaDispatch0(27)
                            composer.g0(remembered)
                        }
                        onClick = remembered as Function0<Unit>
                    } else {
                        composer.V(400757262)
                    }
                    composer.p(false)
                    sa.f_2.b(item, onClick, composer, 0)
                } else {
                    composer.Q()
                }
                return Unit
            }

            24 -> {
                val model = firstArg as a8.g
                val content = secondArg as q0.c_2
                val composer = p1 as i0.p_2
                p2 as Int
                b5.a_2.b(model, content, composer, i0.b_2.s(49))
                return Unit
            }

            25 -> {
                // Forwards the captured view and balloon with the touched view and the event, and
                // returns `Balloon.f`'s result unchanged.
                return Balloon.f(firstArg as View, secondArg as Balloon, p1 as View, p2 as MotionEvent)
            }

            26 -> {
                val applier = firstArg as q0.i_2
                val slots = secondArg as i0.z0_2
                val index: Int = p1 as Int
                // Routes `p2` by type. An `i0.i_2` goes to `applier.e`'s `b`. An `i0.s0_2` whose
                // `a` is not an `i0.n_2` is passed to `i0.q_2.f` with the slots and index, then to
                // `applier.e`. An `i0.j0_2` is passed to `i0.q_2.f` and then has `d()` called. Any
                // other value is ignored.
                if (p2 is i0.i_2) {
                    (applier.e as k0.e_2).b(p2)
                } else if (p2 is i0.s0_2) {
                    if (p2.a !is i0.n_2) {
                        i0.q_2.f(slots, index, p2)
                        applier.e(p2)
                    }
                } else if (p2 is i0.j0_2) {
                    i0.q_2.f(slots, index, p2)
                    p2.d()
                }
                return Unit
            }

            27 -> {
                val model = firstArg as A6.l_2
                val onSelect = secondArg as Function1<Any?, Unit>
                val composer = p1 as i0.p_2
                p2 as Int
                r5.d_2.o(model, onSelect, composer, i0.b_2.s(1))
                return Unit
            }

            else -> {
                // Reached for kind 28 from the three-argument constructor and for any other
                // unlisted kind; the text comes from `secondArg` and the modifier from `firstArg`.
                val text = secondArg as String
                val modifier = firstArg as v0.p_2
                val composer = p1 as i0.p_2
                p2 as Int
                Q3.f_2.b(text, modifier, composer, i0.b_2.s(1))
                return Unit
            }
        }
    }
}
