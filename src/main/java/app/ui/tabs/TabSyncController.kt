/*
 * Holds five untyped fields whose meaning depends on which constructor built the instance, and
 * each method casts them to the types its own role needs. The tab constructor pairs a TabLayout, a
 * ViewPager2 and a page descriptor: attach wires page callbacks, a tab listener and an adapter
 * observer, then updateTabs rebuilds the titles. The ripple constructor keeps an animated alpha
 * and a stack of active interactions, which handleInteraction updates and drawStateLayer paints.
 * The banner constructor serves applyState and setVisibleAnimated through a text view, while
 * execute, openConnection and processPointerEvent read fields that the no-argument constructor
 * leaves null until they are assigned.
 */
package app.ui.tabs

import app.debug.ActionHandler
import actions.RawPointerEvent
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import animation.AnimatedFloat
import animation.AnimatedFloats
import animation.Easings
import animation.TweenAnimationSpec
import billing.BillingFailed
import billing.BillingState
import billing.GuestLimitReached
import billing.Hidden
import billing.Loading
import channels.ChannelPage
import app.ui.channels.ChannelPageDescriptor
import channels.ChannelPages
import collections.LongSparseMap
import com.obrezo.app.R
import com.obrezo.app.ui.channelBrowsing.ChannelsNavigatorFragment
import com.obrezo.app.ui.playlistBrowsing.PlaylistsNavigatorFragment
import com.google.android.material.tabs.TabLayout
import coroutines.CoroutineBuildersKt
import coroutines.CoroutineScope
import app.callbacks.StringBuilders
import geometry.Offsets
import geometry.Sizes
import graphics.ColorStop
import app.tasks.HostActivity
import interaction.DragCancelled
import interaction.DragStarted
import interaction.DragStopped
import interaction.FocusGained
import interaction.FocusLost
import interaction.HoverEnter
import interaction.HoverExit
import interaction.UserInteraction
import java.io.IOException
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import layout.HitResults
import layout.LayoutDrawScope
import layout.LayoutNode
import lazyinit.Lazy
import logging.Logger
import observers.AdapterChangeObserver
import platform.ScreenPositionMapper
import pointer.ContentSink
import pointer.HitPathRegistry
import pointer.PointerChange
import pointerinput.ChangeEventProducer
import ui.banner.PremiumBannerView
import premium.VisibilityEndAction
import recycler.RecyclerAdapterBase
import ripple.FadeInJob
import ripple.FadeOutJob
import ripple.RippleAlphaValues
import ripple.StateLayerSpecs
import tablayout.PagerTabSelectedListener
import tablayout.TabLayoutPageCallback
import app.util3.AppUtils

class TabSyncController {
    /**
     * The role of each field depends on the method reading it; host, for example, is read as a
     * HostActivity, TabLayout, ripple-alpha supplier, Logger or LayoutNode.
     */
    var host: Any? = null
    var view: Any? = null
    var source: Any? = null
    var adapter: Any? = null
    /**
     * Also reused: it marks the banner text as hidden, marks a ripple as bounded, blocks a second
     * attach, and guards processPointerEvent against nested calls.
     */
    var attached: Boolean = false

    constructor(
        host: HostActivity,
        view: TextView,
        source: View,
        firstCallback: Function0<*>,
        secondCallback: Function0<*>,
        thirdCallback: Function0<*>
    ) {
        this.host = host
        this.view = view
        this.source = source
        // The banner is built at once and attached starts true, so setVisibleAnimated does nothing
        // until applyState receives a state that is neither loading nor Hidden.
        adapter = AppUtils.createPremiumBanner(host, firstCallback, secondCallback, thirdCallback)
        attached = true
    }

    /**
     * Leaves adapter null and attached false, so no tabs appear until attach runs after the pager
     * has an adapter.
     */
    constructor(tabLayout: TabLayout, viewPager: ViewPager2, descriptor: ChannelPageDescriptor) {
        host = tabLayout
        view = viewPager
        source = descriptor
    }

    /**
     * view holds the state-layer alpha, starting at 0; source holds the stack of active
     * interactions; adapter, still null, will hold the interaction currently shown.
     */
    constructor(bounded: Boolean, rippleAlpha: Function0<*>) {
        attached = bounded
        host = rippleAlpha
        view = AnimatedFloats.create(0.0f)
        source = ArrayList<UserInteraction>()
    }

    constructor()

    fun attach() {
        val tabLayout = host as TabLayout
        val viewPager = view as ViewPager2
        // Both checks run before any listener is registered, so a failed attach registers nothing
        // on the tab layout or the pager.
        check(!attached) { "TabLayoutMediator is already attached" }
        adapter = viewPager.adapter
        check(adapter != null) { "TabLayoutMediator attached before ViewPager2 has an adapter" }
        attached = true

        // Add our custom OnPageChangeCallback to the ViewPager
        viewPager.registerOnPageChangeCallback(TabLayoutPageCallback(tabLayout))
        // Now we'll add a tab selected listener to set ViewPager's current item
        tabLayout.addOnTabSelectedListener(PagerTabSelectedListener(viewPager, 1))
        // Now we'll populate ourselves from the pager adapter, adding an observer
        val mediatorOnAdapterChanged = AdapterChangeObserver(this, 1)
        (adapter as RecyclerAdapterBase).registerAdapterDataObserver(mediatorOnAdapterChanged)

        // Update our TabLayout and ViewPager
        updateTabs()
        // An offset of 0.0f places the indicator exactly on the current page's tab.
        tabLayout.setScrollPosition(viewPager.currentItem, 0.0f, true)
    }

    fun drawStateLayer(scope: LayoutDrawScope, radius: Float, color: Long) {
        val alpha = ((view as AnimatedFloat).value as Number).toFloat()
        // An alpha of 0 or below draws nothing, so an idle layer does no canvas work.
        if (alpha > 0.0f) {
            val modulatedColor = ColorStop.withAlpha(color, alpha)
            // Bounded layers save the canvas, clip it to the scope's size and restore it in
            // finally, even if drawing throws; unbounded layers draw the same circle without
            // clipping.
            if (attached) {
                val width = Sizes.width(scope.size)
                val height = Sizes.height(scope.size)
                val drawContext = scope.canvasScope.drawContext
                val previousSize = drawContext.size
                drawContext.canvas.save()
                try {
                    // Bounded layers are clipped to the drawing area
                    drawContext.transform.drawContext.canvas.clipRect(0.0f, 0.0f, width, height, 1)
                    StringBuilders.drawCircle(scope, modulatedColor, radius, 0L, null, 124)
                } finally {
                    StringBuilders.restore(drawContext, previousSize)
                }
                return
            }
            StringBuilders.drawCircle(scope, modulatedColor, radius, 0L, null, 124)
        }
    }

    @Throws(IOException::class)
    fun execute(request: ActionHandler): NetworkResponse {
        var connection: HttpsURLConnection? = null
        try {
            val opened = openConnection(request)
            val body = request.body as String?
            connection = opened
            if (body != null) {
                opened.doOutput = true
                opened.outputStream.use { outputStream ->
                    outputStream.write(body.toByteArray(Charsets.UTF_8))
                }
            }
            (host as Logger).debug(view as String, "Sending request to: " + (request.uri as Uri))
            // Reading responseCode sends the request and waits for the reply; an I/O failure here
            // falls to the catch block, which disconnects and rethrows.
            val responseCode = opened.responseCode
            val headerFields = opened.headerFields
            // The lambda captures the connection, so whoever reads the response decides when
            // disconnect runs.
            val onClose = { connection?.disconnect() }
            // Every 2xx code takes the input stream. Every other code is handed the error
            // stream.
            if (responseCode in 200..299) {
                return NetworkResponse(request, responseCode, headerFields, opened.inputStream, onClose)
            }
            // A 404, or a 302 because redirects are not followed, lands here; errorStream can be
            // null when the server sent no body.
            return NetworkResponse(request, responseCode, headerFields, opened.errorStream, onClose)
        } catch (e: Exception) {
            connection?.disconnect()
            throw e
        }
    }

    /**
     * Treats source as a stack: start events push, end events remove their matching start, and the
     * layer shows the newest entry left. Example: a hover enter followed by a focus gained shows
     * focus; a focus lost then reverts to the hover and launches a fade-in to hoveredAlpha. Any
     * other interaction type returns without changes.
     */
    fun handleInteraction(interaction: UserInteraction, scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val interactions = source as ArrayList<UserInteraction>
        when (interaction) {
            is HoverEnter -> interactions.add(interaction)
            is HoverExit -> interactions.remove(interaction.enter)
            is FocusGained -> interactions.add(interaction)
            is FocusLost -> interactions.remove(interaction.focus)
            is DragStarted -> interactions.add(interaction)
            is DragStopped -> interactions.remove(interaction.start)
            is DragCancelled -> interactions.remove(interaction.start)
            else -> return
        }
        val newInteraction = interactions.lastOrNull()
        // An animation starts only when the top of the stack changes, so a duplicate end, or an
        // end whose start was never added, launches nothing.
        if (adapter as UserInteraction? != newInteraction) {
            if (newInteraction != null) {
                val rippleAlpha = (host as Function0<*>).invoke() as RippleAlphaValues
                val isHover = newInteraction is HoverEnter
                val targetAlpha = if (isHover) {
                    rippleAlpha.hoveredAlpha
                } else if (newInteraction is FocusGained) {
                    rippleAlpha.focusedAlpha
                } else if (newInteraction is DragStarted) {
                    rippleAlpha.draggedAlpha
                } else {
                    0.0f
                }
                // Hover keeps the default tween, while focus and drag switch to a tween built with
                // 45.
                var spec: TweenAnimationSpec = StateLayerSpecs.defaultTween
                if (!isHover) {
                    if (newInteraction is FocusGained) {
                        spec = TweenAnimationSpec(45, Easings.defaultEasing, 2)
                    } else if (newInteraction is DragStarted) {
                        spec = TweenAnimationSpec(45, Easings.defaultEasing, 2)
                    }
                }
                CoroutineBuildersKt.launch(scope, null, null, FadeInJob(this, targetAlpha, spec, null), 3)
            } else {
                val currentInteraction = adapter as UserInteraction?
                val defaultSpec: TweenAnimationSpec = StateLayerSpecs.defaultTween
                val spec =
                    if (currentInteraction !is HoverEnter && currentInteraction !is FocusGained && currentInteraction is DragStarted) {
                        TweenAnimationSpec(150, Easings.defaultEasing, 2)
                    } else {
                        defaultSpec
                    }
                CoroutineBuildersKt.launch(scope, null, null, FadeOutJob(this, spec, null), 3)
            }
            // Recorded after launching, so the next call compares against the interaction now
            // shown.
            adapter = newInteraction
        }
    }

    @Throws(IOException::class)
    fun openConnection(request: ActionHandler): HttpsURLConnection {
        // Both timeouts are 10000 ms; every header key and value must be a String, or the casts
        // throw.
        val connection = URL((request.uri as Uri).toString()).openConnection() as HttpsURLConnection
        connection.connectTimeout = 10000
        connection.readTimeout = 10000
        for (entry in (request.headers as Map<*, *>).entries) {
            connection.setRequestProperty(entry.key as String, entry.value as String)
        }
        // Redirects are not followed, so a 3xx reaches execute as a non-2xx response.
        connection.instanceFollowRedirects = false
        // The custom socket factory is set only when attached is true and the lazy SSLContext in
        // adapter resolves to non-null, and this check forces that lazy value; the factory itself
        // comes from the separate lazy held in source.
        if (attached && ((adapter as Lazy<*>).value as SSLContext?) != null) {
            connection.sslSocketFactory = (source as Lazy<*>).value as SSLSocketFactory
        }
        return connection
    }

    /**
     * Rebuilds every tab on each call, with titles chosen by the descriptor's mode: mode 0 indexes
     * ChannelPages.ALL, while any other mode maps positions 0 to 2 to fixed strings and gives
     * later positions an empty title.
     */
    fun updateTabs() {
        val tabLayout = host as TabLayout
        // Remove all the existing tabs
        tabLayout.removeAllTabs()
        val pagerAdapter = adapter as RecyclerAdapterBase?
        if (pagerAdapter != null) {
            val adapterCount = pagerAdapter.itemCount
            var i = 0
            while (i < adapterCount) {
                val tab = tabLayout.newTab()
                (source as ChannelPageDescriptor).let { obj ->
                    when (obj.mode) {
                        // An adapter with more items than ChannelPages.ALL makes this lookup
                        // throw.
                        0 -> (obj.owner as ChannelsNavigatorFragment).getString(
                            (ChannelPages.ALL[i] as ChannelPage).titleStringResId
                        )
                        else -> {
                            val playlistsNavigatorFragment = obj.owner as PlaylistsNavigatorFragment
                            when (i) {
                                0 -> playlistsNavigatorFragment.getString(R.string.copy_mylibrary)
                                1 -> playlistsNavigatorFragment.getString(R.string.settings_suggestions_title)
                                2 -> playlistsNavigatorFragment.getString(R.string.search_title)
                                else -> ""
                            }
                        }
                    }
                }.let { text -> tab.setText(text) }

                // Now adds the tab
                tabLayout.addTab(tab, false)
                i++
            }
            // Make sure we reflect the currently set ViewPager item
            if (adapterCount > 0) {
                // Clamps to the last tab: with 3 tabs and currentItem 5, tab 2 is selected, and no
                // selection is made when it already matches.
                val maxValidTabIndex = tabLayout.tabCount - 1
                val currItem = Math.min((view as ViewPager2).currentItem, maxValidTabIndex)
                if (currItem != tabLayout.selectedTabPosition) {
                    tabLayout.selectTab(tabLayout.getTabAt(currItem), true)
                }
            }
        }
    }

    /**
     * A nested call while one is running returns 0 without touching the event. In a hover event
     * every pointer is hit-tested; otherwise only pointers that just went down are, and each
     * non-empty hit list is registered under the pointer id.
     */
    fun processPointerEvent(event: RawPointerEvent, positionMapper: ScreenPositionMapper, isInBounds: Boolean): Int {
        val hitPathRegistry = view as HitPathRegistry
        // This is the same object passed to hitTest as the buffer, so clearing it after each
        // registration readies it for the next pointer.
        val hitResult = adapter as HitResults
        if (attached) {
            return 0
        }
        try {
            attached = true
            val processedEvent = (source as ChangeEventProducer).produce(event, positionMapper)
            val changes = processedEvent.changes as LongSparseMap
            // Without any pressed pointer the event counts as a hover
            var isHover = true
            for (i in 0 until changes.size()) {
                val change = changes.valueAt(i) as PointerChange
                // previousPressed counts too, so an event that releases a pointer is not treated
                // as a hover.
                if (change.pressed || change.previousPressed) {
                    isHover = false
                    break
                }
            }
            for (i in 0 until changes.size()) {
                val change = changes.valueAt(i) as PointerChange
                if (isHover || ContentSink.changedToDown(change)) {
                    (host as LayoutNode).hitTest(change.position, adapter as HitResults, change.type, true)
                    if (!hitResult.entries.isEmpty()) {
                        hitPathRegistry.addHitPath(change.id, hitResult, ContentSink.changedToDown(change))
                        hitResult.clear()
                    }
                }
            }
            val dispatched = hitPathRegistry.dispatchChanges(processedEvent, isInBounds)
            var movementConsumed = false
            // Bit 1 needs a change that both moved and was consumed. Example: a consumed move by
            // (3,0) sets bit 1, while a consumed press with no motion sets only bit 2, so with
            // dispatch as well the result is 1 | 4 = 5.
            if (!processedEvent.suppressMovementConsumption) {
                for (i in 0 until changes.size()) {
                    val change = changes.valueAt(i) as PointerChange
                    if (!Offsets.equals(ContentSink.positionChange(change, true), 0L) && change.isConsumed()) {
                        movementConsumed = true
                        break
                    }
                }
            }
            var anyChangeConsumed = false
            for (i in 0 until changes.size()) {
                if ((changes.valueAt(i) as PointerChange).isConsumed()) {
                    anyChangeConsumed = true
                    break
                }
            }
            // Bit 0: dispatched, bit 1: movement consumed, bit 2: any change consumed
            return (if (dispatched) 1 else 0) or
                ((if (movementConsumed) 1 else 0) shl 1) or
                ((if (anyChangeConsumed) 1 else 0) shl 2)
        } finally {
            attached = false
        }
    }

    /**
     * Skipped while attached marks the text as hidden. Fading in sets VISIBLE first so the alpha
     * change can be seen, and the end action receives the visible flag for when the fade finishes.
     */
    fun setVisibleAnimated(visible: Boolean) {
        val costsText = (view as TextView)
        if (attached) return
        costsText.clearAnimation()
        val targetAlpha = if (visible) 1f else 0f
        if (visible) costsText.visibility = View.VISIBLE
        costsText.animate()
            .alpha(targetAlpha)
            .withEndAction(VisibilityEndAction(visible, this))
            .start()
    }

    /**
     * Loading hides the text and returns before the banner is bound; Hidden hides the text but
     * still binds the banner; other states bind the banner and write a message into the text.
     */
    fun applyState(state: BillingState) {
        val costsText = (view as TextView)
        val resources: Context = host as HostActivity
        val isLoading = state is Loading

        fun updateVisibility(loading: Boolean) {
            // Rewritten on every call, so a later state that is neither loading nor Hidden clears
            // the flag and lets setVisibleAnimated run again; the text is not made visible here.
            attached = loading || state is Hidden
            if (attached) {
                costsText.visibility = View.GONE
            }
        }

        updateVisibility(isLoading)
        if (isLoading) {
            return
        }

        (adapter as PremiumBannerView).bind(state)

        if (state is Hidden) {
            return
        } else if (state is GuestLimitReached) {
            // Example: a GuestLimitReached with limit 5 formats that 5 into the guest-limit
            // message.
            costsText.text = resources.resources.getString(R.string.guest_limit_error, state.limit)
        } else if (state is BillingFailed) {
            costsText.text =
                resources.resources.getString(R.string.billing_error, state.code)
        } else {
            costsText.text = resources.resources.getString(R.string.an_error_occurred)
        }
    }
}
