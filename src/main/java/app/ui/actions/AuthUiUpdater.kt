/*
 * Holds one function object whose invoke reads its five constructor values with unchecked casts to
 * the types that the chosen variant expects. Those values must therefore match that variant in
 * order and type, or invoke throws ClassCastException. Variant 0 fills AddEmailViewModel's sign-in
 * fields. Variant 1 reports its outcome through the Ref holders it was given, so the caller reads
 * the results after the call. Variant 2 computes a pixel-aligned x position and hands two packed
 * points and a prepared paint to canvas.p. Variant 3 passes consecutive slices of an entry list to
 * a navigator. Every other value copies its captured values onto a target.
 */
package app.ui.actions

import C.M0_2
import C.U_2
import C.W_2
import C.h0_2

import P.a0_2
import P.r0

import U0.K_2

import V0.W0
import V0.t0_2

import android.graphics.Paint
import android.os.Bundle

import app.bootstrap.MemberSsoSource

import com.obrezo.domain.member.GalriRelIntention

import kotlin.jvm.internal.Ref

/**
 * Several small callbacks sharing one class; [variant] picks the one that [invoke] runs.
 */
class AuthUiUpdater(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val variant: Int
) : (Any?) -> Any? {

    /**
     * p1 must have the type that the chosen variant casts it to. Variant 1 returns a Boolean;
     * every other variant returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (variant) {
            // Variant 0 must run before AddEmailViewModel.submitEmail, since it assigns the
            // lateinit fields that submitEmail reads. p1 still has to be a MemberSsoSource for the
            // cast to pass.
            0 -> {
                val viewModel = first as AddEmailViewModel
                val identityProvider = second as String
                val userToken = third as String
                val displayName = fourth as String
                val intention = fifth as GalriRelIntention
                p1 as MemberSsoSource
                viewModel.identityProvider = identityProvider
                viewModel.userToken = userToken
                viewModel.displayName = displayName
                viewModel.intention = intention
                Unit
            }
            // This variant returns true only when h0_2.k gives a non-null value. In that case
            // latestValue, offsetRef and changed are all updated; otherwise all three are left
            // unchanged.
            1 -> {
                val dragLogic = first as h0_2
                val latestValue = second as Ref.ObjectRef<Any?>
                val offsetRef = third as Ref.FloatRef
                val range = fourth as M0_2
                val changed = fifth as Ref.BooleanRef
                val target = p1 as Float
                val change = h0_2.k(dragLogic.f as Xf.e_2)
                if (change != null) {
                    dragLogic.l(change)
                    val updated = (latestValue.element as W_2).a(change)
                    latestValue.element = updated
                    offsetRef.element = range.g(range.e(updated.a))
                    changed.element = !U_2.a(offsetRef.element - target)
                }
                change != null
            }
            2 -> {
                val state = first as Y.k_2
                val offsetMapping = second as k1.q_2
                val value = third as k1.x_2
                val manager = fourth as a0_2
                val brush = fifth as C0.o_2?
                val scope = p1 as K_2
                scope.a()
                val draw = scope.a
                val alpha = state.c.l()
                // When alpha is exactly 0, all paint and drawing work is skipped.
                if (alpha != 0.0f) {
                    val selection = value.b
                    val rangeConstant = f1.K_2.c
                    // Only the high 32 bits of selection are passed to offsetMapping.r as an Int.
                    val offset = offsetMapping.r((selection shr 32).toInt())
                    val layout = manager.d()
                    val bounds = if (layout != null) {
                        layout.a.c(offset)
                    } else {
                        // Without a layout the bounds are all zero, so x starts at halfWidth.
                        B0.c_2(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    // The width is floored with a minimum of 1. For example, 0.6 floors to 0 and
                    // is raised to 1, which gives halfWidth 0.5.
                    var strokeWidth = Math.floor(scope.c0(r0.a).toDouble()).toFloat()
                    if (strokeWidth < 1.0f) {
                        strokeWidth = 1.0f
                    }
                    val halfWidth = strokeWidth / 2
                    var x = bounds.a + halfWidth
                    // maxX takes the high 32 bits of draw.b.t() as float bits, less halfWidth. x
                    // is first capped at maxX and then raised to halfWidth, so halfWidth wins when
                    // maxX is smaller.
                    val maxX = Float.fromBits((draw.b.t() shr 32).toInt()) - halfWidth
                    if (x > maxX) {
                        x = maxX
                    }
                    val clampedX = if (x < halfWidth) halfWidth else x
                    // Odd widths are centred on half pixels, even widths on whole pixels
                    val lineX = if (strokeWidth.toInt() % 2 == 1) {
                        // With width 3 and clampedX 10.2, this gives 10.5. With width 2 and
                        // clampedX 10.6, rint on the next branch gives 11.
                        Math.floor(clampedX.toDouble()).toFloat() + 0.5f
                    } else {
                        Math.rint(clampedX.toDouble()).toFloat()
                    }
                    // Both points carry lineX's bits in the high half. The 0xffffffffL mask keeps
                    // a negative Int's sign extension from overwriting that high half.
                    val start = (lineX.toRawBits().toLong() shl 32) or (bounds.b.toRawBits().toLong() and 0xffffffffL)
                    val end = (lineX.toRawBits().toLong() shl 32) or (bounds.d.toRawBits().toLong() and 0xffffffffL)
                    val canvas = draw.a.c
                    var paint = draw.d
                    // The paint is created once and cached in draw.d, and o(1) is applied only at
                    // creation.
                    if (paint == null) {
                        paint = C0.o_2.g()
                        paint.o(1)
                        draw.d = paint
                    }
                    if (brush != null) {
                        brush.i(alpha, draw.b.t(), paint)
                    } else if ((paint.b as Paint).alpha / 255.0f != alpha) {
                        paint.e(alpha)
                    }
                    // Each property below is written only when it differs from its wanted value,
                    // so a cached paint is not reset needlessly.
                    val androidPaint = paint.b as Paint
                    if (paint.d as C0.k_2? != null) {
                        paint.h(null)
                    }
                    if (paint.a != 3) {
                        paint.f(3)
                    }
                    if (androidPaint.strokeWidth != strokeWidth) {
                        paint.n(strokeWidth)
                    }
                    if (androidPaint.strokeMiter != 4.0f) {
                        (paint.b as Paint).strokeMiter = 4.0f
                    }
                    if (paint.b() != 0) {
                        paint.l(0)
                    }
                    if (paint.c() != 0) {
                        paint.m(0)
                    }
                    if (!androidPaint.isFilterBitmap) {
                        paint.i(1)
                    }
                    canvas.p(start, end, paint)
                }
                Unit
            }
            3 -> {
                val visited = first as Ref.BooleanRef
                val entries = second as ArrayList<Any?>
                val lastIndex = third as Ref.IntRef
                val navigator = fourth as V2.f_2
                val args = fifth as Bundle?
                val entry = p1 as S2.l_2
                visited.element = true
                val index = entries.indexOf(entry)
                val slice: List<Any?>
                if (index != -1) {
                    val from = lastIndex.element
                    val to = index + 1
                    // Slices run from lastIndex up to and including the entry, and lastIndex then
                    // moves past it. With lastIndex 0, an entry at index 2 gives entries 0 to 2
                    // and leaves lastIndex at 3; an entry at index 4 then gives 3 to 4. An index
                    // below lastIndex minus one makes subList throw.
                    slice = entries.subList(from, to)
                    lastIndex.element = to
                } else {
                    // An entry missing from the list gets an empty slice and leaves lastIndex as
                    // it was.
                    slice = emptyList()
                }
                navigator.a(entry.b, args, entry, slice)
                Unit
            }
            else -> {
                val offsetMapping = first as k1.x_2
                val manager = second as Y.e_2
                val transformed = third as k1.j
                val inputState = fourth as TextInputState
                val onValueChange = fifth as (Any?) -> Unit
                val target = p1 as Y.u_2
                val source = manager.a
                target.h = offsetMapping
                target.i = transformed
                target.c = inputState
                target.d = onValueChange
                // When source is null, e, f and g are all set to null.
                target.e = source?.K
                target.f = source?.L
                target.g = if (source != null) U0.m_2.h(source, t0_2.s) as W0 else null
                Unit
            }
        }
    }
}
