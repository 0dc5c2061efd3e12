/*
 * Implements one two-argument function whose behaviour is picked by an integer kind:
 * coroutine-context folds, saved-state extractors, small arithmetic and comparison helpers, and
 * composable renderers. Arguments arrive as Any? and each branch casts them to the types it needs,
 * so a caller must pair a kind with matching argument types or the cast throws. Kinds not matched
 * explicitly, including negative values, fall through to the last branch.
 */
package app.callbacks

import app.components.ErrorText
import app.components.TextButton
import app.coroutines.ThreadStateElement
import app.grid.GridScrollState
import app.grid.ItemSpan
import app.list.ListScrollState
import app.pager.PageState
import app.premium.ui.PaywallContent
import app.player.Orientation
import app.playback5.QualitySetting
import app.resources.StringResources
import app.runtime.ObservableState
import app.runtime.RecomposeFlags
import app.runtime.UiComposer
import app.saveable.StateRegistry
import app.settings.QualityComparison
import app.settings.ui.QualitySettingsInfo
import app.sorting.SortableEntry
import app.states.renderEmptyMessage
import app.states.renderLoadingIndicator
import app.text.ScrollerPosition
import app.ui.ChannelComponents
import app.unit.LayoutDirection
import app.util.SpanPacking
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/** Runs one of several two-argument callbacks, chosen by [kind]. */
class DispatchingFunction2(val kind: Int) : (Any?, Any?) -> Any? {

    /**
     * The first argument is discarded; only kind affects behaviour.
     */
    constructor(ignored: Int, kind: Int) : this(kind)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                return (p2 as ScrollPositionState).savedValue()
            }
            1 -> {
                p1 as String
                p2 as CoroutineContext.Element
                // Folds context elements into comma-separated text: an empty accumulator gives the
                // element's own string, otherwise ", " and the element are appended, e.g. "A" and
                // B give "A, B".
                return if (p1.length == 0) p2.toString() else "$p1, $p2"
            }
            2 -> {
                p1 as CoroutineContext
                p2 as CoroutineContext.Element
                // Any element sharing p2's key is removed from the accumulator before combining.
                val removed = p1.minusKey(p2.key)
                // Keeps the continuation interceptor outermost in the merged context.
                return if (removed === EmptyCoroutineContext) p2 else {
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) kotlin.coroutines.d_2(
                        p2,
                        removed
                    ) else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        if (left === EmptyCoroutineContext) kotlin.coroutines.d_2(interceptor, p2) else
                            kotlin.coroutines.d_2(interceptor, kotlin.coroutines.d_2(p2, left))
                    }
                }
            }
            3 -> {
                // Kinds 3, 18 to 20, 23 and 24 each render one component with updateChanged(1) and
                // the composer in p1, ignore p2 and return Unit.
                ChannelComponents.ChannelList(RecomposeFlags.updateChanged(1), p1 as UiComposer)
                return Unit
            }
            4 -> {
                p1 as Int
                // The factor is 1 + 1 when the direction is not Ltr and 1 - 1 for Ltr, so 100
                // gives 100 in Rtl and 0 in Ltr.
                return Math.round(p1 / 2.0f * (1.0f + (if (p2 as LayoutDirection != LayoutDirection.Ltr) (-1.0f) * -1 else -1.0f)))
            }
            5 -> {
                p1 as Int
                // The direction term is zero either way, so this is round(p1 / 2), e.g. 101 gives
                // 51 since 50.5 rounds up.
                return Math.round((p1 - 0) / 2.0f * (1.0f + (if (p2 as LayoutDirection != LayoutDirection.Ltr) 0.0f * -1 else 0.0f)))
            }
            6 -> {
                (p2 as ListScrollState).run {
                    // Saves list position as [index, offset]; the grid in kind 8 uses the same
                    // shape.
                    return listOf(scrollPosition.index(), scrollPosition.offset())
                }
            }
            // Ignores both arguments and returns a span built from the packed value 1.
            7 -> return ItemSpan(SpanPacking.pack(1))
            8 -> {
                (p2 as GridScrollState).run {
                    return listOf(scrollPosition.index(), scrollPosition.offset())
                }
            }
            9 -> {
                return p2.run {
                    (p2 as StateRegistry).saveAll().takeIf { it.isNotEmpty() }
                }
            }
            10 -> {
                p2 as PageState
                return listOf(
                    p2.currentPage(),
                    p2.scrollPosition.offsetFraction().coerceIn(-0.5f, 0.5f), p2.pageCount())
            }
            11 -> {
                p2 as ScrollerPosition
                return listOf(p2.offset(),
                    ((p2.orientationState as ObservableState).value) == Orientation.Vertical)
            }
            12 -> {
                val composer = p1 as UiComposer
                val changed = p2 as Int
                // Kinds 12 to 14 draw only when shouldRecompose agrees, given bit 0 of changed and
                // whether the low two bits differ from 2: changed 2 gives (0, false), changed 3
                // gives (1, true); otherwise the group is skipped.
                if (composer.shouldRecompose(changed and 1, (changed and 3) != 2)) {
                    ErrorText(StringResources.formattedString(2132017583,
                        arrayOf<Any?>(StringResources.string(2132017833, composer)), composer), 3, composer, 0, 0)
                } else {
                    composer.skipGroup()
                }
                return Unit
            }
            13 -> {
                val composer = p1 as UiComposer
                val changed = p2 as Int
                if (composer.shouldRecompose(changed and 1, (changed and 3) != 2)) {
                    TextButton(StringResources.string(2132017386, composer), 0, 0L, composer, 0)
                } else {
                    composer.skipGroup()
                }
                return Unit
            }
            14 -> {
                val composer = p1 as UiComposer
                val changed = p2 as Int
                if (composer.shouldRecompose(changed and 1, (changed and 3) != 2)) {
                    ErrorText(StringResources.string(2132017400, composer), 0, composer, 0, 2)
                } else {
                    composer.skipGroup()
                }
                return Unit
            }
            15 -> {
                p1 as Boolean
                // Returns the first argument as a Boolean and ignores the second.
                if (p1) return true
                return false
            }
            16 -> {
                // Kinds 16 and 17 add the element to the context with plus.
                return (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            }
            17 -> {
                return (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            }
            18 -> {
                PaywallContent.Header(RecomposeFlags.updateChanged(1), p1 as UiComposer)
                return Unit
            }
            19 -> {
                PaywallContent.Body(RecomposeFlags.updateChanged(1), p1 as UiComposer)
                return Unit
            }
            20 -> {
                PaywallContent.Footer(RecomposeFlags.updateChanged(1), p1 as UiComposer)
                return Unit
            }
            21 -> {
                p1 as QualitySetting
                p2 as List<*>
                return QualitySettingsInfo(p1, p2)
            }
            22 -> {
                p1 as QualitySetting
                p2 as QualitySetting
                return QualityComparison(p1, p2)
            }
            23 -> {
                renderEmptyMessage(RecomposeFlags.updateChanged(1), p1 as UiComposer)
                return Unit
            }
            24 -> {
                renderLoadingIndicator(RecomposeFlags.updateChanged(1), p1 as UiComposer)
                return Unit
            }
            25 -> {
                p1 as SortableEntry
                p2 as SortableEntry
                // Negative when p1 has the smaller sortOrder, zero when they are equal.
                return p1.sortOrder().compareTo(p2.sortOrder())
            }
            26 -> {
                return p1 == p2
            }
            27 -> {
                // Ignores p2 and returns p1 plus one, e.g. 4 gives 5.
                return (p1 as Int) + 1
            }
            28 -> {
                // Counts thread state elements; a count of zero yields the element itself.
                val element = p2 as CoroutineContext.Element
                if (element is ThreadStateElement) {
                    // A non-Int accumulator counts as 1, so null gives 2; 0 gives the element and
                    // 2 gives 3, while elements that are not ThreadStateElement leave the
                    // accumulator unchanged.
                    val count = (p1 as? Int) ?: 1
                    return if (count == 0) element else count + 1
                }
                return p1
            }
            else -> {
                // Keeps the first thread state element found.
                val found = p1 as ThreadStateElement?
                val element = p2 as CoroutineContext.Element
                // Once an element is found it is kept; a non-matching element with none found
                // gives null.
                return found ?: if (element is ThreadStateElement) element else null
            }
        }
    }
}
