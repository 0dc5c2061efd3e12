/*
 * Thin static forwarders over newer platform accessibility, media-routing, back-gesture, velocity
 * and text APIs, where each method passes its arguments to one call on the given object and
 * returns the result unchanged. The object holds no state, so calls can come in any order from any
 * caller. @JvmStatic lets Java code call each method on the class directly. The only method that
 * builds anything converts the app's RouteListing into a platform RouteListingPreference.
 */
package compat

import android.graphics.Rect
import android.media.MediaRoute2Info
import android.media.MediaRouter2
import android.media.RouteListingPreference
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import android.window.BackEvent

object AccessibilityCompat {

    @JvmStatic
    fun scrollInDirectionAction(): AccessibilityNodeInfo.AccessibilityAction {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION
    }

    @JvmStatic
    fun getAxisVelocity(tracker: VelocityTracker, axis: Int): Float {
        return tracker.getAxisVelocity(axis)
    }

    @JvmStatic
    fun getBoundsInWindow(info: AccessibilityNodeInfo, rect: Rect) {
        // Writes into the caller's rect instead of returning a new one, so the caller must supply
        // and own a Rect.
        info.getBoundsInWindow(rect)
    }

    @JvmStatic
    fun getContainerTitle(info: AccessibilityNodeInfo): CharSequence? {
        return info.containerTitle
    }

    @JvmStatic
    fun getDeduplicationIds(info: MediaRoute2Info): Set<String> {
        return info.deduplicationIds
    }

    @JvmStatic
    fun getScaledMaximumFlingVelocity(configuration: ViewConfiguration, inputDeviceId: Int, axis: Int, source: Int): Int {
        return configuration.getScaledMaximumFlingVelocity(inputDeviceId, axis, source)
    }

    @JvmStatic
    fun getScaledMinimumFlingVelocity(configuration: ViewConfiguration, inputDeviceId: Int, axis: Int, source: Int): Int {
        return configuration.getScaledMinimumFlingVelocity(inputDeviceId, axis, source)
    }

    @JvmStatic
    fun getType(info: MediaRoute2Info): Int {
        return info.type
    }

    @JvmStatic
    fun isNodeDataSensitive(info: AccessibilityNodeInfo): Boolean {
        return info.isAccessibilityDataSensitive
    }

    @JvmStatic
    fun isRequestFromAccessibilityTool(manager: AccessibilityManager): Boolean {
        return manager.isRequestFromAccessibilityTool
    }

    @JvmStatic
    fun getProgress(backEvent: BackEvent): Float {
        return backEvent.progress
    }

    @JvmStatic
    fun setEventDataSensitive(event: AccessibilityEvent, sensitive: Boolean) {
        event.setAccessibilityDataSensitive(sensitive)
    }

    @JvmStatic
    fun setNodeDataSensitive(info: AccessibilityNodeInfo, sensitive: Boolean) {
        info.setAccessibilityDataSensitive(sensitive)
    }

    @JvmStatic
    fun setLineHeight(view: TextView, unit: Int, lineHeight: Float) {
        view.setLineHeight(unit, lineHeight)
    }

    @JvmStatic
    fun setRouteListingPreference(router: MediaRouter2, preference: RouteListingPreference?) {
        // A null preference is passed straight through to the router.
        router.setRouteListingPreference(preference)
    }

    @JvmStatic
    fun showSystemOutputSwitcher(router: MediaRouter2): Boolean {
        return router.showSystemOutputSwitcher()
    }

    @JvmStatic
    fun getSwipeEdge(backEvent: BackEvent): Int {
        return backEvent.swipeEdge
    }

    /**
     * Only routeId and selectionBehavior are copied from each listing item; flags and subtext are
     * always 0 and the custom subtext message is always null, whatever the source item holds.
     */
    @JvmStatic
    fun toPlatformPreference(listing: RouteListing): RouteListingPreference {
        // Items keep the listing's order; an empty listing yields a preference with an empty item
        // list.
        val list = ArrayList<RouteListingPreference.Item>()
        for (item in listing.items) {
            list.add(
                RouteListingPreference.Item.Builder(item.routeId).setFlags(0).setSubText(0)
                    .setCustomSubtextMessage(null).setSelectionBehavior(item.selectionBehavior).build()
            )
        }
        // No linked item component is set, and useSystemOrdering is copied unchanged from the
        // listing.
        return RouteListingPreference.Builder().setItems(list).setLinkedItemComponentName(null)
            .setUseSystemOrdering(listing.useSystemOrdering).build()
    }

    @JvmStatic
    fun getTouchX(backEvent: BackEvent): Float {
        return backEvent.touchX
    }

    @JvmStatic
    fun getTouchY(backEvent: BackEvent): Float {
        return backEvent.touchY
    }
}
