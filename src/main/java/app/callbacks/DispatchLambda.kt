/*
 * Runs one of many single-argument callbacks. Each DispatchLambda holds a captured target and an
 * integer kind, and invoke picks the branch for that kind, casts the target and the argument to
 * the types that branch expects, and runs it. The branches cover: building cached border drawings;
 * turning scroll deltas into offsets for scroll, list, grid, pager and text scroller states;
 * showing fragment UI states; handling user-context changes in view models; and drawer navigation.
 * A kind paired with a target of the wrong type fails with ClassCastException at the cast. Some
 * branches change their target in place, such as the Ref holders used by kinds 1 and 23.
 */
package app.callbacks

import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.widget.Toast
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.viewModelScope
import app.account.LoggedInUserCoroutine
import app.main2.UserContextViewModel
import app.args.NavDestination
import app.channel.detail.ChannelCountMessage
import app.channel.detail.ChannelMessage
import app.channel.detail.ChannelPlainMessage
import app.channel.detail.ChannelTextMessage
import app.channel.detail.FavoriteAddFailed
import app.channel.detail.FavoriteAddFailedDefault
import app.channel.detail.FavoriteAdded
import app.channel.detail.FavoriteAddedDefault
import app.channel.detail.FavoriteRemoveFailed
import app.channel.detail.FavoriteRemoveFailedDefault
import app.channel.detail.FavoriteRemoved
import app.channel.detail.FavoriteRemovedDefault
import app.channels.ChannelsLoading
import app.channels.ChannelsState
import app.channels.InitialTabSelected
import app.playlist.detail.PlaylistDetailViewModel
import app.sync2.Destination
import app.sync2.InteractionEventManager
import app.sync2.NavigateMain
import app.tour.TourError
import app.tour.TourLoading
import app.tour.TourState
import app.ui.actions.AddEmailViewModel
import app.ui.actions.EmailState
import app.ui.actions.SubmitEmailCoroutine
import app.user.Anonymous
import app.user.LoggedIn
import app.user.MemberContext
import app.user.UserContext
import com.obrezo.app.ui.MainActivity
import com.obrezo.app.ui.channelBrowsing.ChannelsNavigatorFragment
import com.obrezo.app.ui.channelDetails.ChannelDetailFragment
import com.obrezo.app.ui.onboarding.tour.TourFragment
import contact.ContactFormViewModel
import contact2.ContactInfo
import drawer.DrawerMenuHandler
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Single-argument callback that runs one of several behaviours, chosen by [kind],
 * against the captured [target].
 */
class DispatchLambda(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * Fixes kind to 24, the pager branch. The second parameter is never read; it only selects this
     * overload.
     */
    constructor(pagerState: L.J_2, ignored: C.n0_2) : this(pagerState, 24)

    /**
     * The result type depends on the branch: Unit for side-effect branches, a Float consumed delta
     * for scroll branches, a Boolean for kinds 1 and 22, a traversal action for kind 23, and the
     * target itself for kinds 14 and 17.
     */
    override fun invoke(o: Any?): Any? {
        val targetRef = target
        return when (kind) {
            0 -> {
                // Builds the border drawing for the current outline of the node
                val borderNode = targetRef as A.I_2
                // The argument must be the cache scope. Each branch's result is whatever
                // cacheScope.a returns for the draw object built from it.
                val cacheScope = o as z0.d_2
                val result: x.D_2
                // A border is built only when cacheScope.d() times borderNode.M is non-negative
                // and B0.e_2.c of the size is positive. Otherwise the branch falls through to the
                // empty D_2(0) result.
                if (cacheScope.d() * borderNode.M >= 0.0f && B0.e_2.c(cacheScope.a.g()) > 0.0f) {
                    // When r1.f_2.a(M, 0f) holds, the stroke width is 1. Otherwise it is the
                    // scaled width rounded up, e.g. d() 2.2 times M 1.5 gives 3.3, which becomes
                    // 4.0.
                    val strokeWidth = if (r1.f_2.a(borderNode.M, 0.0f)) {
                        1.0f
                    } else {
                        Math.ceil((cacheScope.d() * borderNode.M).toDouble()).toFloat()
                    }
                    val minDimension = B0.e_2.c(cacheScope.a.g())
                    // The width is capped at half the smaller dimension, rounded up. For a minimum
                    // dimension of 5 the cap is ceil(2.5) = 3, so a width of 4 becomes 3.
                    val width = Math.min(strokeWidth, Math.ceil((minDimension / 2f).toDouble()).toFloat())
                    val halfWidth = width / 2f
                    // Puts halfWidth in both 32-bit halves. This uses the same packed float-pair
                    // format as g(), where the high bits are x and the low bits are y, so width 4
                    // gives an offset of (2, 2).
                    val halfOffset = (halfWidth.toRawBits().toLong() shl 32) or
                        (halfWidth.toRawBits().toLong() and 0xffffffffL)
                    // g() packs the size as two float bit patterns: width in the high 32 bits,
                    // height in the low 32 bits. The inset size subtracts one stroke width per
                    // axis, e.g. 100x50 with width 4 gives 96x46, repacked the same way.
                    val insetWidth = Float.fromBits((cacheScope.a.g() shr 32).toInt()) - width
                    val insetHeight = Float.fromBits((cacheScope.a.g() and 0xffffffffL).toInt()) - width
                    val insetSize = (insetWidth.toRawBits().toLong() shl 32) or
                        (insetHeight.toRawBits().toLong() and 0xffffffffL)
                    // fillArea becomes true when two stroke widths exceed the smaller dimension;
                    // the shape is then filled instead of stroked. With a minimum dimension of 5
                    // and width 3, the span of 6 is over 5, so the area is filled.
                    val strokeSpan = width * 2f
                    val fillArea = strokeSpan > B0.e_2.c(cacheScope.a.g())
                    // The outline comes from shape O for the current size and layout direction.
                    // D_2 is handled as a general path, F_2 as a rounded rectangle, E_2 as a
                    // rectangle, and any other outline type throws.
                    val outline = borderNode.O.a(cacheScope.a.g(), cacheScope.a.layoutDirection, cacheScope)
                    if (outline is C0.D_2) {
                        val brush = borderNode.N
                        val path = outline.e
                        // In the fill case the outline path is drawn directly through G_2 with
                        // mode 1; no bitmap is involved.
                        if (fillArea) {
                            result = cacheScope.a(A.G_2(1, outline, brush))
                        } else {
                            val colorFilter: C0.k_2?
                            val config: Int
                            // When A.v_2.B accepts the brush, a color filter is built from brush.e
                            // at alpha 1 with mode 5, and bitmap config 1 is used. Otherwise there
                            // is no filter and config is 0.
                            if (A.v_2.B(brush)) {
                                colorFilter = C0.k_2(C0.s_2.b(brush.e, 1.0f), 5)
                                config = 1
                            } else {
                                colorFilter = null
                                config = 0
                            }
                            val bounds = path.a()
                            val top = bounds.b
                            val left = bounds.a
                            // borderNode.L is a lazily created cache holding the bitmap, canvas,
                            // draw scope and border path. It is reused across invocations, so each
                            // field is rebuilt only when missing.
                            if (borderNode.L == null) {
                                borderNode.L = A.B_2()
                            }
                            val cache = borderNode.L!!
                            var borderPath = cache.d
                            if (borderPath == null) {
                                borderPath = C0.j.a()
                                cache.d = borderPath
                            }
                            // Resets the reused path so shapes from an earlier invocation do not
                            // accumulate.
                            borderPath.e()
                            val rectLeft = bounds.a
                            val rectBottom = bounds.d
                            val rectRight = bounds.c
                            val rectTop = bounds.b
                            if (rectLeft.isNaN() || rectTop.isNaN() || rectRight.isNaN() || rectBottom.isNaN()) {
                                C0.j.b("Invalid rectangle, make sure no value is NaN")
                            }
                            if (borderPath.b == null) {
                                borderPath.b = RectF()
                            }
                            val rect = borderPath.b!!
                            rect.set(rectLeft, rectTop, rectRight, rectBottom)
                            // The border path starts as the rectangle of the outline bounds and is
                            // then combined with the outline path using operation 0.
                            borderPath.a.addRect(borderPath.b!!, Path.Direction.CCW)
                            borderPath.c(borderPath, path, 0)
                            val bitmapRef = Ref.ObjectRef<Any?>()
                            // pixelSize packs the bounds width, rounded up, into the high 32 bits
                            // and the height, rounded up, into the low 32 bits as integers. Bounds
                            // of 10.2 by 5 give 11x5.
                            val pathWidth = Math.ceil((bounds.c - left).toDouble()).toFloat().toInt()
                            val pixelSize = (Math.ceil((bounds.d - top).toDouble()).toFloat().toInt().toLong() and 0xffffffffL) or
                                (pathWidth.toLong() shl 32)
                            val drawCache = borderNode.L!!
                            var bitmap = drawCache.a
                            var bitmapCanvas = drawCache.b
                            val cachedConfig = if (bitmap != null) C0.z_2(bitmap.a()) else null
                            // With no cached config, or one whose a is not 0, a match needs
                            // A.v_2.B to accept the current config and its a to equal the
                            // requested config. A cached config with a equal to 0 counts as
                            // matching.
                            val configMatches = if (cachedConfig == null || cachedConfig.a != 0) {
                                val currentConfig = if (bitmap != null) C0.z_2(bitmap.a()) else null
                                A.v_2.B(currentConfig) && config == currentConfig!!.a
                            } else {
                                true
                            }
                            // Reuse the cached bitmap only if it is large enough and has the needed config
                            if (bitmap == null || bitmapCanvas == null ||
                                Float.fromBits((cacheScope.a.g() shr 32).toInt()) > bitmap.a.width ||
                                Float.fromBits((cacheScope.a.g() and 0xffffffffL).toInt()) > bitmap.a.height ||
                                !configMatches
                            ) {
                                // The new bitmap is sized from pixelSize (the outline bounds), not
                                // the full size. The bitmap and a canvas wrapping it are stored
                                // back into the cache for later reuse.
                                bitmap = C0.o_2.f((pixelSize shr 32).toInt(), (pixelSize and 0xffffffffL).toInt(), config)
                                drawCache.a = bitmap
                                bitmapCanvas = C0.o_2.a(bitmap)
                                drawCache.b = bitmapCanvas
                            }
                            var drawScope = drawCache.c
                            if (drawScope == null) {
                                drawScope = E0.b_2()
                                drawCache.c = drawScope
                            }
                            val drawContext = drawScope.b
                            val drawParams = drawScope.a
                            val drawSize = I3.v_2.Q(pixelSize)
                            val layoutDirection = cacheScope.a.layoutDirection
                            // Saves the shared draw parameters (density scope, layout direction,
                            // canvas, size) before pointing them at the bitmap canvas. They are
                            // put back after drawing so the scope is left as it was found.
                            val previousDensity = drawParams.a
                            val previousLayoutDirection = drawParams.b
                            val previousCanvas = drawParams.c
                            val previousSize = drawParams.d
                            drawParams.a = cacheScope
                            drawParams.b = layoutDirection
                            drawParams.c = bitmapCanvas
                            drawParams.d = drawSize
                            // Paired with bitmapCanvas.h() after drawing. The whole draw size is
                            // then painted with C0.s_2.b before the border is drawn.
                            bitmapCanvas.l()
                            A.v_2.j(drawScope, C0.s_2.b, drawSize, 0.0f, null, 58)
                            // Translates by minus the bounds origin so outline coordinates land at
                            // the bitmap's origin. The finally block undoes it even if drawing
                            // throws.
                            val translateX = -left
                            val translateY = -top
                            (drawContext.b as Te.c_2).G(translateX, translateY)
                            try {
                                // Strokes the outline at twice the border width. The stroke sits
                                // centred on the path, so its inner half gives the visible border
                                // width.
                                A.v_2.g(drawScope, outline.e, brush, 0.0f, E0.g(0, 0, strokeSpan, 0.0f, 30), 52)
                                // Scale factors are (size + 1) / size per axis, e.g. a 100-pixel
                                // width gives 1.01. borderPath is drawn scaled this way about
                                // h0(), inside a save and restore of o() that also restores the
                                // saved size.
                                val scaleX = (Float.fromBits((drawContext.t() shr 32).toInt()) + 1f) /
                                    Float.fromBits((drawContext.t() shr 32).toInt())
                                val scaleY = (Float.fromBits((drawContext.t() and 0xffffffffL).toInt()) + 1f) /
                                    Float.fromBits((drawContext.t() and 0xffffffffL).toInt())
                                val pivot = drawScope.h0()
                                val savedSize = drawContext.t()
                                drawContext.o().l()
                                try {
                                    (drawContext.b as Te.c_2).C(scaleX, scaleY, pivot)
                                    A.v_2.g(drawScope, borderPath, brush, 0.0f, null, 28)
                                } finally {
                                    drawContext.o().h()
                                    drawContext.I(savedSize)
                                }
                            } finally {
                                (drawContext.b as Te.c_2).G(-translateX, -translateY)
                            }
                            bitmapCanvas.h()
                            drawParams.a = previousDensity
                            drawParams.b = previousLayoutDirection
                            drawParams.c = previousCanvas
                            drawParams.d = previousSize
                            // The finished bitmap goes into a Ref so the H_2 draw object, built
                            // together with the bounds, pixel size and color filter, can read it.
                            bitmap.a.prepareToDraw()
                            bitmapRef.element = bitmap
                            result = cacheScope.a(A.H_2(bounds, bitmapRef, pixelSize, colorFilter, 0))
                        }
                    } else if (outline is C0.F_2) {
                        val brush = borderNode.N
                        val roundRect = outline.e
                        // When ja.i_2.D accepts the rounded rectangle, F_2 draws it directly from
                        // the corner radius and stroke values. Otherwise a path is built.
                        if (ja.i_2.D(roundRect)) {
                            val cornerRadius = roundRect.e
                            val stroke = E0.g(0, 0, width, 0.0f, 30)
                            result = cacheScope.a(
                                A.F_2(fillArea, brush, cornerRadius, halfWidth, width, halfOffset, insetSize, stroke)
                            )
                        } else {
                            if (borderNode.L == null) {
                                borderNode.L = A.B_2()
                            }
                            val cache = borderNode.L!!
                            var borderPath = cache.d
                            if (borderPath == null) {
                                borderPath = C0.j.a()
                                cache.d = borderPath
                            }
                            borderPath.e()
                            A.v_2.c(borderPath, roundRect)
                            // For a stroked border, an inner rounded rectangle from (width, width)
                            // to (b() - width, a() - width) is built. Each corner radius is
                            // adjusted by Ea.b_2.r with the width, and the result is combined into
                            // borderPath with operation 0.
                            if (!fillArea) {
                                val innerPath = C0.j.a()
                                val innerRight = roundRect.b() - width
                                val innerBottom = roundRect.a() - width
                                val radiusE = Ea.b_2.r(roundRect.e, width)
                                val radiusF = Ea.b_2.r(roundRect.f, width)
                                val radiusH = Ea.b_2.r(roundRect.h, width)
                                val radiusG = Ea.b_2.r(roundRect.g, width)
                                A.v_2.c(
                                    innerPath,
                                    B0.d_2(width, width, innerRight, innerBottom, radiusE, radiusF, radiusG, radiusH)
                                )
                                borderPath.c(borderPath, innerPath, 0)
                            }
                            result = cacheScope.a(A.G_2(0, borderPath, brush))
                        }
                    } else {
                        // Rectangle outline. A fill covers the full size from origin 0. A stroke
                        // starts at halfOffset with insetSize, e.g. 100x50 with width 4 becomes a
                        // 96x46 rect at (2, 2), whose width-4 stroke spans the full 0..100 by
                        // 0..50.
                        if (outline !is C0.E_2) {
                            throw NoWhenBranchMatchedException()
                        }
                        val brush = borderNode.N
                        val topLeft = if (fillArea) 0L else halfOffset
                        val size = if (fillArea) cacheScope.a.g() else insetSize
                        val style: E0.c_2 = if (fillArea) E0.f_2.b else E0.g(0, 0, width, 0.0f, 30)
                        result = cacheScope.a(A.C_2(brush, topLeft, size, style))
                    }
                } else {
                    // Returned when the width or size check fails, so nothing border-related is
                    // drawn.
                    result = cacheScope.a(A.D_2(0))
                }
                result
            }
            // Kind 1 is a traversal visitor. Once found is true it stays true, and each call
            // returns the negation, so traversal stops at the first node whose J is set. A node
            // with J false returns true (continue); the next one with J true sets found and
            // returns false.
            1 -> {
                val found = targetRef as Ref.BooleanRef
                val node = o as U0.G0_2
                val stop = if (!found.element) {
                    (node as C.o0_2).J
                } else {
                    true
                }
                found.element = stop
                !stop
            }
            // Kind 2 invokes R only while the node's Q flag is set; otherwise it does nothing.
            2 -> {
                val node = targetRef as A.Q_2
                if (node.Q) {
                    node.R.invoke()
                }
                Unit
            }
            3 -> {
                val node = targetRef as U0.K_2
                node.a()
                Unit
            }
            // Kind 4 adds the delta and the leftover fraction e to f(), clamps the sum to [0,
            // d.l()], applies only the rounded part, and keeps the remainder in e. For f 10, e 0.3
            // and delta 2.4: consumed is 2.7, the value becomes 13, e is -0.3, and delta is
            // returned because nothing was clamped.
            4 -> {
                val scrollState = targetRef as A.c1_2
                val delta = o as Float
                val requested = scrollState.f() + delta + scrollState.e
                val clamped = requested.coerceIn(0.0f, scrollState.d.l().toFloat())
                val unchanged = requested == clamped
                val consumed = clamped - scrollState.f()
                val rounded = Math.round(consumed)
                val newValue = scrollState.f() + rounded
                scrollState.a.o(newValue)
                scrollState.e = consumed - rounded
                // When clamping happened, the clamped consumption is returned instead. With a
                // maximum of 12 and a request of 12.7, it returns 2.
                if (!unchanged) consumed else delta
            }
            // Kind 5: a blank email, including one of only whitespace, just sets EMPTY_EMAIL. Any
            // other email is submitted in viewModelScope, so the work is cancelled when the view
            // model is cleared.
            5 -> {
                val viewModel = targetRef as AddEmailViewModel
                val email = o as String
                if (email.isBlank()) {
                    viewModel.state.k(EmailState.EMPTY_EMAIL)
                } else {
                    viewModel.viewModelScope.launch(block = SubmitEmailCoroutine(email, viewModel, null))
                }
                Unit
            }
            6 -> {
                val action = targetRef as P.e0_2
                action.invoke()
                Unit
            }
            // Kind 7 stores the new coordinates on the responder. If Q was pending and D0() gives
            // bounds that E0 rejects against R, P is set and F0 runs. Q is cleared either way, so
            // the check runs at most once each time Q is set.
            7 -> {
                val node = targetRef as C.E0_2
                val coordinates = o as S0.x_2
                val responder = node.b0
                responder.O = coordinates
                if (responder.Q) {
                    val bounds = responder.D0()
                    if (bounds != null && !responder.E0(bounds, responder.R)) {
                        responder.P = true
                        responder.F0()
                    }
                }
                responder.Q = false
                Unit
            }
            // Kind 8 converts offset.a through c with the logic's k and j fields and wraps the
            // packed result in a new B0.b_2.
            8 -> {
                val scrollingLogic = targetRef as C.M0_2
                val offset = o as B0.b_2
                val converted = scrollingLogic.c(scrollingLogic.k, offset.a, scrollingLogic.j)
                B0.b_2(converted)
            }
            // Kind 9 shows the progress view only for ChannelsLoading and hides the pager then.
            // InitialTabSelected jumps to the tab's ordinal without a smooth scroll.
            9 -> {
                val fragment = targetRef as ChannelsNavigatorFragment
                val state = o as ChannelsState
                val binding = fragment.binding
                val progress = binding.progress
                val channelsViewpager = binding.channelsViewpager
                progress.visibility = if (state == ChannelsLoading) View.VISIBLE else View.GONE
                channelsViewpager.visibility = if (state != ChannelsLoading) View.VISIBLE else View.GONE
                if (state is InitialTabSelected) {
                    channelsViewpager.setCurrentItem(state.tab.ordinal, false)
                }
                Unit
            }
            // Kind 10 builds a trimmed full name: first and last give "First Last", first only
            // gives "First", and neither gives an empty string. Contexts that are not members
            // produce null contact info.
            10 -> {
                val viewModel = targetRef as ContactFormViewModel
                val userContext = o as UserContext
                val contactInfoData = viewModel.contactInfo
                // Throws if the use case was never injected
                viewModel.getContactInfoUseCase
                val member = (userContext as? MemberContext)?.session?.member
                val contactInfo = if (member != null) {
                    val builder = StringBuilder()
                    val firstName = member.firstName
                    if (firstName != null) {
                        builder.append("$firstName ")
                    }
                    val lastName = member.lastName
                    if (lastName != null) {
                        builder.append(lastName)
                    }
                    val fullName = builder.toString().trim()
                    ContactInfo(fullName, member.email)
                } else {
                    null
                }
                // name and email are overwritten only for a member, but contactInfo is posted even
                // when null. Any pending request is sent only after the form state is posted and
                // userContextLoaded is set.
                if (contactInfo != null) {
                    viewModel.name = contactInfo.name
                    viewModel.email = contactInfo.email
                }
                contactInfoData.k(contactInfo)
                viewModel.formState.k(viewModel.currentFormState())
                viewModel.userContextLoaded = true
                val pending = viewModel.pendingContactRequest
                if (pending != null) {
                    viewModel.sendContactRequest(pending)
                }
                Unit
            }
            // Kind 11 ignores null messages. Each message type maps to a string resource, with
            // text, count or name as format arguments. The result is shown as a long toast using
            // fragment.X() as context.
            11 -> {
                val fragment = targetRef as ChannelDetailFragment
                val message = o as ChannelMessage?
                if (message != null) {
                    val context = fragment.X()
                    val text = when (message) {
                        is ChannelTextMessage -> fragment.getString(2132017291, message.text)
                        is ChannelCountMessage -> fragment.getString(2132017290, message.count.toString())
                        is ChannelPlainMessage -> fragment.getString(2132017289)
                        is FavoriteAdded -> fragment.getString(2132018153, message.name)
                        is FavoriteRemoved -> fragment.getString(2132018156, message.name)
                        FavoriteAddedDefault -> fragment.getString(2132017419)
                        FavoriteRemovedDefault -> fragment.getString(2132017425)
                        is FavoriteAddFailed -> fragment.getString(2132018155, message.name)
                        is FavoriteRemoveFailed -> fragment.getString(2132018158, message.name)
                        FavoriteAddFailedDefault -> fragment.getString(2132017421)
                        FavoriteRemoveFailedDefault -> fragment.getString(2132017427)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    Toast.makeText(context, text, Toast.LENGTH_LONG).show()
                }
                Unit
            }
            // Kind 12: Anonymous calls onAnonymousUser, LoggedIn launches a coroutine in
            // viewModelScope, and any other UserContext throws NoWhenBranchMatchedException.
            12 -> {
                val viewModel = targetRef as UserContextViewModel
                val userContext = o as UserContext
                if (userContext == Anonymous) {
                    viewModel.onAnonymousUser()
                } else {
                    if (userContext !is LoggedIn) {
                        throw NoWhenBranchMatchedException()
                    }
                    viewModel.viewModelScope.launch(block = LoggedInUserCoroutine(viewModel, userContext, null))
                }
                Unit
            }
            // Kind 13 calls b() on each of the first c slots of the vector's backing array. Slots
            // past c are never touched.
            13 -> {
                val vector = targetRef as k0.e_2
                val items = vector.a
                val size = vector.c
                for (index in 0 until size) {
                    (items[index] as S0.T_2).b()
                }
                Unit
            }
            // Kinds 14 and 17 return the target unchanged and ignore the argument, acting as
            // constant suppliers.
            14 -> {
                targetRef
            }
            // Kind 15 forwards the Int argument to A together with gridScope.d.
            15 -> {
                val gridScope = targetRef as I.l_2
                gridScope.A(o as Int, gridScope.d)
            }
            // Kind 16 negates the drag delta and proceeds only when d() allows a negative delta
            // and c() allows a positive one; otherwise it returns zero. The delta builds up in h
            // until its magnitude passes 0.5 pixels.
            16 -> {
                val gridState = targetRef as I.v_2
                var delta = -(o as Float)
                var consumed = 0.0f
                if ((!(delta < 0.0f) || gridState.d()) && (!(delta > 0.0f) || gridState.c())) {
                    if (!(Math.abs(gridState.h) <= 0.5f)) {
                        F.a_2.c("entered drag with non-zero pending scroll")
                    }
                    gridState.d = true
                    gridState.h += delta
                    if (Math.abs(gridState.h) > 0.5f) {
                        val pending = gridState.h
                        val pendingPixels = Math.round(pending)
                        // The rounded pixel shift is tried on the current layout info. If approach
                        // info c exists, it must also accept the shift, or nothing is applied.
                        val layoutInfo = ((gridState.f as i0.G0_2).value as I.o_2).d(pendingPixels, !gridState.b)
                        var applied: I.o_2? = null
                        if (layoutInfo != null) {
                            val approachInfo = gridState.c
                            if (approachInfo != null) {
                                val shiftedApproach = approachInfo.d(pendingPixels, true)
                                if (shiftedApproach != null) {
                                    gridState.c = shiftedApproach
                                    applied = layoutInfo
                                }
                            } else {
                                applied = layoutInfo
                            }
                        }
                        // On success, the shifted layout is installed and v is written to signal
                        // the change. On failure, k?.k() runs. Either way, h(...) receives the
                        // amount taken out of h.
                        if (applied != null) {
                            gridState.f(applied, gridState.b, true)
                            gridState.v.value = Unit
                            gridState.h(pending - gridState.h, applied)
                        } else {
                            gridState.k?.k()
                            gridState.h(pending - gridState.h, gridState.g())
                        }
                    }
                    // Any leftover above 0.5 is dropped from both the delta and h. Returning
                    // -consumed puts the sign back into the caller's convention: a 0.3 drag from h
                    // 0 applies nothing yet and returns -0.3.
                    if (!(Math.abs(gridState.h) <= 0.5f)) {
                        delta -= gridState.h
                        gridState.h = 0.0f
                    }
                    consumed = delta
                }
                -consumed
            }
            17 -> {
                targetRef
            }
            18 -> {
                (targetRef as J.t_2).c(o as Int)
            }
            // Kind 19 works like kind 16 but for the list state, using the fields g, e, c, r and
            // j, and without setting a drag flag before accumulating.
            19 -> {
                val listState = targetRef as J.x_2
                var delta = -(o as Float)
                var consumed = 0.0f
                if ((!(delta < 0.0f) || listState.d()) && (!(delta > 0.0f) || listState.c())) {
                    if (!(Math.abs(listState.g) <= 0.5f)) {
                        F.a_2.c("entered drag with non-zero pending scroll")
                    }
                    listState.g += delta
                    if (Math.abs(listState.g) > 0.5f) {
                        val pending = listState.g
                        val pendingPixels = pending.roundToInt()
                        val layoutInfo = ((listState.e as i0.G0_2).value as J.m_2).d(pendingPixels, !listState.b)
                        var applied: J.m_2? = null
                        if (layoutInfo != null) {
                            val approachInfo = listState.c
                            if (approachInfo != null) {
                                val shiftedApproach = approachInfo.d(pendingPixels, true)
                                if (shiftedApproach != null) {
                                    listState.c = shiftedApproach
                                    applied = layoutInfo
                                }
                            } else {
                                applied = layoutInfo
                            }
                        }
                        // As in the grid branch, r is written only when a shifted layout was
                        // installed. The method h always receives the consumed part of the pending
                        // amount.
                        if (applied != null) {
                            listState.f(applied, listState.b, true)
                            listState.r.value = Unit
                            listState.h(pending - listState.g, applied)
                        } else {
                            listState.j?.k()
                            listState.h(pending - listState.g, listState.g())
                        }
                    }
                    if (!(Math.abs(listState.g) <= 0.5f)) {
                        delta -= listState.g
                        listState.g = 0.0f
                    }
                    consumed = delta
                }
                -consumed
            }
            // Kind 20 calls K.G_2 on an H_2 state with argument 0; kind 21 calls it on a Q_2 state
            // with argument 2.
            20 -> {
                val state = targetRef as K.H_2
                K.G_2(state, 0)
            }
            21 -> {
                val state = targetRef as K.Q_2
                K.G_2(state, 2)
            }
            // Kind 22 returns true when no registry was captured; otherwise it returns the result
            // of the registry's c check for the argument.
            22 -> {
                val registry = targetRef as s0.g?
                if (registry != null) registry.c(o) else true
            }
            // Kind 23 collects each visited node's J into a list held by the Ref, creating the
            // list on first use. Returning SkipSubtreeAndContinueTraversal means a matched node's
            // descendants are never visited.
            23 -> {
                val collected = targetRef as Ref.ObjectRef<Any?>
                val node = o as U0.G0_2
                val prefetchState = (node as K.n0_2).J
                @Suppress("UNCHECKED_CAST")
                var list = collected.element as MutableList<K.V_2>?
                if (list != null) {
                    list.add(prefetchState)
                } else {
                    list = mutableListOf(prefetchState)
                }
                collected.element = list
                U0.F0_2.SkipSubtreeAndContinueTraversal
            }
            // Kind 24 turns a pixel delta into pages by dividing by pager.n(), using 0 when n() is
            // 0, and rounds half up. With n() 300 and delta 450 that is 2 pages, so from j() 3 it
            // stores i(5) into s.
            24 -> {
                val pagerScope = targetRef as L.J_2
                val delta = o as Float
                val pager = pagerScope.b
                val pageDelta = (if (pager.n() != 0) delta / pager.n() else 0.0f).roundToInt()
                val page = pager.i(pager.j() + pageDelta)
                pager.s.o(page)
                Unit
            }
            // Kind 25 calls c(false) on the drawer first, if one exists. It then maps ordinals
            // 0..6 to navigation ids, and any other ordinal returns without navigating or
            // tracking.
            25 -> {
                val menuHandler = targetRef as DrawerMenuHandler
                val destination = o as NavDestination
                val drawerLayout = menuHandler.drawerLayout as DrawerLayout?
                drawerLayout?.c(false)
                val activity = menuHandler.activity as MainActivity
                val destinationId = when (destination.ordinal) {
                    0 -> 2131362126
                    1 -> 2131362884
                    2 -> 2131362644
                    3 -> 2131362894
                    4 -> 2131362555
                    5 -> 2131362989
                    6 -> 2131362737
                    else -> return Unit
                }
                val currentDestination = activity.navController.b.f()
                // Navigating again to the current destination is skipped, and so is the
                // interaction event. Only the first destination gets NavOptions that use its own
                // id as the pop-up target with the inclusive flag.
                if (currentDestination == null || destinationId != currentDestination.b.a) {
                    val navOptions = if (destinationId == 2131362126) {
                        androidx.navigation.NavOptions(false, false, 2131362126, true, false, -1, -1, -1, -1)
                    } else {
                        null
                    }
                    activity.navController.c(destinationId, null, navOptions)
                    val mainViewModel = activity.mainViewModel
                    // This mapping must stay in the same ordinal order as the id mapping above so
                    // the tracked destination matches the one navigated to.
                    val trackedDestination = when (destination.ordinal) {
                        0 -> Destination.CHANNELS
                        1 -> Destination.PLAYLISTS
                        2 -> Destination.SHOWS
                        3 -> Destination.PREMIUM
                        4 -> Destination.LIKES
                        5 -> Destination.SETTINGS
                        6 -> Destination.MY_ACCOUNT
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val useCase = mainViewModel.notifyMainNavigationInteractionUseCase
                    val eventManager = useCase.eventManager as InteractionEventManager
                    eventManager.scope.launch(block = NavigateMain(eventManager, trackedDestination, null))
                }
                Unit
            }
            // Kind 26 calls e on the argument with key app.state2.I_2.c and a cursor H_2 value
            // built from handle.a() with Middle and true.
            26 -> {
                val handle = targetRef as a0.k_2
                (o as c1.k_2).e(app.state2.I_2.c, app.state2.H_2(P.N_2.Cursor, handle.a(), app.state2.G_2.Middle, true))
                Unit
            }
            // Kind 27 clamps the delta so the offset stays within [0, b.l()] and returns the
            // amount actually applied. At offset 90 with maximum 100, a delta of 20 becomes 10 and
            // the offset becomes 100.
            27 -> {
                val scrollerPosition = targetRef as P.D0_2
                var delta = o as Float
                val requested = scrollerPosition.a() + delta
                val maximum = scrollerPosition.b
                if (requested > maximum.l()) {
                    delta = maximum.l() - scrollerPosition.a()
                } else if (requested < 0.0f) {
                    delta = -scrollerPosition.a()
                }
                val newOffset = scrollerPosition.a() + delta
                scrollerPosition.a.m(newOffset)
                delta
            }
            // Kind 28 shows the loading indicator while loading. It hides the buttons as INVISIBLE
            // rather than GONE, so their space stays laid out.
            28 -> {
                val fragment = targetRef as TourFragment
                val state = o as TourState
                val loading = state is TourLoading
                val binding = fragment.binding
                val loadingIndicator = binding.loadingIndicator
                loadingIndicator.visibility = if (loading) View.VISIBLE else View.GONE
                val buttonLayout = binding.buttonLayout
                buttonLayout.visibility = if (loading) View.INVISIBLE else View.VISIBLE
                if (state is TourError) {
                    // Error reasons 0 and 2 share one message; an ordinal beyond 2 throws
                    // NoWhenBranchMatchedException.
                    val messageId = when (state.reason.ordinal) {
                        0 -> 2132017428
                        1 -> 2132017412
                        2 -> 2132017428
                        else -> throw NoWhenBranchMatchedException()
                    }
                    Toast.makeText(fragment.X(), messageId, Toast.LENGTH_LONG).show()
                }
                Unit
            }
            else -> {
                // Any kind not matched above, not just 29, refreshes the playlist view model.
                val viewModel = targetRef as PlaylistDetailViewModel
                viewModel.refresh()
                Unit
            }
        }
    }
}
