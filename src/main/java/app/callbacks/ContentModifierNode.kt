/*
 * Wraps a player view model as a layout delegate and attaches a draw node taken from the selected
 * flag, which is placeable or, when usePending is set, pendingPlaceable. onAttach records the
 * layout direction, attaches the drawer and creates the delegate. updateDelegate and
 * onLayoutDirectionChange store new settings and push them through PlayerViewModel.update. A new
 * channels adapter read in onObservedReadsChanged drops the drawer and rebuilds it, and
 * cachedDrawer holds the attached entry so it can be removed or re-added.
 */
package app.callbacks

import app.draw.DrawNode
import app.interaction.InteractionEmitter
import app.node.CompositionLocalConsumerNode
import app.node.DelegatingLayoutNode
import app.node.NodeChainEntry
import app.node.NodeChainUtils
import app.node.ObserverNode
import app.player.AlignmentSpec
import app.player.ContentScaleSpec
import app.player.DensitySpec
import app.player.Orientation
import app.player.PlayerViewModel
import app.unit.LayoutDirection

class ContentModifierNode : DelegatingLayoutNode(), CompositionLocalConsumerNode, ObserverNode {
    var contentScale: ContentScaleSpec? = null
    var orientation: Orientation? = null
    var clipToBounds: Boolean = false
    var alignment: AlignmentSpec? = null
    var paintSource: InteractionEmitter? = null
    var density: DensitySpec? = null
    /**
     * Chooses which flag's draw node is used; each path reads pendingPlaceable when true and
     * placeable otherwise.
     */
    var usePending: Boolean = false
    var placeable: BooleanFlag? = null
    var delegate: PlayerViewModel? = null
    var cachedDrawer: NodeChainEntry? = null
    var lastKey: ChannelsAdapter? = null
    var pendingPlaceable: BooleanFlag? = null
    var usesLtr: Boolean = false

    override fun shouldAutoInvalidate(): Boolean = false

    override fun onObservedReadsChanged() {
        val kChannelName = NodeChainUtils.currentValueOf(this, NodeLocals.channelsAdapter) as ChannelsAdapter?
        if (kChannelName != lastKey) {
            lastKey = kChannelName
            pendingPlaceable = null
            cachedDrawer?.let { removeDelegate(it) }
            cachedDrawer = null
            refreshDrawer()
            delegate?.update(if (usePending) pendingPlaceable else placeable,
                density, alignment, orientation, contentScale, paintSource, clipToBounds, usesLtr)
        }
    }

    /**
     * Attaches at most one draw entry: with no cache it registers read observation when usePending
     * is set, then adds the selected flag's draw node only if that node is not attached yet, while
     * a null flag or an attached node leaves cachedDrawer null.
     */
    fun refreshDrawer() {
        if (cachedDrawer == null) {
            if (usePending) {
                NodeChainUtils.observeReads(this, NodeCallback(this, 1))
            }
            val key = if (usePending) pendingPlaceable else placeable
            if (key != null) {
                val entry = key.drawNode
                if (!entry.node.isAttached) {
                    addDelegate(entry)
                    cachedDrawer = entry
                    return
                }
            }
        } else {
            // A cached entry is re-added only when its node is detached, as after onDetach; the
            // cast requires the cached entry to be a DrawNode.
            if (!(cachedDrawer as DrawNode).node.isAttached) {
                addDelegate(cachedDrawer as NodeChainEntry)
            }
        }
    }

    override fun onDetach() {
        // The reference is kept so the next refreshDrawer can add the same entry again.
        cachedDrawer?.let { removeDelegate(it) }
    }

    /**
     * Gives false only for a right-to-left layout whose orientation is not Vertical, e.g. Rtl with
     * Horizontal gives false and Rtl with Vertical gives true; a detached node counts as Ltr.
     */
    fun isLayoutLtr(): Boolean {
        val direction = if (isAttached) NodeChainUtils.requireLayoutNode(this).layoutDirection else LayoutDirection.Ltr
        return direction != LayoutDirection.Rtl || orientation == Orientation.Vertical
    }

    override fun onLayoutDirectionChange() {
        val ltr = isLayoutLtr()
        // Only a flip of the computed value resends the current settings through updateDelegate,
        // which recomputes usesLtr itself.
        if (usesLtr != ltr) {
            usesLtr = ltr
            val contentScale = contentScale
            val layoutData = this.orientation
            val key = if (usePending) pendingPlaceable else placeable
            val clipToBounds = clipToBounds
            val alignment = alignment
            val paintSource = paintSource
            updateDelegate(key, density, alignment, layoutData, contentScale, paintSource, usePending, clipToBounds)
        }
    }

    override fun onAttach() {
        // Direction is set before the view model is built so it starts with the current value.
        usesLtr = isLayoutLtr()
        refreshDrawer()
        if (delegate == null) {
            val contentScale = contentScale
            val key = if (usePending) pendingPlaceable else placeable
            val alignment = alignment
            val layoutData = this.orientation
            val clipToBounds = clipToBounds
            val ltr = usesLtr
            val paintSource = paintSource
            val density = density
            delegate = PlayerViewModel(key, density, alignment, layoutData, contentScale, paintSource, clipToBounds, ltr).also {
                addDelegate(
                    it
                )
            }
        }
    }

    fun updateDelegate(
        key: BooleanFlag?,
        density: DensitySpec?,
        alignment: AlignmentSpec?,
        orientation: Orientation?,
        contentScale: ContentScaleSpec?,
        paintSource: InteractionEmitter?,
        usePending: Boolean,
        clipToBounds: Boolean
    ) {
        this.contentScale = contentScale
        this.orientation = orientation
        var usePendingChanged = false
        if (this.usePending != usePending) {
            this.usePending = usePending
            usePendingChanged = true
        }
        var placeableChanged = false
        if (this.placeable != key) {
            this.placeable = key
            placeableChanged = true
        }
        // The drawer is rebuilt when usePending flips, or when placeable changes while it is the
        // selected flag; e.g. a new key with usePending true only stores placeable and keeps the
        // drawer.
        if (usePendingChanged || (placeableChanged && !usePending)) {
            cachedDrawer?.let { removeDelegate(it) }
            cachedDrawer = null
            refreshDrawer()
        }
        this.clipToBounds = clipToBounds
        this.alignment = alignment
        this.paintSource = paintSource
        this.density = density
        usesLtr = isLayoutLtr()
        delegate?.update(if (this.usePending) pendingPlaceable else this.placeable,
            density, alignment, orientation, contentScale, paintSource, clipToBounds, usesLtr)
    }
}
