/*
 * Lets one class serve many unrelated callback interfaces: a constructor fixes the int kind and
 * fills target, and each callback casts target to the one type its role expects. Typed
 * constructors pair a fixed kind with their argument, the kind-only constructor builds its own
 * target, and the (kind, flag) constructor leaves target null for the caller to set. Only get()
 * branches on kind; every other method assumes the instance was built for its role. Calling a
 * method on an instance built for another role fails with a ClassCastException at the first cast.
 */
package app.adapter

import accessibility.LegacyNodeProvider
import accessibility.NodeInfo
import accessibility.NodeProviderApi26
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import androidx.activity.result.ActivityResult
import androidx.core.widget.NestedScrollView
import banners.BannerManager
import callbacks.StateCallback
import com.android.billingclient.api.ProxyBillingActivityV2
import com.appsflyer.AppsFlyerConversionListener
import com.obrezo.app.ui.auth.login.LoginFragment
import com.google.android.gms.common.api.internal.v_2
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.internal.fido.zzs
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.tasks.TaskCompletionSource
import app.player.CompositeWrapper
import core.FragmentChecks
import app.debug.TaggedHolder
import coroutines.Continuation2
import app.core2.DispatchHelper
import fido.CredentialCallback
import fido.FidoClient
import app.member.FollowedShowsSync
import fragments.FragmentHolder
import handlers.TaskDispatcher
import inject.InstanceHolder
import inject.InstanceProvider
import app.view2.InsetsListener
import java.lang.reflect.Field
import java.util.concurrent.CopyOnWriteArrayList
import logging.DebugLogger
import media.GlobalRouter
import media.GroupRouteInfo
import media.RouteController
import media.RouteDescriptor
import models.ProvidedService
import packages.PackageAvailableChecker
import playback.DisplayNowPlayingInfoManager
import playback.KeepScreenOnManager
import app.playback5.NetworkQualityRepository
import result.ResultCallback
import app.data.schedule.ScheduledEventManager
import app.search.SearchState
import app.search.SearchViewModel
import services.ContextServices
import session.SessionHolder
import shows.ShowRepository
import tasks.SuccessListener
import votes.TrackVoteManager

/**
 * Shared callback object: [kind] selects the role and [target] holds the object each role works on.
 */
open class ObjectDispatcher :
    InstanceProvider,
    ResultCallback,
    SearchState,
    AppsFlyerConversionListener,
    SuccessListener,
    InsetsListener,
    v_2<Any?, Any?>,
    StateCallback {
    /**
     * Fixed at construction and read only by get() here; typed constructors assign constants, such
     * as 12 for a ShowRepository.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable, so the (kind, flag) constructor can leave it null and a caller can fill it later;
     * each callback casts it without a null or type check.
     */
    @JvmField
    var target: Any? = null

    /**
     * flag is ignored; target stays null until it is assigned.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Asks the target's playlist search use case for 10 results starting at offset, and passes the
     * continuation on, so the call may suspend. For example, offset 20 requests the page that
     * follows the first 20 results.
     */
    override fun searchPage(offset: Long, continuation: Continuation2, query: String): Any? {
        return (target as SearchViewModel).searchPlaylistsUseCase.execute(query, offset, 10L, continuation)
    }

    /**
     * Wraps the completion source in a CredentialCallback so the service call completes that task;
     * target must hold the creation options, as the (FidoClient, options) constructor sets them.
     */
    override fun accept(client: Any?, completion: Any?) {
        val fidoClient = client as zzp
        val source = completion as TaskCompletionSource<*>
        val callback = CredentialCallback(source)
        (fidoClient.service as zzs).zzc(callback, target as PublicKeyCredentialCreationOptions)
    }

    /**
     * Sends the billing response code to the activity's receiver, logs any unexpected outcome,
     * then closes the proxy activity.
     */
    override fun onResult(o: Any?) {
        val activity = target as ProxyBillingActivityV2
        val result = o as ActivityResult
        val data = result.data
        val responseCode = zzc.zzh(data, "ProxyBillingActivityV2").a
        val receiver = activity.U
        // With no receiver, nothing is sent, but logging and finish() still run.
        if (receiver != null) {
            receiver.send(responseCode, data?.extras)
        }
        val resultCode = result.resultCode
        // Logs unless the result is RESULT_OK (-1) with a response code of 0. For example, a
        // cancelled dialog gives resultCode 0 and is logged.
        if (resultCode != -1 || responseCode != 0) {
            zzc.zzn(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: $resultCode and billing's responseCode: $responseCode",
            )
        }
        // Runs on every path, so the proxy activity never stays open after a result.
        activity.finish()
    }

    fun addExtraData(
        message: Int,
        preferenceHistoryFactory: NodeInfo?,
        preferenceStore: String?,
        args: Bundle?,
    ) {
        return
    }

    /**
     * Forwards the selection to the wrapper only when withDelete is true.
     */
    fun onSelectionChanged(message: Int, withDelete: Boolean) {
        val wrapper = target as CompositeWrapper
        if (withDelete) {
            wrapper.select(message)
            return
        }
    }

    fun createNodeInfo(args: Int): NodeInfo? {
        return null
    }

    fun findFocusedNode(focus: Int): NodeInfo? {
        return null
    }

    /**
     * Handles two controllers. A change from the pending controller with a descriptor becomes a
     * new GroupRouteInfo, which is announced before the pending selection is cleared. A change
     * from the selected route's controller refreshes the descriptor and the group's members.
     * Updates from any other controller are ignored.
     */
    fun onRoutesChanged(fragmentTransaction: RouteController, mediaType: RouteDescriptor?, updateFirebase: Collection<*>) {
        if (fragmentTransaction === (target as GlobalRouter).pendingController && mediaType != null) {
            val curNavItem = (target as GlobalRouter).pendingRouteSelection.provider
            val string = mediaType.getId()
            // The provider and descriptor id give the route its unique id, so the new
            // GroupRouteInfo is keyed like other routes of that provider.
            val D = (target as GlobalRouter).assignRouteUniqueId(curNavItem, string)
            val synFake = GroupRouteInfo(curNavItem, string, D)
            synFake.setDescriptor(mediaType)
            // The notification receives the pending selection before it is nulled, so clearing
            // both pending fields must come after it.
            if ((target as GlobalRouter).selectedRoute !== synFake) {
                (target as GlobalRouter).notifyRouteChange(
                    target as GlobalRouter,
                    synFake,
                    (target as GlobalRouter).pendingController,
                    3,
                    true,
                    (target as GlobalRouter).pendingRouteSelection,
                    updateFirebase,
                )
                (target as GlobalRouter).pendingRouteSelection = null
                (target as GlobalRouter).pendingController = null
                return
            }
            return
        }
        // Only the currently selected controller's updates get past this point.
        if (fragmentTransaction === (target as GlobalRouter).selectedRouteController) {
        } else {
            return
        }
        // A null descriptor skips the refresh but still lets group members update below.
        if (mediaType != null) {
            (target as GlobalRouter).updateRouteDescriptor((target as GlobalRouter).selectedRoute, mediaType)
        }
        // asGroup() returns null for a route that is not a group, in which case the member list is
        // left alone.
        val r = (target as GlobalRouter).selectedRoute.asGroup()
        r?.updateRoutes(updateFirebase)
    }

    /**
     * Kind 7 builds ContextServices around the held Context, and kind 27 verifies the held
     * LoginFragment and returns it. Every other kind returns a new ProvidedService.
     */
    override fun get(): Any? {
        when (kind) {
            7 -> {
                val context = (target as InstanceHolder).instance as Context
                val helper = DispatchHelper(19)
                val dispatcher = TaskDispatcher(18)
                return ContextServices(context, helper, dispatcher)
            }
            27 -> {
                val fragment = (target as FragmentHolder).instance as LoginFragment
                FragmentChecks.verify(fragment)
                return fragment
            }
            else -> {
                // The cast result is unused; it only throws when target is not a DispatchHelper.
                target as DispatchHelper
                return ProvidedService()
            }
        }
    }

    fun performAction(i: Int, i2: Int, bundle: Bundle?): Boolean {
        return false
    }

    /**
     * The attribution and conversion callbacks only log through the DebugLogger that the kind-18
     * constructor creates.
     */
    override fun onAppOpenAttribution(map: Map<String, String>?) {
        (target as DebugLogger).log("OnAppOpenAttribution = $map")
    }

    override fun onAttributionFailure(s: String?) {
        (target as DebugLogger).log("OnConversionDataFail = $s")
    }

    override fun onConversionDataFail(s: String?) {
        (target as DebugLogger).log("OnConversionDataFail = $s")
    }

    override fun onConversionDataSuccess(map: Map<String, Any>?) {
        (target as DebugLogger).log("OnConversionDataSuccess = $map")
    }

    /**
     * The task result is ignored; any success moves the session holder to state 1.
     */
    override fun onSuccess(o: Any?) {
        (target as SessionHolder).updateState(1)
    }

    /**
     * A zero velocity returns false without touching the scroller. Otherwise the running animation
     * is aborted first, so the new fling starts from rest. The velocity is truncated, so 1234.9f
     * flings at 1234.
     */
    override fun startFling(velocity: Float): Boolean {
        if (velocity == 0.0f) {
            return false
        }
        stopFling()
        (target as NestedScrollView).fling(velocity.toInt())
        return true
    }

    /**
     * The sign of the view's vertical scroll factor is flipped before it is returned.
     */
    override fun getScrollFactor(): Float {
        return -(target as NestedScrollView).verticalScrollFactorCompat
    }

    override fun stopFling() {
        (target as NestedScrollView).mScroller.abortAnimation()
    }

    /**
     * fidoClient is not stored; only the options are kept, for accept().
     */
    constructor(fidoClient: FidoClient?, options: PublicKeyCredentialCreationOptions?) {
        kind = 26
        target = options
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(showRepository: ShowRepository) {
        kind = 12
        target = showRepository
    }

    constructor(packageAvailableChecker: PackageAvailableChecker) {
        kind = 3
        target = packageAvailableChecker
    }

    constructor(displayNowPlayingInfoManager: DisplayNowPlayingInfoManager) {
        kind = 5
        target = displayNowPlayingInfoManager
    }

    constructor(trackVoteManager: TrackVoteManager) {
        kind = 19
        target = trackVoteManager
    }

    constructor(followedShowsManager: FollowedShowsSync) {
        kind = 11
        target = followedShowsManager
    }

    constructor(bannerManager: BannerManager) {
        kind = 0
        target = bannerManager
    }

    constructor(qualitySettingsManager: NetworkQualityRepository) {
        kind = 2
        target = qualitySettingsManager
    }

    constructor(scheduledEventManager: ScheduledEventManager) {
        kind = 14
        target = scheduledEventManager
    }

    constructor(keepScreenOnManager: KeepScreenOnManager) {
        kind = 4
        target = keepScreenOnManager
    }

    constructor(ctPreference: TaggedHolder) {
        kind = 6
        target = ctPreference
    }

    /**
     * Builds a default target for the given kind. Kind 18 gets a tagged logger and kind 24 gets a
     * CompositeWrapper. Kind 22 gets a node provider bound to this instance, picked by whether the
     * SDK level is at least 26. Any other kind gets an empty CopyOnWriteArrayList.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            18 -> target = DebugLogger("AppsFlyerConversionListenerImpl")
            22 -> target = if (Build.VERSION.SDK_INT >= 26) {
                NodeProviderApi26(this)
            } else {
                LegacyNodeProvider(this)
            }
            24 -> target = CompositeWrapper(2)
            else -> target = CopyOnWriteArrayList<Any?>()
        }
    }

    /**
     * The detector is created with a null Handler; kind 17.
     */
    constructor(context: Context?, listener: GestureDetector.SimpleOnGestureListener?) {
        kind = 17
        target = GestureDetector(context, listener, null)
    }

    /**
     * setAccessible(true) runs once here, so later reflective access through the field skips Java
     * language access checks.
     */
    constructor(field: Field) {
        kind = 21
        target = field
        field.isAccessible = true
    }
}
