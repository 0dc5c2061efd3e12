/*
 * Bundles many unrelated callbacks into one class whose behaviour is chosen by an integer type
 * code and an untyped target object set by the constructors. Each method casts target to the kind
 * it expects, so a method may only be called on an instance built for that kind, and a mismatched
 * pairing fails at the cast. The two interface methods shared by several kinds, accept and
 * onSuccess, branch on type: type 9 and type 2 take their own path, and every other type takes the
 * other. Parcel-backed instances keep a single read position, so readTimestamp and readScaledValue
 * consume bytes in whatever order they are called.
 */
package app.bridge

import analytics.DeviceIdListener
import analytics.PeerFactory
import analytics.SdkLog
import analytics.StoreFactory
import analytics.TrackerInstance
import android.media.browse.MediaBrowser
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.service.media.MediaBrowserService
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.webkit.WebView
import androidx.viewpager2.widget.ViewPager2
import animation.AnimationStates
import animation.DecaySpec
import api.ApiService
import banner.BannerManager
import app.billing.IapManager
import calls.ApiCalls
import cast.CastDeviceApi
import cast.CastDeviceClient
import cast.CastDeviceService
import cast.CastReceiverClient
import cast.CastReceiverService
import cast.CastResultCallback
import castlistener.ListenerRegistration
import castmedia.RemoteMediaState
import castsession.CastSessionInfo
import castsession.SessionCallback
import castui.SessionViewBinder
import com.obrezo.framework.networking.errors.HttpResponseException
import com.google.android.gms.common.api.ApiMetadata
import com.google.android.gms.common.api.ComplianceOptions
import com.google.android.gms.common.api.internal.v_2
import com.google.android.gms.internal.cast.zza
import com.google.android.gms.internal.cast.zzc
import com.google.android.gms.internal.cast.zzh
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource
import coroutines.CoroutineState
import errors.Failures
import featureflags.FeatureFlagsController
import gestures.PrefetchTask
import gestures.ScrollHandle
import inapp.InAppComponent
import java.lang.reflect.InvocationHandler
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.z_2
import lazylist.ListLayout
import lazylist.ListState
import lookup.RemoteFailure
import lookup.RemoteStatus
import network.HttpBody
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import outcome.Failed
import outcome.Outcome
import outcome.Succeeded
import pager.PageCommand
import player.ListenerAdapter
import player.PlayerContextUseCase
import playlist.FavoritesPlaylistManager
import playlist.PlaylistPlaybackStatusHolder
import app.playlists3.PlaylistsManager
import productconfig.ProductConfigController
import reflection.BoundaryProxies
import app.registration2.RegistrationPromptManager
import requests.RemoteCallBlock
import requests.RemoteLookupBlock
import screens.ScreenHost
import app.skip.TrackSkippingManager
import snapping.AnimationContinuation
import snapping.AnimationOutcome
import snapping.ApproachAnimator
import snapping.DecayAnimations
import snapshot.SnapshotFrame
import snapshots.Snapshots
import state.ObservableValue
import storage.PreferenceStore
import text.Strings
import trackinfo.ChannelPlayerContext
import trackinfo.PlayerContext
import trackinfo.TrackPlayerInfoStream
import units.SizeLimits
import units.UnitType
import units.UnitValue
import app.bootstrap.UserContextManager
import util.TextUnits
import util.ValueHolder
import viewcompat.ViewCommand
import webmessage.MessageListener
import webmessage.MessagePayload

class MultiTaskHandler :
    WebMessageListenerBoundaryInterface,
    PageCommand,
    ApproachAnimator,
    ViewCommand,
    v_2,
    OnSuccessListener<Any?> {

    // Selects which of the merged behaviours this instance serves.
    @JvmField
    val type: Int

    /**
     * Holds the object that the methods for the current type cast and act on. Its class depends
     * entirely on type, and instances made with the single-argument type constructor leave it null
     * until a caller assigns it.
     */
    @JvmField
    var target: Any? = null

    constructor(type: Int) {
        this.type = type
    }

    /**
     * Keeps only the id array, which the non-9 branch of accept writes into the outgoing parcel.
     * The api argument is not stored.
     */
    constructor(api: CastDeviceApi, deviceIds: Array<String>) {
        type = 25
        target = deviceIds
    }

    /**
     * General-purpose constructor for kinds that have no dedicated one, such as the type 7 port
     * wrappers that onPostMessage builds.
     */
    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    constructor(iapManager: IapManager) {
        type = 24
        target = iapManager
    }

    constructor(playerContextUseCase: PlayerContextUseCase) {
        type = 10
        target = playerContextUseCase
    }

    constructor(playlistPlaybackStatusHolder: PlaylistPlaybackStatusHolder) {
        type = 19
        target = playlistPlaybackStatusHolder
    }

    constructor(favoritesPlaylistManager: FavoritesPlaylistManager) {
        type = 22
        target = favoritesPlaylistManager
    }

    constructor(registrationPromptManager: RegistrationPromptManager) {
        type = 8
        target = registrationPromptManager
    }

    constructor(bannerManager: BannerManager) {
        type = 28
        target = bannerManager
    }

    constructor(trackSkippingManager: TrackSkippingManager) {
        type = 12
        target = trackSkippingManager
    }

    constructor(userContextManager: UserContextManager) {
        type = 26
        target = userContextManager
    }

    constructor(playlistsManager: PlaylistsManager) {
        type = 23
        target = playlistsManager
    }

    constructor(apiService: ApiService) {
        type = 27
        target = apiService
    }

    constructor(trackPlayerInfoStream: TrackPlayerInfoStream) {
        type = 11
        target = trackPlayerInfoStream
    }

    // Restores a parcel from its Base64 encoded form and rewinds it for reading.
    constructor(encoded: String) {
        type = 5
        val parcel = Parcel.obtain()
        target = parcel
        // Flag 0 selects the default Base64 alphabet. A malformed string throws here, before any
        // data is read.
        val bytes = Base64.decode(encoded, 0)
        parcel.unmarshall(bytes, 0, bytes.size)
        // unmarshall leaves the position at the end of the data, so rewinding is required; without
        // it the first readLong or readByte would fail for lack of data.
        parcel.setDataPosition(0)
    }

    override fun animate(
        scope: ScrollHandle,
        offset: Float,
        velocity: Float,
        onStep: (Float) -> Unit,
        continuation: AnimationContinuation,
    ): Any? {
        // Starts the decay from offset 0 with the given initial velocity, using the DecaySpec held
        // in target, and reports each frame's progress through onStep.
        val outcome = DecayAnimations.animateDecay(
            scope,
            offset,
            AnimationStates.create(0.0f, velocity, 28),
            target as DecaySpec,
            onStep,
            continuation,
        )
        // The suspension marker must be passed through unchanged so the coroutine machinery can
        // resume later; only a completed result is cast to AnimationOutcome.
        if (outcome === CoroutineState.COROUTINE_SUSPENDED) {
            return outcome
        }
        return outcome as AnimationOutcome
    }

    override fun accept(client: Any?, completion: Any?) {
        when (type) {
            // Receiver path: sends two calls on the receiver service, first with the
            // registration's stub plus metadata under code 18, then with metadata alone under code
            // 17. It completes the task with null straight away, without waiting for any reply.
            9 -> {
                val receiverClient = client as CastReceiverClient
                val source = completion as TaskCompletionSource<Any?>
                receiverClient.context
                val options = ComplianceOptions(true, -1, -1, 0)
                val service: zza = receiverClient.service as CastReceiverService
                val metadata = ApiMetadata(options)
                val stub = (target as ListenerRegistration).stub
                val parcel = service.zza()
                zzc.zze(parcel, stub)
                zzc.zzc(parcel, metadata)
                service.zzd(18, parcel)
                val service1: zza = receiverClient.service as CastReceiverService
                val metadata1 = ApiMetadata(options)
                val parcel1 = service1.zza()
                zzc.zzc(parcel1, metadata1)
                service1.zzd(17, parcel1)
                source.setResult(null)
            }
            else -> {
                val deviceClient = client as CastDeviceClient
                val source = completion as TaskCompletionSource<Any?>
                val callback = CastResultCallback(0, source)
                deviceClient.context
                val options = ComplianceOptions(true, -1, -1, 0)
                val service: zza = deviceClient.service as CastDeviceService
                val metadata = ApiMetadata(options)
                val deviceIds = target as Array<String>
                val parcel = service.zza()
                zzc.zze(parcel, callback)
                parcel.writeStringArray(deviceIds)
                zzc.zzc(parcel, metadata)
                service.zzd(5, parcel)
            }
        }
    }

    /**
     * Reads one long and inspects its low six bits. If they are 16 or more, those bits are
     * replaced by their value plus one. For example, low bits 16 become 17 with the upper bits
     * kept, while low bits 5 leave the value unchanged. This advances the parcel by eight bytes.
     */
    fun readTimestamp(): Long {
        val readLong = (target as Parcel).readLong()
        val low = 0x3fL and readLong
        return if (low >= 16L) (readLong and 0x3fL.inv()) or (low + 1L) else readLong
    }

    /**
     * Reads a one-byte unit tag followed, only for a recognised tag, by a float. Tags 1 and 2 map
     * to two distinct unit codes. Any other tag yields code 0, returns UNSPECIFIED and reads no
     * float, so what follows in the parcel is read starting from the next byte.
     */
    fun readScaledValue(): Long {
        val parcel = target as Parcel
        val unitByte = parcel.readByte()
        val unitType = when (unitByte.toInt()) {
            1 -> 4294967296L
            2 -> 8589934592L
            else -> 0L
        }
        if (UnitType.matches(unitType, 0L)) {
            return UnitValue.UNSPECIFIED
        }
        return TextUnits.create(unitType, parcel.readFloat())
    }

    /**
     * Returns true only when the current player context is a channel context whose channel id
     * equals id. Every other context, including a track context, returns false.
     */
    fun hasId(id: Long): Boolean {
        val context: PlayerContext = (target as PlayerContextUseCase).contextSource.current()
        val channelContext = if (context is ChannelPlayerContext) context else null
        if (channelContext == null) {
            return false
        }
        return channelContext.channel.id == id
    }

    fun stop() {
        (target as ScreenHost).controller.stop()
    }

    /**
     * The next index comes from the passed view's current item, but the page change is applied to
     * the pager stored in holder.d, and only when its M flag is set. It returns true whether or
     * not a page change was issued.
     */
    override fun advancePage(view: View): Boolean {
        val pager = view as ViewPager2
        val holder = target as com.google.firebase.messaging.s_2
        val next = pager.currentItem + 1
        val viewPager = holder.d as ViewPager2
        if (viewPager.M) {
            viewPager.e(next, true)
        }
        return true
    }

    /**
     * Maps the lookup outcome to one of three results. A success returns PRESENT without using the
     * body beyond a cast. A failure with an HTTP 404 returns MISSING. Any other failure is wrapped
     * in RemoteFailure rather than thrown.
     */
    suspend fun requestRemoteData(id: String): Any {
        val outcome = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            ApiCalls.execute(null, RemoteCallBlock(RemoteLookupBlock(this, id, null), null), continuation, 3)
        } as Outcome
        if (outcome is Succeeded) {
            outcome.value as HttpBody
            return RemoteStatus.PRESENT
        }
        // Outcome is expected to be either Succeeded or Failed; any other subtype ends in
        // NoWhenBranchMatchedException.
        if (outcome !is Failed) {
            throw NoWhenBranchMatchedException()
        }
        val error = outcome.error
        if (error is HttpResponseException && error.statusCode == 404) {
            return RemoteStatus.MISSING
        }
        return RemoteFailure(error)
    }

    /**
     * Advertises both message listening and array-buffer payloads, so onPostMessage may be handed
     * either string or binary messages.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    /**
     * Schedules a prefetch for every (item index, size limits) pair that the current layout
     * reports for line index, and returns the scheduled handles in the same order. The result is
     * empty when no layout exists yet.
     */
    fun invoke(index: Int): ArrayList<Any?> {
        val items = ArrayList<Any?>()
        val state = target as ListState
        val frame: SnapshotFrame? = Snapshots.current()
        val observer = frame?.readObserver()
        // The layout is read inside the current snapshot frame with its read observer, and the
        // finally block restores the previous frame even when scheduling throws.
        val previous = Snapshots.enter(frame)
        try {
            // A pending layout takes priority over the observed one, so a layout computed but not
            // yet published is still used.
            val layout = if (state.hasPendingLayout) {
                state.pendingLayout
            } else {
                (state.layoutState as ObservableValue).getValue() as ListLayout?
            }
            if (layout != null) {
                // One counter, set to 1, is shared by all prefetch tasks created for this line,
                // together with the same lines list and index.
                val counter = z_2(0)
                counter.a = 1
                val lines = layout.lineItems.invoke(index) as List<Pair<*, *>>
                val size = lines.size
                for (i in 0 until size) {
                    val pair = lines[i]
                    val prefetcher = state.prefetcher
                    val itemIndex = (pair.first as Number).toInt()
                    val limits = (pair.second as SizeLimits).packed
                    items.add(prefetcher.schedule(itemIndex, limits, false, PrefetchTask(null, counter, lines, index, layout)))
                }
            }
        } finally {
            Snapshots.restore(frame, previous, observer)
        }
        return items
    }

    /**
     * Sends a list, a single item or null to the browser result, according to the runtime type of
     * value. Each Parcel is rewound before decoding and recycled afterwards, so callers must not
     * reuse the parcels they pass in. Any other value, null included, sends null.
     */
    fun deliverResult(value: Any?) {
        val result = target as MediaBrowserService.Result<Any?>
        if (value is List<*>) {
            val items = ArrayList<MediaBrowser.MediaItem>(value.size)
            for (parcel in value as List<Parcel>) {
                parcel.setDataPosition(0)
                items.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel))
                parcel.recycle()
            }
            result.sendResult(items)
            return
        }
        if (value is Parcel) {
            value.setDataPosition(0)
            result.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(value))
            value.recycle()
            return
        }
        result.sendResult(null)
    }

    fun addListener(listener: (Any?) -> Unit) {
        (target as TrackPlayerInfoStream).listeners.add(ListenerAdapter(listener, 0))
    }

    /**
     * remove compares by equals, and a fresh adapter is built for the call, so a match depends on
     * ListenerAdapter's equality over the wrapped listener.
     */
    fun removeListener(listener: (Any?) -> Unit) {
        (target as TrackPlayerInfoStream).listeners.remove(ListenerAdapter(listener, 0))
    }

    /**
     * Throws if any pending callback exists, before touching the session callbacks. Otherwise it
     * calls refresh on each callback of kind 2 and skips every other kind.
     */
    fun closeAll() {
        val media = target as RemoteMediaState
        val iterator = media.pendingCallbacks.iterator()
        if (iterator.hasNext()) {
            throw Failures.unexpected(iterator)
        }
        // Iterating a CopyOnWriteArrayList walks a snapshot, so callbacks added or removed during
        // a refresh are not visited in this pass.
        for (callback in media.callbacks as CopyOnWriteArrayList<SessionCallback>) {
            when (callback.kind) {
                2 -> (callback.target as SessionViewBinder).refresh()
                else -> {}
            }
        }
    }

    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler,
    ) {
        // Each port is wrapped in a new type 7 handler whose target is the port interface. The
        // wrapper array matches the port count and is attached to whichever payload is built.
        val boundaryMessage = BoundaryProxies.castTo(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        val ports = boundaryMessage.ports
        val portHandlers = arrayOfNulls<MultiTaskHandler>(ports.size)
        for (i in ports.indices) {
            val port = MultiTaskHandler(7)
            port.target = BoundaryProxies.castTo(WebMessagePortBoundaryInterface::class.java, ports[i]) as WebMessagePortBoundaryInterface
            portHandlers[i] = port
        }
        val payload: MessagePayload?
        if (WebFeatureCheck.payloadFeature.isSupported()) {
            val boundaryPayload = BoundaryProxies.castTo(
                WebMessagePayloadBoundaryInterface::class.java,
                boundaryMessage.messagePayload,
            ) as WebMessagePayloadBoundaryInterface
            payload = when (boundaryPayload.type) {
                0 -> MessagePayload(boundaryPayload.asString, portHandlers)
                1 -> MessagePayload(boundaryPayload.asArrayBuffer, portHandlers)
                else -> null
            }
        } else {
            payload = MessagePayload(boundaryMessage.data, portHandlers)
        }
        if (payload != null) {
            val proxy: IsomorphicObjectBoundaryInterface =
                BoundaryProxies.castTo(JsReplyProxyBoundaryInterface::class.java, replyProxy) as JsReplyProxyBoundaryInterface
            // The reply proxy peer is created once per proxy object and reused afterwards, so
            // repeated messages from one frame share a single ReplyProxy.
            val peer = proxy.getOrCreatePeer(PeerFactory(proxy, 2)) as ReplyProxy
            (target as MessageListener).onPostMessage(view, payload, sourceOrigin, isMainFrame, peer)
        }
    }

    override fun onSuccess(result: Any?) {
        when (type) {
            // Runs when the device id becomes available. It logs the event, then fills in the
            // tracker state that depends on the id: profile and preference stores, the in-app
            // component, feature flags and product config. Each step runs only if that part is
            // still missing.
            2 -> {
                val deviceId = result as String?
                val listener = target as DeviceIdListener
                val config = listener.config
                config.c()
                val tag = Strings.append(StringBuilder(), config.a, ":async_deviceID")
                val message = "DeviceID initialized successfully!" + Thread.currentThread()
                SdkLog.verbose(tag, message)
                val instance = TrackerInstance.forConfig(listener.context, config)
                val context = instance.context
                val core = instance.core
                val accountId = core.config.a
                // With no controller manager, it logs and returns without creating stores or
                // components; a later success callback is needed to finish setup.
                if (core.controllerManager == null) {
                    instance.logger()
                    SdkLog.verbose(accountId + ":async_deviceID", "ControllerManager not set yet! Returning from deviceIDCreated()")
                } else {
                    val stores = core.storeRegistry
                    val cryptHandler = core.cryptHandler
                    StoreFactory.INSTANCE.prepare()
                    // Each store is created only if it is absent, and every new store is also
                    // registered with the sync component, so a repeated callback does not add
                    // duplicates.
                    if (stores.profileStore == null) {
                        val profileStore = StoreFactory.createProfileStore(context, cryptHandler, deviceId, accountId)
                        stores.profileStore = profileStore
                        (instance.core.syncComponent.stores as ArrayList<Any?>).add(profileStore)
                    }
                    if (stores.preferenceStore == null) {
                        val storeName = StoreFactory.storeName(2, deviceId, accountId)
                        val preferenceStore = PreferenceStore(StoreFactory.preferences(context, storeName))
                        stores.preferenceStore = preferenceStore
                        (instance.core.syncComponent.stores as ArrayList<Any?>).add(preferenceStore)
                    }
                    if (instance.core.controllerManager.inAppComponent == null) {
                        instance.logger()
                        val inAppTag = Strings.concat(accountId, ":async_deviceID")
                        val inAppMessage = "Initializing InAppFC after Device ID Created = " + deviceId
                        SdkLog.verbose(inAppTag, inAppMessage)
                        val coreState = instance.core
                        coreState.controllerManager.inAppComponent = InAppComponent(
                            instance.context,
                            coreState.config,
                            deviceId,
                            coreState.storeRegistry,
                            coreState.storeProvider,
                        )
                    }
                    val featureFlags: FeatureFlagsController? = instance.core.controllerManager.featureFlags
                    // Feature flags are initialised only when they have no device id yet and have
                    // not been initialised; a null or empty deviceId is still assigned here.
                    if (featureFlags != null && TextUtils.isEmpty(featureFlags.deviceId)) {
                        instance.logger()
                        val flagsTag = Strings.concat(accountId, ":async_deviceID")
                        val flagsMessage = "Initializing Feature Flags after Device ID Created = " + deviceId
                        SdkLog.verbose(flagsTag, flagsMessage)
                        if (!featureFlags.initialized) {
                            featureFlags.deviceId = deviceId
                            featureFlags.init()
                        }
                    }
                    val productConfig: ProductConfigController? = instance.core.controllerManager.productConfig
                    if (productConfig != null) {
                        val settings = productConfig.settings as ValueHolder
                        if (TextUtils.isEmpty(settings.value as String?)) {
                            instance.logger()
                            val configTag = Strings.concat(accountId, ":async_deviceID")
                            val configMessage = "Initializing Product Config after Device ID Created = " + deviceId
                            SdkLog.verbose(configTag, configMessage)
                            // Product config, unlike feature flags, also requires a non-empty
                            // deviceId, and it is skipped while another initialisation is in
                            // progress, as shown by the atomic flag.
                            if (!(productConfig.initializing as AtomicBoolean).get() && !TextUtils.isEmpty(deviceId)) {
                                settings.value = deviceId
                                productConfig.initialize()
                            }
                        }
                    }
                    instance.logger()
                    SdkLog.verbose(
                        accountId + ":async_deviceID",
                        "Got device id from DeviceInfo, notifying user profile initialized to SyncListener",
                    )
                    val syncComponent = instance.core.syncComponent
                    // A null device id is reported to the sync listener through
                    // handleMissingDeviceId; a non-null id produces only the log line above.
                    if (deviceId == null) {
                        (syncComponent.listener as DeviceIdListener).handleMissingDeviceId()
                    }
                }
            }
            else -> {
                // Every other type treats target as cast session information and result as an
                // optional Bundle. The bundle is passed on only when zzh.zza is set; otherwise the
                // success is ignored.
                val session = target as CastSessionInfo
                val bundle = result as Bundle?
                if (zzh.zza) {
                    zzh.zza(
                        session.context,
                        session.castOptions,
                        session.mediaRouter,
                        session.sessionManager,
                        session.analyticsLogger,
                    ).zzc(bundle)
                }
            }
        }
    }
}
