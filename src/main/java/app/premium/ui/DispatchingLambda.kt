/*
 * Implements a two-argument function whose body is chosen by the integer kind fixed at
 * construction, with captured holding the one value that body casts and works on. Most kinds treat
 * p1 as a composer and p2 as an Int flag word, and call one screen-level content function with
 * state taken from a fragment or view model. The other kinds match rectangles, search text for
 * substrings, check items before saving a list, merge pending change sets with compare-and-set,
 * and check emissions while folding a coroutine context. Each call casts captured, p1 and p2 to
 * the types its kind expects, so pairing a kind with the wrong arguments fails with
 * ClassCastException. Any kind outside 0 to 28 runs the last body.
 */
package app.premium.ui

import Vf.l0_2
import Vf.w0_2
import android.graphics.RectF
import android.os.Bundle
import app.ui.action.ActionHandler
import app.dispatch3.ExternalMediaActions
import app.filters.RectFilter
import app.filters.StylesViewModel
import app.renlerex.RenleRexContent
import app.search.ChannelResult
import app.search.SearchViewModel
import app.search.ShowCatalogState
import app.search.ShowResult
import app.search2.SearchScreenKt
import app.settings.ui.ExternalMediaPreferencesViewModel
import app.shows.ShowsTabViewModel
import app.styles.StylesFragment
import app.tensor.TensorOps
import app.textfield.DispatchingFunction0
import app.ui.action2.ActionHandler2
import app.ui.banner.ToastyState
import app.ui.state.ScreenState
import app.ui4.FollowingShowsComposables
import app.ui4.MainFragment
import app.ui4.ShowBrowsingUtils
import app.ui4.ShowListFragment
import app.util.AppUtils
import app.view.ViewUtils
import com.obrezo.app.ui.appFeedback.FeedbackPromptDialogFragment
import com.obrezo.app.ui.appFeedback.ReviewRequestPromptDialogFragment
import com.obrezo.app.ui.premium.PremiumPlansFragment
import com.obrezo.app.ui.search.SearchFragment
import com.obrezo.app.ui.settings.ExternalMediaPreferencesFragment
import com.obrezo.app.ui.showBrowsing.mix.FullScreenFilteredShowsFragment
import com.obrezo.app.ui.showBrowsing.mix.MixShowsNavigatorFragment
import com.obrezo.app.ui.showBrowsing.scheduled.RenleRexNavigatorFragment
import com.obrezo.app.ui.toastyDialog.ToastyDialogFragment
import i0.j0_2
import i0.k0_2
import i0.q0_2
import i0.s0_2
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import app.measurement.y0_2
import premium.PremiumPlansViewModel

// Runs one of several merged lambda bodies, picked by kind.
class DispatchingLambda(
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * The first Int is ignored and the remaining arguments are reordered into the primary
     * constructor, so DispatchingLambda(5, 3, x) behaves like DispatchingLambda(x, 3).
     */
    constructor(ignored: Int, kind: Int, captured: Any?) : this(captured, kind)

    /**
     * The result type depends on kind: Unit for the screen kinds, an Int count for 9, a Boolean
     * for 18, a Pair or null for 24 and 25, and a list or null for 26.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
            val fragment = captured as PremiumPlansFragment
            val composer = p1 as i0.p_2
            val intValue = p2 as Int
            // The flag word is split before the call: bit 0 is passed as the first argument, and
            // the second is true unless the low two bits equal 2. For intValue 2 this gives (0,
            // false); for 3 it gives (1, true). Content is emitted only when N returns true;
            // otherwise Q is called instead.
            if (composer.N(intValue and 1, (intValue and 3) != 2)) {
                // The view model is read through the fragment's delegate only on this branch, so
                // it is not resolved when N returns false.
                PremiumPlansContent(fragment.premiumPlansViewModelDelegate.value as PremiumPlansViewModel, composer, 0)
            } else {
                composer.Q()
            }
            return Unit
        }
            1 -> {
            val viewModel = captured as PremiumPlansViewModel
            val composer = p1 as i0.p_2
            p2 as Int
            // Kinds that capture a view model or state directly ignore the incoming Int and pass
            // i0.b_2.s(1) as the last argument, where the fragment-based kinds pass 0.
            PremiumPlansContent(viewModel, composer, i0.b_2.s(1))
            return Unit
        }
            2 -> {
            val fragment = captured as SearchFragment
            val composer = p1 as i0.p_2
            val intValue = p2 as Int
            if (composer.N(intValue and 1, (intValue and 3) != 2)) {
                // Kind 2 gets its view model from getSearchViewModel, while kind 6 receives one
                // already captured.
                SearchScreenKt.SearchScreen(fragment.getSearchViewModel(), composer, 0)
            } else {
                composer.Q()
            }
            return Unit
        }
            3 -> {
            val state = captured as ShowCatalogState
            val composer = p1 as i0.p_2
            p2 as Int
            SearchScreenKt.ShowCatalogContent(state, composer, i0.b_2.s(1))
            return Unit
        }
            4 -> {
            val result = captured as ShowResult
            val composer = p1 as i0.p_2
            p2 as Int
            SearchScreenKt.ShowResultItem(result, composer, i0.b_2.s(1))
            return Unit
        }
            5 -> {
            val result = captured as ChannelResult
            val composer = p1 as i0.p_2
            p2 as Int
            SearchScreenKt.ChannelResultItem(result, composer, i0.b_2.s(1))
            return Unit
        }
            6 -> {
            val viewModel = captured as SearchViewModel
            val composer = p1 as i0.p_2
            p2 as Int
            SearchScreenKt.SearchScreen(viewModel, composer, i0.b_2.s(1))
            return Unit
        }
            7 -> {
            val fragment = captured as ExternalMediaPreferencesFragment
            val composer = p1 as i0.p_2
            val intValue = p2 as Int
            if (composer.N(intValue and 1, (intValue and 3) != 2)) {
                ExternalMediaActions.ExternalMediaPreferences(fragment.viewModelDelegate.value as ExternalMediaPreferencesViewModel, composer, 0)
            } else {
                composer.Q()
            }
            return Unit
        }
            8 -> {
            val viewModel = captured as ExternalMediaPreferencesViewModel
            val composer = p1 as i0.p_2
            p2 as Int
            ExternalMediaActions.ExternalMediaPreferences(viewModel, composer, i0.b_2.s(1))
            return Unit
        }
            9 -> {
            // Kind 9 is a fold step: p1 is the running count and p2 the next context element,
            // which is compared against the element the collector stored under the same key.
            val collector = captured as Zf.v_2
            var intValue = p1 as Int
            val element = p2 as CoroutineContext.Element
            val key = element.key
            val collectElement = collector.b[key]
            // For key Vf.A_2.b the element must descend from the collector's stored element, not
            // just equal it, so the code walks up a parent chain instead of comparing identity.
            if (key === Vf.A_2.b) {
                val collectJob = collectElement as l0_2?
                var current = element as l0_2?
                var parent: Any? = null
                // The walk stops at the first entry that is the stored element or is not an
                // ag.o_2; when the chain runs out, parent stays null and is compared as null.
                while (current != null) {
                    if (current === collectJob || current !is ag.o_2<*>) {
                        parent = current
                        break
                    }
                    // Each step reads the handle held for current in w0_2.b and moves to that
                    // handle's parent; a missing handle ends the chain.
                    val handle = w0_2.b.get(current) as Vf.p_2?
                    current = handle?.parent
                }
                // A mismatch means the emission comes from another coroutine, so it throws instead
                // of counting.
                if (parent !== collectJob) {
                    throw IllegalStateException(
                        "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + parent + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    )
                }
                // When the stored element is null, a matching chain still passes the check but
                // adds nothing to the count.
                if (collectJob != null) {
                    intValue++
                }
            } else if (element !== collectElement) {
                // Any other mismatched element forces Int.MIN_VALUE; a later step adding 1 gives
                // -2147483647, so the total stays negative after the mismatch.
                intValue = Int.MIN_VALUE
            } else {
                intValue++
            }
            return intValue
        }
            10 -> {
            val state = captured as ScreenState
            val composer = p1 as i0.p_2
            p2 as Int
            TensorOps.ScreenContent(state, composer, i0.b_2.s(1))
            return Unit
        }
            11 -> {
            val fragment = captured as ShowListFragment
            val composer = p1 as i0.p_2
            val intValue = p2 as Int
            if (composer.N(intValue and 1, (intValue and 3) != 2)) {
                val viewModel = fragment.getViewModel()
                val value = fragment.showsTabViewModelDelegate.value as ShowsTabViewModel
                val arguments: Bundle? = fragment.arguments
                // Bottom padding comes from the fragment's arguments under BOTTOM_PADDING_DP_KEY
                // and falls back to 0f when there are no arguments or the key is absent.
                FollowingShowsComposables.ShowList(viewModel, value, arguments?.getFloat("BOTTOM_PADDING_DP_KEY", 0.0f) ?: 0f, composer, 0)
            } else {
                composer.Q()
            }
            return Unit
        }
            12 -> {
            val fragment = captured as FullScreenFilteredShowsFragment
            val composer = p1 as i0.p_2
            val intValue = p2 as Int
            if (composer.N(intValue and 1, (intValue and 3) != 2)) {
                // This screen always passes 0.0f padding, and its last argument is 2 where kind 14
                // passes 0.
                FollowingShowsComposables.ShowsContent(fragment.getViewModel(), 0.0f, composer, 0, 2)
            } else {
                composer.Q()
            }
            return Unit
        }
            13 -> {
            val fragment = captured as MixShowsNavigatorFragment
            val composer = p1 as i0.p_2
            val intValue = p2 as Int
            if (composer.N(intValue and 1, (intValue and 3) != 2)) {
                ShowBrowsingUtils.MixShowsNavigator(fragment.navigatorViewModelDelegate.value as ShowsTabViewModel, composer, 0)
            } else {
                composer.Q()
            }
            return Unit
        }
            14 -> {
            val fragment = captured as MainFragment
            val composer = p1 as i0.p_2
            val intValue = p2 as Int
            if (composer.N(intValue and 1, (intValue and 3) != 2)) {
                val viewModel = fragment.getViewModel()
                val arguments: Bundle? = fragment.arguments
                FollowingShowsComposables.ShowsContent(viewModel, arguments?.getFloat("BOTTOM_PADDING_DP_KEY", 0.0f) ?: 0f, composer, 0, 0)
            } else {
                composer.Q()
            }
            return Unit
        }
            15 -> {
            // Kind 15 forwards only the first Float to state.e.m; the second is cast and then
            // discarded.
            val state = captured as d0.k_2
            val floatValue = p1 as Float
            p2 as Float
            state.e.m(floatValue)
            return Unit
        }
            16 -> {
            val fragment = captured as RenleRexNavigatorFragment
            val composer = p1 as i0.p_2
            val intValue = p2 as Int
            if (composer.N(intValue and 1, (intValue and 3) != 2)) {
                RenleRexContent.RenleRexNavigator(fragment.renleRexViewModelDelegate.value as ScheduledFilter2, composer, 0)
            } else {
                composer.Q()
            }
            return Unit
        }
            17 -> {
            val filter = captured as ScheduledFilter2
            val composer = p1 as i0.p_2
            p2 as Int
            RenleRexContent.RenleRexNavigator(filter, composer, i0.b_2.s(1))
            return Unit
        }
            18 -> {
            val filter = captured as RectFilter
            val first = p1 as RectF
            val second = p2 as RectF
            // Both RectF values are converted with C0.o_2.D before they are compared.
            val firstRect = C0.o_2.D(first)
            val secondRect = C0.o_2.D(second)
            val matches: Boolean
            // A filter kind of 7 delegates the whole test to f; every other kind checks whether
            // the first rectangle's center lies inside the second.
            when (filter.kind) {
                7 -> matches = firstRect.f(secondRect)
                else -> {
                    val center = firstRect.a()
                    // The center comes back packed in one Long, with the float bits of x in the
                    // high 32 bits and those of y in the low 32 bits.
                    val centerX = java.lang.Float.intBitsToFloat((center shr 32).toInt())
                    val centerY = java.lang.Float.intBitsToFloat((center and 0xFFFFFFFFL).toInt())
                    val atOrRightOfLeft = centerX >= secondRect.a
                    // Fields a and c bound x, and b and d bound y. Lower bounds are inclusive and
                    // upper bounds exclusive, so a center at x 10 does not match a rectangle
                    // spanning 0 to 10.
                    matches = centerX < secondRect.c && atOrRightOfLeft && centerY >= secondRect.b && centerY < secondRect.d
                }
            }
            return matches
        }
            19 -> {
            val fragment = captured as StylesFragment
            val composer = p1 as i0.p_2
            val intValue = p2 as Int
            if (composer.N(intValue and 1, (intValue and 3) != 2)) {
                val value = fragment.viewModelDelegate.value as StylesViewModel
                val arguments: Bundle? = fragment.arguments
                ViewUtils.StylesScreen(value, arguments?.getFloat("BOTTOM_PADDING_DP_KEY", 0.0f) ?: 0f, composer, 0)
            } else {
                composer.Q()
            }
            return Unit
        }
            20 -> {
            val fragment = captured as ToastyDialogFragment
            val composer = p1 as i0.p_2
            val intValue = p2 as Int
            if (composer.N(intValue and 1, (intValue and 3) != 2)) {
                // The message string is resolved from the resource id in the fragment's current
                // state on each call that reaches this branch.
                val message = fragment.getString((fragment.stateDelegate.value as ToastyState).messageResId)
                // A new dismiss callback is built only when h reports a change for the fragment or
                // K returns the i0.l_2.a marker. Otherwise the value K returned is reused, so the
                // same callback object survives repeated calls.
                val changed = composer.h(fragment)
                var onDismiss = composer.K()
                if (changed || onDismiss === i0.l_2.a) {
                    onDismiss = DispatchingFunction0(fragment, 9)
                    composer.g0(onDismiss)
                }
                ActionHandler2.ToastyMessage(message, null, onDismiss as Function0<Unit>, null, composer, 0, 10)
            } else {
                composer.Q()
            }
            return Unit
        }
            21 -> {
            val dispatcher = captured as q0.i_2
            p1 as Int
            // The three type checks are independent, so one value that is of more than one of
            // these types is handled by each matching branch in order.
            if (p2 is i0.i_2) {
                // The v.J_2 holder is created on first use and stored back in dispatcher.h, so
                // later values are added to the same instance.
                var remembering = dispatcher.h as v.J_2<Any?>?
                if (remembering == null) {
                    remembering = v.J_2<Any?>()
                    dispatcher.h = remembering
                }
                remembering.j(p2)
                (dispatcher.e as k0.e_2<Any?>).b(p2)
            }
            if (p2 is s0_2) {
                dispatcher.e(p2)
            }
            if (p2 is j0_2) {
                p2.d()
            }
            return Unit
        }
            22 -> {
            val recomposer = captured as q0_2
            val set = p1 as Set<*>
            p2 as t0.f_2
            var continuation: Any? = null
            // The invalidation set and state are read and changed under recomposer.b, but the
            // continuation taken here is resumed only after the synchronized block exits.
            synchronized(recomposer.b) {
                // Changes are recorded only when the state compares at or above Idle; below that
                // the set is dropped and nothing is resumed.
                if ((recomposer.t.value as k0_2).compareTo(k0_2.Idle) >= 0) {
                    val invalidations = recomposer.g
                    if (set is k0.h_2<*>) {
                        val scatterSet = set.a
                        val elements = scatterSet.b
                        val metadata = scatterSet.a
                        // The set's metadata is read in 8-byte Long groups, with lastIndex equal
                        // to size minus 2. A metadata array of size 1 gives -1 and skips the walk.
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var groupIndex = 0
                            while (true) {
                                var slot = metadata[groupIndex]
                                // Groups failing this bit test are skipped whole without looking
                                // at their slots.
                                if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                    // The count is 8 for every group before lastIndex and 7 for
                                    // the last one. At groupIndex 0 with lastIndex 2 the
                                    // difference is -2, its inverse 1, and 1 ushr 31 is 0; at
                                    // groupIndex 2 the inverse of 0 is -1, and ushr 31 gives 1.
                                    val count = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                                    for (slotIndex in 0 until count) {
                                        // A slot counts as occupied when its low byte is below
                                        // 128, and slotIndex then picks the element at groupIndex
                                        // times 8 plus slotIndex.
                                        if ((slot and 0xffL) < 128L) {
                                            val item = elements[(groupIndex shl 3) + slotIndex]
                                            // Items that are not t0.s_2 are always recorded; a
                                            // t0.s_2 is recorded only when j(1) returns true.
                                            if (item !is t0.s_2 || item.j(1)) {
                                                invalidations.a(item)
                                            }
                                        }
                                        // Shifting right by 8 brings the next slot's byte into the
                                        // low position for the next iteration.
                                        slot = slot shr 8
                                    }
                                    // A group with fewer than 8 slots is the last group, so the
                                    // walk ends there.
                                    if (count != 8) break
                                }
                                if (groupIndex == lastIndex) break
                                groupIndex++
                            }
                        }
                    } else {
                        for (item in set) {
                            if (item !is t0.s_2 || item.j(1)) {
                                invalidations.a(item)
                            }
                        }
                    }
                    // B is called only on this path, so no continuation is resumed when the state
                    // check fails.
                    continuation = recomposer.B()
                }
            }
            if (continuation != null) {
                (continuation as Vf.m_2<Unit>).resumeWith(Result.success(Unit))
            }
            return Unit
        }
            23 -> {
            // Kind 23 walks the set the same way as kind 22 but stops at the first item that
            // qualifies.
            val channel = captured as Xf.e_2<Any?>
            val set = p1 as Set<*>
            p2 as t0.f_2
            if (set is k0.h_2<*>) {
                val scatterSet = set.a
                val elements = scatterSet.b
                val metadata = scatterSet.a
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var groupIndex = 0
                    while (true) {
                        var slot = metadata[groupIndex]
                        if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                            val count = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                            for (slotIndex in 0 until count) {
                                if ((slot and 0xffL) < 128L) {
                                    val item = elements[(groupIndex shl 3) + slotIndex]
                                    // Items that are not t0.s_2 qualify at once; a t0.s_2
                                    // qualifies only when j(4) is true. The whole set, not the
                                    // item, is sent through channel.c, at most once per call.
                                    if (item !is t0.s_2 || item.j(4)) {
                                        channel.c(set)
                                        return Unit
                                    }
                                }
                                slot = slot shr 8
                            }
                            if (count != 8) break
                        }
                        if (groupIndex == lastIndex) break
                        groupIndex++
                    }
                }
                return Unit
            }
            val iterable = set as Iterable<*>
            // An empty collection returns before iterating, so nothing is sent.
            if (iterable is Collection<*> && iterable.isEmpty()) {
                return Unit
            }
            for (item in iterable) {
                if (item !is t0.s_2 || item.j(4)) {
                    channel.c(set)
                    return Unit
                }
            }
            return Unit
        }
            24 -> {
            val chars = captured as CharArray
            val sequence = p1 as CharSequence
            val intValue = p2 as Int
            // Kind 24 searches for any of the captured characters starting at p2. A found index is
            // paired with length 1, since each match covers one character; otherwise null is
            // returned.
            val index = kotlin.text.r_2.A(sequence, chars, intValue, false)
            return if (index >= 0) Pair(index, 1) else null
        }
            25 -> {
            val strings = captured as List<*>
            val sequence = p1 as CharSequence
            val intValue = p2 as Int
            val collection = strings as Collection<*>
            var pair: Pair<Int, String>? = null
            // With exactly one captured string, the search goes through r_2.z instead of scanning
            // every position.
            if (collection.size == 1) {
                val iterable = collection as Iterable<*>
                val single: Any?
                if (iterable is List<*>) {
                    val size = iterable.size
                    if (size == 0) {
                        throw NoSuchElementException("List is empty.")
                    }
                    if (size != 1) {
                        throw IllegalArgumentException("List has more than one element.")
                    }
                    single = iterable[0]
                } else {
                    val iterator = iterable.iterator()
                    if (!iterator.hasNext()) {
                        throw NoSuchElementException("Collection is empty.")
                    }
                    single = iterator.next()
                    if (iterator.hasNext()) {
                        throw IllegalArgumentException("Collection has more than one element.")
                    }
                }
                val string = single as String
                // The single string's own length is used later as the match length.
                val found = kotlin.text.r_2.z(sequence, string, intValue, false, 4)
                if (found >= 0) {
                    pair = Pair(found, string)
                }
            } else {
                // A negative start index is clamped to 0, and positions are scanned forward up to
                // and including sequence.length. A start of -3 on a three-character text scans
                // positions 0 to 3.
                var index = if (intValue >= 0) intValue else 0
                val range: IntProgression = IntRange(index, sequence.length)
                val step = range.step
                val last = range.last
                // A String sequence is tested with q_2.l at each position, and any other
                // CharSequence with r_2.E; the scan order is the same in both cases.
                if (sequence is String) {
                    if (step > 0 && index <= last || step < 0 && last <= index) {
                        while (true) {
                            var match: String? = null
                            // At each position the candidates are tried in list order and the
                            // first that passes wins, so the earliest position takes priority, and
                            // list order breaks ties there.
                            for (candidate in collection) {
                                val string = candidate as String
                                if (kotlin.text.q_2.l(0, index, string.length, string, sequence, false)) {
                                    match = string
                                    break
                                }
                            }
                            if (match != null) {
                                pair = Pair(index, match)
                                break
                            }
                            if (index == last) break
                            index += step
                        }
                    }
                } else if (step > 0 && index <= last || step < 0 && last <= index) {
                    while (true) {
                        var match: String? = null
                        for (candidate in collection) {
                            val string = candidate as String
                            if (kotlin.text.r_2.E(string, 0, sequence, index, string.length, false)) {
                                match = string
                                break
                            }
                        }
                        if (match != null) {
                            pair = Pair(index, match)
                            break
                        }
                        if (index == last) break
                        index += step
                    }
                }
            }
            if (pair != null) {
                // The matched string is reduced to its length, so every non-null result has the
                // shape (index, length).
                return Pair(pair.first, Integer.valueOf(pair.second.length))
            }
            return null
        }
            26 -> {
            val saver = captured as Function2<Any?, Any?, Any?>
            val scope = p1 as s0.b_2
            // Kind 26 runs the captured saver with p1 as the scope and p2 as the value, and
            // expects a List back.
            val list = saver.invoke(scope, p2) as List<*>
            val collection = list as Collection<*>
            val size = collection.size
            for (index in 0 until size) {
                val item = list[index]
                if (item != null) {
                    val registry = scope.b
                    // Each non-null item is checked with the scope's registry when one exists, and
                    // the first rejected item throws with its index. With no registry, every item
                    // is accepted.
                    if (registry != null && !registry.c(item)) {
                        throw IllegalArgumentException("item at index $index can't be saved: $item")
                    }
                }
            }
            // An empty result becomes null; otherwise a new ArrayList copy of the items is
            // returned.
            return if (!collection.isEmpty()) ArrayList(collection) else null
        }
            27 -> {
            val observer = captured as y0_2
            val set = p1 as Set<*>
            p2 as t0.f_2
            val pending = observer.d as AtomicReference<Any?>
            while (true) {
                val old = pending.get()
                // Pending notifications are merged: null means the incoming set is stored as is,
                // an existing Set is combined with it through yf.t_2.h, and an existing List gets
                // the set added through yf.B_2.N. Any other value reports "Unexpected
                // notification" and throws.
                val collection: Any? = when (old) {
                    null -> set
                    is Set<*> -> yf.t_2.h(arrayOf<Set<*>>(old, set))
                    is List<*> -> yf.B_2.N(yf.s_2.c(set) as Iterable<*>, old as Collection<*>)
                    else -> {
                        i0.q_2.d("Unexpected notification")
                        throw KotlinNothingValueException()
                    }
                }
                do {
                    // The merged value is published only if pending still holds the value it was
                    // built from. After a successful swap, observer.c runs with a new
                    // DispatchingFunction0 for the observer, but only when observer.b() returns
                    // true.
                    if (pending.compareAndSet(old, collection)) {
                        if (observer.b()) {
                            (observer.c as Function1<Any?, Any?>).invoke(DispatchingFunction0(observer, 26))
                        }
                        return Unit
                    }
                } while (pending.get() === old)
            }
        }
            28 -> {
            val fragment = captured as FeedbackPromptDialogFragment
            val composer = p1 as i0.p_2
            val intValue = p2 as Int
            if (composer.N(intValue and 1, (intValue and 3) != 2)) {
                // The action callback is rebuilt and stored only when h reports a change for the
                // fragment or K returns the i0.l_2.a marker; otherwise the value K returned is
                // reused.
                val changed = composer.h(fragment)
                var onAction = composer.K()
                if (changed || onAction === i0.l_2.a) {
                    onAction = ActionHandler(fragment, 7)
                    composer.g0(onAction)
                }
                ViewUtils.FeedbackPrompt(onAction as Function1<Any?, Unit>, composer, 0)
            } else {
                composer.Q()
            }
            return Unit
        }
            else -> {
            val fragment = captured as ReviewRequestPromptDialogFragment
            val composer = p1 as i0.p_2
            val intValue = p2 as Int
            if (composer.N(intValue and 1, (intValue and 3) != 2)) {
                // Any kind outside 0 to 28 lands here and casts captured to the review prompt
                // fragment, building its callback with ActionHandler kind 8 where kind 28 uses 7.
                val changed = composer.h(fragment)
                var onAction = composer.K()
                if (changed || onAction === i0.l_2.a) {
                    onAction = ActionHandler(fragment, 8)
                    composer.g0(onAction)
                }
                AppUtils.ReviewRequestPrompt(onAction as Function1<Any?, Unit>, composer, 0)
            } else {
                composer.Q()
            }
            return Unit
        }
        }
    }
}
