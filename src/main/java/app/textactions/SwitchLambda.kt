/*
 * Implements a single-argument function whose kind picks one of many small conversions: text-field
 * cursor ranges, builders fed from argument lists, context and view unwrapping, navigation builder
 * settings, and a query for text-processing activities. The cursor kinds read the caret from the
 * low 32 bits of the packed selection. They return a TextRange with the distance back from the
 * caret in its first slot, or the distance forward in its second, or null when there is no
 * position. Negative kinds and kinds above 28 reach the last branch, which reads a View tag.
 */
package app.textactions

import app.args.AnimBuilder
import app.args.NavBackStackEntry
import app.args.NavDestination
import app.args.NavInitializerState
import app.args.NavLink
import app.args.PopUpToBuilder
import app.database.query.AnnotatedRange
import app.database.query.AnnotationRange
import app.database.query.LinkAnnotationHolder
import app.database.query.SpanStyleData
import app.database.query.TextConstants
import app.likes.PlayableTrackVote
import app.player.Orientation
import app.state2.TextFieldValue
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.view.View
import app.constraints.ConstraintRefs
import app.constraints.ConstraintScope
import app.constraints.ConstraintTokens
import app.editing.TextLayoutState
import app.editing.TextRange
import app.initializers.InitializerScope
import app.lists.ListSpacing
import app.saving.ListValueLambda
import app.selection.SizedOrientation
import app.selection.StateHolderScreen
import app.scopes.ScopeBuilder
import app.util.ArrayUtils
import java.io.File
import java.lang.ref.WeakReference

class SwitchLambda(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Only the key's hash is returned, so votes with equal keys give equal results.
            0 -> (p1 as PlayableTrackVote).key.hashCode()

            1 -> {
                val args = p1 as List<Object>
                ListSpacing.Companion
                // args must start with an Int and a Float. The whole list is also captured by a
                // ListValueLambda of kind 7 handed to ListSpacing.
                ListSpacing((args[0] as Int), (args[1] as Float), ListValueLambda(args, 7))
            }

            // Kinds 2, 5, 6, 7 and 8 accept their argument, including null, and only return Unit.
            2 -> (p1 as ScopeBuilder?).run { Unit }
            3 -> (p1 as File).length()
            // Sets the flag key to Unit on the scope; kind 17 does the same with the marker key.
            4 -> (p1 as ConstraintScope).run {
                ConstraintRefs.delegatedProperties
                set(ConstraintTokens.flagKey, Unit)
                Unit
            }

            5 -> (p1 as AnnotationRange?).run { Unit }
            6 -> (p1 as ScopeBuilder?).run { Unit }
            7 -> (p1 as ScopeBuilder?).run { Unit }
            8 -> (p1 as TextLayoutState?).run { Unit }
            // Range covering the character before the cursor, if any
            9 -> (p1 as TextFieldValue).let { state ->
                val text = state.annotatedString.text
                val selection = state.selection
                val vector = TextConstants.base
                // The caret is the low 32 bits of the selection: 0x0000000300000005 gives 5.
                val cursor = (selection and 0xffffffffL).toInt()
                val codePointBefore = if (cursor > 0) {
                    // With no break finder, or a negative findStart result for cursor - 1, the
                    // start falls back to one code point back. A surrogate pair therefore counts
                    // as one character: for an emoji at 0..2 and caret 2, the start is 0.
                    val breakIterator = StateHolderScreen.breakFinder()
                    if (breakIterator == null) {
                        if (cursor > 0) Character.offsetByCodePoints(text, cursor, -1) else -1
                    } else {
                        val followingOffset = breakIterator.findStart(text, cursor - 1)
                        if (followingOffset >= 0) followingOffset else {
                            if (cursor > 0) Character.offsetByCodePoints(text, cursor, -1) else -1
                        }
                    }
                } else -1
                if (codePointBefore == -1) null
                else TextRange((state.selection and 0xffffffffL).toInt() - codePointBefore, 0)
            }
            // Range covering the character after the cursor, if any
            10 -> (p1 as TextFieldValue).let { state ->
                val text = state.annotatedString.text
                val selection = state.selection
                val vector = TextConstants.base
                val cursor = (selection and 0xffffffffL).toInt()
                val afterCodePoint = StateHolderScreen.indexOfCodePoint(cursor, text)
                // A result of -1 gives null. Otherwise the second slot is that index minus the
                // caret: index 4 with caret 3 gives TextRange(0, 1).
                if (afterCodePoint == -1) null
                else TextRange(0, afterCodePoint - (state.selection and 0xffffffffL).toInt())
            }
            11 -> (p1 as TextFieldValue).let { state ->
                val cursor = state.endOrNull()?.toInt() ?: return@let null
                val selection = state.selection
                val vector = TextConstants.base
                TextRange(((selection and 0xffffffffL).toInt()) - cursor, 0)
            }
            12 -> (p1 as TextFieldValue).let { state ->
                val cursor = state.startOrNull()?.toInt() ?: return@let null
                val selection = state.selection
                val vector = TextConstants.base
                TextRange(0, cursor - ((selection and 0xffffffffL).toInt()))
            }
            13 -> (p1 as TextFieldValue).let { state ->
                val cursor = state.composedEndOrNull()?.toInt() ?: return@let null
                val selection = state.selection
                val vector = TextConstants.base
                TextRange(((selection and 0xffffffffL).toInt()) - cursor, 0)
            }
            14 -> (p1 as TextFieldValue).let { state ->
                val cursor = state.composedStartOrNull()?.toInt() ?: return@let null
                val selection = state.selection
                val vector = TextConstants.base
                TextRange(0, cursor - ((selection and 0xffffffffL).toInt()))
            }
            15 -> {
                val args = p1 as List<Object>
                SizedOrientation.Companion
                // args must be a Float followed by a Boolean, where true picks Vertical and false
                // Horizontal.
                SizedOrientation(if (args[1] as Boolean) Orientation.Vertical else Orientation.Horizontal, (args[0] as Float))
            }
            // A link with styles also gets a range carrying its style
            16 -> {
                val annotation = p1 as AnnotatedRange<*>
                val target = annotation.item
                if (target is LinkAnnotationHolder) {
                    val styles = target.styles()
                    // A styles object whose four styles are all null counts as having no styles,
                    // so the annotation is returned alone.
                    if (styles != null && (styles.style != null || styles.focusedStyle != null || styles.hoveredStyle != null || styles.pressedStyle != null)) {
                        val linkStyles = (annotation.item as LinkAnnotationHolder).styles()
                        // If only the focused, hovered or pressed style exists, the added range
                        // over the same start and end carries a default SpanStyleData.
                        val style = linkStyles?.style ?: SpanStyleData()
                        ArrayUtils.asList(
                            arrayOf<AnnotatedRange<*>>(
                                annotation,
                                AnnotatedRange(
                                    annotation.start,
                                    annotation.end,
                                    style
                                )
                            )
                        )
                    } else ArrayUtils.asList(arrayOf(annotation))
                } else ArrayUtils.asList(arrayOf(annotation))
            }
            17 -> (p1 as ConstraintScope).run {
                set(ConstraintTokens.markerKey, Unit)
                Unit
            }
            // Activities handling PROCESS_TEXT that this app may start
            18 -> (p1 as Context).let { context ->
                val intent = Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain")
                // Activities in this app's own package are always kept. Others must be exported,
                // and must not declare a permission this app lacks; checkSelfPermission returns 0
                // only when the permission is granted.
                context.packageManager.queryIntentActivities(intent, 0).filter { resolveInfo ->
                    if (context.packageName != resolveInfo.activityInfo.packageName) {
                        if (!resolveInfo.activityInfo.exported) return@filter false
                        val activityInfo = resolveInfo.activityInfo
                        if (activityInfo.permission != null && context.checkSelfPermission(activityInfo.permission!!) != 0) return@filter false
                    }
                    true
                }
            }
            // Only one wrapper level is removed, so a wrapper around a wrapper returns the inner
            // wrapper. Non-wrappers give null. Kinds 20 and 24 behave the same way.
            19 -> (p1 as Context).run { if (this is ContextWrapper) baseContext else null }
            20 -> (p1 as Context).run {
                when (this) {
                    is ContextWrapper -> baseContext
                    else -> null
                }
            }
            21 -> (p1 as AnimBuilder).run {
                enter = 0
                exit = 0
                Unit
            }
            22 -> (p1 as PopUpToBuilder).run {
                inclusive = true
                Unit
            }
            23 -> {
                p1 as InitializerScope
                // The initializer scope is unused, and each call returns a fresh
                // NavInitializerState.
                NavInitializerState()
            }
            24 -> (p1 as Context).run {
                when (this) {
                    is ContextWrapper -> baseContext
                    else -> null
                }
            }
            25 -> (p1 as Context).run {
                when (this) {
                    is Activity -> this
                    else -> null
                }
            }
            26 -> (p1 as NavDestination).run { query }
            27 -> (p1 as NavDestination).run {
                // Only a NavLink triggers a lookup, by its entry's id; any other destination gives
                // null.
                when (this) {
                    is NavLink -> findDestination(entry.id)
                    else -> null
                }
            }
            28 -> (p1 as View).run { parent as? View }
            else -> (p1 as View).run {
                // The tag may hold the entry directly or through a WeakReference. A cleared
                // reference, like any other tag value, yields null.
                val tag = getTag(2131362751)
                when (tag) {
                    is WeakReference<*> -> tag.get() as NavBackStackEntry?
                    is NavBackStackEntry -> tag
                    else -> null
                }
            }
        }
    }
}
