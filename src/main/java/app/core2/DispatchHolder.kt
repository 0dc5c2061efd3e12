/*
 * Packs many unrelated roles into one class whose three untyped slots, first, second and third,
 * are read according to the integer kind fixed at construction. Each secondary constructor fills
 * the slots for one role and chains to the four-argument constructor with that role's kind. The
 * role's methods cast the slots back to the types they expect, so a method works only on an
 * instance built for its role; on any other instance the casts fail with ClassCastException. Roles
 * include an object pool, a lock-guarded event queue over EventDatabase, Cast remote calls, media
 * extractor selection, layout node-set routing, lazy navigation arguments, a canvas parameter
 * facade and several suspend use-case helpers. Several slots also serve as caches filled on first
 * use: the event database, the parsed screen arguments, the chosen extractor and the last posted
 * lifecycle dispatch.
 */
package app.core2

import account.UserAccount
import analytics.CrashAnalytics
import analytics.MarketingAnalytics
import analytics.PushAnalytics
import android.content.ClipDescription
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.os.RemoteException
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.X_2
import apicall.ApiCalls
import base.ApiFailure
import base.ApiResult
import base.ApiSuccess
import base.ApplicationScope
import base.PagedResult
import billing.GoogleTransactionProcessor
import app.billing.IapManager
import castapi.CastApiClient
import castapi.MessageListener
import castdevice.CastDeviceClient
import castdevice.CastDeviceService
import catalog.ProductsResponse
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.common.api.ApiMetadata
import com.google.android.gms.common.api.ComplianceOptions
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.B_2
import com.google.android.gms.internal.cast.zzc
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.encoders.EncodingException
import com.google.firebase.messaging.s_2
import compare.OrderComparator
import container.Container
import dbtables.EventTable
import di.ScopedProvider
import drawing.CanvasScope
import encoding.FieldEncoder
import entry.EntryPoint
import eventdb.EventDatabase
import executors.TaskExecutors
import expand.AutoExpandPlayerUseCase
import extract.DataInput
import extract.ExtractorRegistry
import extract.MediaExtractor
import factory.ComponentFactory
import frames.FrameCallback
import graphics.CanvasTarget
import hashing.FastMap
import holder.Holder
import inapp.AssetsStore
import inappcleanup.CleanupCallback
import inputcontent.ContentInfoSource
import jsonutil.JsonMaps
import layout.InvalidationKind
import layout.LayoutItem
import layout.SortedNodeSet
import layoutsets.NodeSet
import app.logfile.TaggedLogger
import mediautil.MediaChecks
import navargs.NavArgsLookup
import navargs.ScreenArgs
import output.TrackOutputSink
import playback.PlaybackScope
import playback.TrackPlayerInfoStream
import playchannel.PlayChannelUseCase
import player.GetPlayerContextUseCase
import player.PlayChannelTask
import player.StopUseCase
import pools.ObjectPool
import pools.SimpleObjectPool
import protoenc.ProtoWriterContext
import provider.InstanceSource
import recycling.InstanceFactory
import recycling.InstanceResetter
import recycling.Recyclable
import renewal.RenewalResult
import requests.RequestTracker
import resolve.ResolveChannelsUseCase
import results.ResultHelpers
import runtime.TransportService
import scheduling.EventScheduler
import sdkcore.CoreServices
import sdkcore.DeviceDetails
import sdkcore.PrefsStore
import sdkcore.SdkLogger
import search.SearchRepository
import searchcall.GuardedSearchCall
import searchcall.SearchCall
import shared.BatchState
import shared.DelegateProvider
import shared.PrefsBackedStore
import signup.SendSignupEmailCompleteAnalyticsUseCase
import store.EventRecords
import subscription.SubscriptionChecks
import timeouts.RequestTimeout
import timing.UptimeSource
import tostring.ValueNode
import upload.JobServiceScheduler
import upload.SchedulerSettings
import upload.UploadRunner
import upload.WorkStarter
import upstream.ByteReader
import wiring.CachedProvider

import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.PriorityQueue
import java.util.UUID
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

import org.json.JSONException
import org.json.JSONObject

/**
 * Multi-purpose holder; [kind] selects which role the instance plays and how
 * [first], [second] and [third] are interpreted.
 */
class DispatchHolder :
    ObjectPool,
    RemoteCall<Any, Any>,
    OnCompleteListener<Any?>,
    ComponentFactory,
    Lazy<Any?>,
    ContentInfoSource {
    /**
     * Slot whose meaning depends on kind; for example it holds the instance factory for kind 1,
     * the instance config for kind 4 and the extractor registry for kind 6.
     */
    @JvmField
    var first: Any?
    @JvmField
    var second: Any?
    @JvmField
    var third: Any?
    @JvmField
    val kind: Int

    /**
     * Every other constructor chains here. It stores the slots exactly as given, with no checks,
     * so each role's slot layout is set only by the constructor that chains to this one.
     */
    constructor(arg: Any?, arg1: Any?, arg2: Any?, type: Int) {
        kind = type
        first = arg
        second = arg1
        third = arg2
    }

    /**
     * Kinds 7, 16 and 24 get fixed slot contents. Any other kind, including the 0 used by
     * getInstance, builds the frame pipeline and the two task runners in the else branch.
     */
    constructor(type: Int) : this(null, null, null, type) {
        when (type) {
            7 -> {
                // Both slots refer to the same shared empty list.
                first = Collections.EMPTY_LIST
                second = first
            }
            16 -> {
                first = FastMap()
            }
            24 -> {
                // Kind 24 keeps three node sets that routeItem fills and that isQueued and
                // hasPending inspect. The first two receive items by invalidation category, and
                // the third receives scoped items.
                first = NodeSet()
                second = NodeSet()
                third = NodeSet()
            }
            else -> {
                // The pipeline ends up reachable as first → Container → Holder → SinkConsumer
                // wrapping the FrameSink, which is the exact chain that forwardEvent casts
                // through.
                val container = Container(16)
                val holder = Holder(18, false)
                val processor = FrameProcessor(null)
                processor.upstream = null
                processor.downstream = null
                processor.active = true
                processor.runner = null
                processor.runner = TaskRunner()
                // The inner router wraps the processor and starts with one null handler entry for
                // each handled frame type.
                val router = FrameRouter(processor)
                router.handlers = EnumMap<FrameType, Any?>(FrameType::class.java)
                router.filters = EnumMap<FrameType, Any?>(FrameType::class.java)
                val handledTypes = FrameRouter.HANDLED_TYPES
                // The loop reads exactly the first 18 entries of HANDLED_TYPES, so that array must
                // hold at least 18 elements.
                for (index in 0 until 18) {
                    val frameType = handledTypes[index]
                    @Suppress("UNCHECKED_CAST")
                    (router.handlers as EnumMap<FrameType, Any?>).put(frameType, null)
                }
                // Only the first entry of FILTERED_TYPES is registered as a filter.
                val filteredType = FrameRouter.FILTERED_TYPES[0]
                @Suppress("UNCHECKED_CAST")
                (router.filters as EnumMap<FrameType, Any?>).put(filteredType, null)
                // A second router wraps the first; the sink is built on the outer router, and the
                // callback is built on the sink.
                val outerRouter = FrameRouter(router)
                val sink = FrameSink(outerRouter)
                val callback = FrameCallback(sink)
                val subscribers = ArrayList<Any?>()
                sink.subscribers = subscribers
                // The collector starts not started, with no pending or last frame, all three
                // timestamps at Long.MIN_VALUE and both states at 1, before it is wired to the
                // callback.
                val collector = SessionFrameCollector()
                collector.started = false
                collector.pendingFrame = null
                collector.lastFrame = null
                collector.sessionStart = Long.MIN_VALUE
                collector.sessionEnd = Long.MIN_VALUE
                collector.lastActivity = Long.MIN_VALUE
                collector.sessionState = 1
                collector.appState = 1
                collector.callback = callback
                if (collector.frames == null) {
                    collector.frames = HashMap()
                }
                // The frame map is cleared and then seeded with six frame types mapped to null, so
                // its keys are exactly the frame types the collector holds.
                collector.frames.clear()
                collector.frames.put(FrameType.SESSION_INFO, null)
                collector.frames.put(FrameType.APP_STATE, null)
                collector.frames.put(FrameType.APP_INFO, null)
                collector.frames.put(FrameType.REPORTED_ID, null)
                collector.frames.put(FrameType.DEVICE_PROPERTIES, null)
                collector.frames.put(FrameType.SESSION_ID, null)
                collector.flushed = AtomicBoolean(false)
                // The collector joins the subscriber list that was attached to the sink above, and
                // the sink is then exposed through the SinkConsumer placed in the holder.
                subscribers.add(collector)
                holder.value = SinkConsumer(sink)
                container.content = holder
                first = container
                // The core runner orders queued work with a PriorityQueue of initial capacity 4
                // and OrderComparator(7), delegates to a RootExecutor and is kept in third.
                val coreRunner = TaskRunner(ThreadNames.nameFor(ThreadKind.CORE), false)
                coreRunner.queue = null
                coreRunner.queue = PriorityQueue(4, OrderComparator(7))
                coreRunner.delegate = RootExecutor()
                third = coreRunner
                // The data runner has no queue of its own and delegates to the core runner; it is
                // kept in second.
                val dataRunner = TaskRunner(ThreadNames.nameFor(ThreadKind.DATA_PROCESSOR), false)
                dataRunner.queue = null
                dataRunner.delegate = coreRunner
                second = dataRunner
            }
        }
    }

    /**
     * Kind 17 puts the account id in first, the device details in second and the context, held
     * weakly, in third. This layout is what triggerPreferences reads, and once the context has
     * been collected it returns null.
     */
    constructor(
        context: Context,
        accountId: String,
        deviceInfo: DeviceDetails
    ) : this(
        accountId,
        deviceInfo,
        WeakReference(context),
        17
    )

    /**
     * Kind 12: pauseOrStop reads the stream from first, the pause handler from second and the stop
     * use case from third.
     */
    constructor(
        trackPlayerInfoStream: TrackPlayerInfoStream,
        pauseUseCase: BatchState,
        stopUseCase: StopUseCase
    ) : this(trackPlayerInfoStream, pauseUseCase, stopUseCase, 12)

    /**
     * Kind 21: cleanupOldAssets reads the cleanup store from first, the assets store from second
     * and the legacy store from third.
     */
    constructor(
        cleanupStrategy: PrefsBackedStore,
        preloaderStrategy: PrefsHolder,
        inAppAssetsStore: AssetsStore,
        legacyInAppsStore: PrefsHolder
    ) : this(cleanupStrategy, inAppAssetsStore, legacyInAppsStore, 21)

    constructor(
        marketingAnalytics: MarketingAnalytics,
        pushAnalytics: PushAnalytics,
        sendSignupEmailCompleteAnalyticsUseCase: SendSignupEmailCompleteAnalyticsUseCase
    ) : this(marketingAnalytics, pushAnalytics, sendSignupEmailCompleteAnalyticsUseCase, 2)

    /**
     * Kind 18 creates its own tagged logger, which processPendingPurchases reads from third.
     */
    constructor(
        iapManager: IapManager,
        googleTransactionProcessor: GoogleTransactionProcessor
    ) : this(iapManager, googleTransactionProcessor, TaggedLogger("ProcessPendingPurchasesUseCase"), 18)

    constructor(
        restartChannelPlaybackWhenLiveShowIsOnUseCase: s_2,
        applicationCoroutineScope: ApplicationScope,
        mainDispatcher: CoroutineDispatcher
    ) : this(restartChannelPlaybackWhenLiveShowIsOnUseCase, applicationCoroutineScope, mainDispatcher, 14)

    /**
     * Kind 13: runInScope launches its work in the playback scope held in third.
     */
    constructor(
        playChannelUseCase: PlayChannelUseCase,
        autoExpandPlayerIfNeededUseCase: AutoExpandPlayerUseCase,
        playbackCoroutineScope: PlaybackScope
    ) : this(playChannelUseCase, autoExpandPlayerIfNeededUseCase, playbackCoroutineScope, 13)

    /**
     * Kind 20: searchChannels reads the repository from first, the resolver from second and the
     * crash analytics from third.
     */
    constructor(
        searchRepository: SearchRepository,
        resolveChannelsUseCase: ResolveChannelsUseCase,
        crashAnalytics: CrashAnalytics
    ) : this(searchRepository, resolveChannelsUseCase, crashAnalytics, 20)

    /**
     * The arguments are reordered here: the stream goes to first, the use case to second and a new
     * empty LinkedHashMap to third.
     */
    constructor(
        getPlayerContextUseCase: GetPlayerContextUseCase,
        trackPlayerInfoStream: TrackPlayerInfoStream
    ) : this(trackPlayerInfoStream, getPlayerContextUseCase, LinkedHashMap<Any?, Any?>(), 25)

    /**
     * Kind 4 leaves third null, so getDatabase can create the database lazily on first use.
     */
    constructor(
        config: CleverTapInstanceConfig,
        ctLockManager: LockManager
    ) : this(config, ctLockManager, null, 4)

    /**
     * The slots are reordered: services go to first, config to second and context to third.
     */
    constructor(
        context: Context?,
        config: CleverTapInstanceConfig?,
        services: CoreServices?
    ) : this(services, config, context, 15)

    /**
     * Kind 29: a no-argument Handler binds to the Looper of the constructing thread. Third starts
     * null and later holds the most recently posted dispatch.
     */
    constructor(provider: LifecycleOwner) : this(LifecycleRegistry(provider), Handler(), null, 29)

    constructor(
        navArgsClass: KClass<*>,
        argumentProducer: () -> Any?
    ) : this(navArgsClass, argumentProducer, null, 23)

    /**
     * Kind 5 builds a random nonce, a code verifier and a scope set that always contains "openid".
     */
    constructor(permissions: Collection<*>?) : this(null, null, null, 5) {
        val nonce = UUID.randomUUID().toString()
        // The range is inclusive at both ends, so the verifier length is any value from 43 to 128.
        val codeVerifierLength = IntRange(43, 128).random()
        // These are the 66 unreserved characters used for PKCE code verifiers.
        val allowedCharacters = ('a'..'z') + ('A'..'Z') + ('0'..'9') + '-' + '.' + '_' + '~'
        val codeVerifier = List(codeVerifierLength) { allowedCharacters.random() }.joinToString("")
        // A UUID string is 36 characters with no spaces, so the nonce passes this part; require
        // throws IllegalArgumentException if either check fails.
        val isValidNonce = !(nonce.isEmpty() || nonce.indexOf(' ') >= 0)
        require(isValidNonce && EntryPoint.isValidCodeVerifier(codeVerifier))
        // A null permission collection yields just {"openid"}. Duplicates collapse because the
        // values go into a set, which is then wrapped unmodifiable.
        val permissionSet = if (permissions != null) HashSet<Any?>(permissions) else HashSet<Any?>()
        permissionSet.add("openid")
        first = Collections.unmodifiableSet(permissionSet)
        second = nonce
        third = codeVerifier
    }

    /**
     * Kind 6: initExtractor later stores the chosen extractor in second and the current DataInput
     * in third.
     */
    constructor(registry: ExtractorRegistry?) : this(registry, null, null, 6)

    /**
     * Kind 3 keeps the canvas scope in third, and first holds a Holder that refers back to this
     * instance.
     */
    constructor(drawScope: CanvasScope?) : this(null, null, drawScope, 3) {
        first = Holder(this, 4)
    }

    /**
     * The arguments are reordered: the factory goes to first, the resetter to second and the pool
     * to third, which is the layout acquire and release rely on.
     */
    constructor(
        pool: SimpleObjectPool?,
        factory: InstanceFactory?,
        resetter: InstanceResetter?
    ) : this(factory, resetter, pool, 1)

    /**
     * Kind 27 builds the value printer that toString formats.
     */
    constructor(className: String?) : this(className, null, null, 27) {
        // Head node of the linked list of values printed by toString().
        val head = ValueNode(12, false)
        // Second keeps the head node, which toString skips, and third starts at the same node.
        third = head
        second = head
    }

    /**
     * Reuses a pooled instance when the pool has one; otherwise it creates a new one through the
     * factory and logs the creation only when VERBOSE logging is enabled for the "FactoryPools"
     * tag.
     */
    override fun acquire(): Any? {
        var instance = (third as SimpleObjectPool).acquire()
        if (instance == null) {
            val created = (first as InstanceFactory).create()
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + created.javaClass)
            }
            instance = created
        }
        // A Recyclable is marked as not released as it leaves the pool, and release sets the flag
        // back to true.
        if (instance is Recyclable) {
            instance.stateVerifier().released = false
        }
        return instance
    }

    /**
     * The flag is set and the resetter runs before the pool sees the instance, so anything the
     * pool hands out again has already been reset. The pool's own result is returned.
     */
    override fun release(instance: Any?): Boolean {
        if (instance is Recyclable) {
            instance.stateVerifier().released = true
        }
        (second as InstanceResetter).reset(instance)
        return (third as SimpleObjectPool).release(instance)
    }

    override fun getInputContentInfo(): Any? {
        return null
    }

    /**
     * The ContentInfoSource view reads the content URI from first, the description from second and
     * the link URI from third.
     */
    override fun getContentUri(): Uri? {
        return first as Uri?
    }

    override fun requestPermission() {
    }

    override fun getLinkUri(): Uri? {
        return third as Uri?
    }

    /**
     * Each call builds a new object from the three providers. Kind 22 yields a TransportService,
     * and every other kind yields a JobServiceScheduler.
     */
    override fun get(): Any {
        when (kind) {
            22 -> {
                val wallClock = WallClockSource(19)
                val uptime = UptimeSource(18)
                val scheduler = (first as ScopedProvider).get() as EventScheduler
                val uploader = (second as CachedProvider).get() as UploadRunner
                val workStarter = (third as DelegateProvider).get() as WorkStarter
                return TransportService(wallClock, uptime, scheduler, uploader, workStarter)
            }
            else -> {
                // In this branch third must be a WallClockSource whose get returns
                // SchedulerSettings.
                val context = (first as InstanceSource).get() as Context
                val eventRecords = (second as InstanceSource).get() as EventRecords
                val settings = (third as WallClockSource).get() as SchedulerSettings
                return JobServiceScheduler(context, eventRecords, settings)
            }
        }
    }

    override fun getDescription(): ClipDescription? {
        return second as ClipDescription?
    }

    /**
     * The first read invokes the producer in second to get a Bundle and calls the class's static
     * fromBundle with it. The result is cached in third, so later reads return it without calling
     * the producer again.
     */
    override val value: Any?
        get() {
            val navArgsClass = first as KClass<*>
            val cached = third as ScreenArgs?
            if (cached == null) {
                @Suppress("UNCHECKED_CAST")
                val arguments = (second as () -> Any?).invoke() as Bundle?
                val methodCache = NavArgsLookup.methodCache
                // The reflected Method is cached per class in the shared
                // NavArgsLookup.methodCache, so the lookup by reflection happens once for each
                // class.
                var method = methodCache.get(navArgsClass) as Method?
                if (method == null) {
                    // Only the first entry of NavArgsLookup.signature is used as the parameter
                    // list. getMethod throws NoSuchMethodException if the class has no public
                    // fromBundle with that parameter.
                    method = navArgsClass.java.getMethod("fromBundle", *Arrays.copyOf(NavArgsLookup.signature, 1))
                    methodCache.put(navArgsClass, method)
                }
                // The receiver is null because fromBundle is invoked as a static method.
                val args = method.invoke(null, arguments) as ScreenArgs
                third = args
                return args
            }
            return cached
        }

    fun forwardEvent(event: Frame) {
        // This works only on instances built by the default constructor branch; when the holder
        // has no consumer, the event is dropped.
        val consumer: FrameConsumer? = ((first as Container).content as Holder).value as SinkConsumer?
        consumer?.consume(event)
    }

    /**
     * An item counts only if it has a scope root and sits in the first or second set; the third
     * set is not consulted. For example, an unscoped item in the first set gives false.
     */
    fun isQueued(item: LayoutItem): Boolean {
        val hasScopeRoot = item.scopeRoot != null
        val isQueued = ((first as NodeSet).set as SortedNodeSet).contains(item) ||
                ((second as NodeSet).set as SortedNodeSet).contains(item)
        return hasScopeRoot && isQueued
    }

    /**
     * Routing by ordinal: 0 goes to the first and third sets, 1 to the second and third, 2 to the
     * third if scoped or else the first, and 3 to the third if scoped or else the second. Any
     * other ordinal throws.
     */
    fun routeItem(item: LayoutItem, category: InvalidationKind) {
        val firstSet = first as NodeSet
        val secondSet = second as NodeSet
        val thirdSet = third as NodeSet
        when (category.ordinal) {
            0 -> {
                firstSet.add(item)
                thirdSet.add(item)
            }
            1 -> {
                secondSet.add(item)
                thirdSet.add(item)
            }
            2 -> {
                if (item.scopeRoot != null) {
                    thirdSet.add(item)
                } else {
                    firstSet.add(item)
                }
            }
            3 -> {
                if (item.scopeRoot != null) {
                    thirdSet.add(item)
                } else {
                    secondSet.add(item)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * True as soon as any of the three sets is non-empty.
     */
    fun hasPending(): Boolean =
        !(((first as NodeSet).set as SortedNodeSet).isEmpty() &&
                ((third as NodeSet).set as SortedNodeSet).isEmpty() &&
                ((second as NodeSet).set as SortedNodeSet).isEmpty())

    override fun isInitialized(): Boolean {
        throw NullPointerException()
    }

    /**
     * Runs under the shared event lock, so it cannot interleave with queueEvent or clearQueues.
     * The lock order is the event lock first, then this instance's monitor through getDatabase.
     */
    fun loadBatch(
        context: Context,
        fallbackTable: EventTable,
        data: BatchState?
    ): BatchState {
        val lock = (second as LockManager).eventLock
        return synchronized(lock) {
            val eventQueue = getDatabase(context)
            var resolvedTable = fallbackTable
            // The previous batch's table, when present, overrides the fallback, so the next read
            // continues on the same table.
            if (data != null) {
                val previousTable = data.table as EventTable?
                if (previousTable != null) {
                    resolvedTable = previousTable
                }
            }
            // Events up to the previous batch's last id are cleaned up before the next fetch, so
            // the batch just handled is not returned again.
            if (data != null) {
                val existingRemainderId = data.lastId as String?
                if (existingRemainderId != null) {
                    eventQueue.cleanupEventsFromLastId(existingRemainderId, data.table as EventTable?)
                }
            }
            val batchJson = eventQueue.fetchEvents(resolvedTable)
            val dispatchState = BatchState(3)
            dispatchState.table = resolvedTable
            if (batchJson != null) {
                // Only the first key of the fetched JSON is used; it becomes the batch id, and its
                // array becomes the items.
                val keys = batchJson.keys()
                if (keys.hasNext()) {
                    val batchId = keys.next()
                    dispatchState.lastId = batchId
                    try {
                        dispatchState.items = batchJson.getJSONArray(batchId)
                    } catch (e: JSONException) {
                        // A key whose value is not a JSON array leaves both fields null. A null
                        // fetch likewise returns a state that has only the table set.
                        dispatchState.lastId = null
                        dispatchState.items = null
                    }
                }
            }
            dispatchState
        }
    }

    fun queueEvent(
        context: Context,
        event: JSONObject,
        destination: EventTable
    ) {
        val lock = (second as LockManager).eventLock
        synchronized(lock) {
            // The log lines are written only when storeObject returns a positive value; for zero
            // or a negative value the event goes unlogged.
            if (getDatabase(context).storeObject(event, destination) > 0L) {
                val config = first as CleverTapInstanceConfig
                config.c()
                SdkLogger.verbose(config.a, "Queued event: $event")
                config.c()
                SdkLogger.debug(config.a, "Queued event to DB table $destination: $event")
            }
        }
    }

    suspend fun runInScope(timeoutMillis: Long, context: EntryPoint? = null): Any? {
        @Suppress("UNCHECKED_CAST")
        val block = PlayChannelTask(this, timeoutMillis, context, null) as suspend CoroutineScope.() -> Any?
        return (third as PlaybackScope).async(block = block).await()
    }

    /**
     * Throttled through the "last_assets_cleanup" timestamp in the legacy store. A missing value
     * reads as 0, so the first call always proceeds. If the last cleanup was one day ago, 86400000
     * is less than 1209600000 and the call returns early.
     */
    fun cleanupOldAssets(validUrls: ArrayList<*>) {
        val currentTimeMillis = System.currentTimeMillis()
        // 14 days between two cleanups
        val cleanupIntervalMillis = 1209600000L
        val legacyInAppsStore = third as PrefsHolder
        val lastCleanupTimestamp =
            (legacyInAppsStore.store as PrefsBackedStore).prefs()
                ?.getLong("last_assets_cleanup", 0L)
                ?: 0L
        if (currentTimeMillis - lastCleanupTimestamp < cleanupIntervalMillis) {
            return
        }
        val assetsStore = second as AssetsStore
        // Maps each valid URL to itself; an element that is not a String throws ClassCastException
        // here.
        val mapOfActiveAssets = validUrls.associateWith { it as String }
        val assetPreferences = (assetsStore.store as PrefsBackedStore).prefs()
        val allCacheEntries: Map<String, *>? =
            if (assetPreferences == null) emptyMap<String, Any?>() else assetPreferences.all
        val cachedUrls: Set<String> = allCacheEntries?.keys ?: emptySet()
        val expiredEntries = ArrayList<String>()
        // Iterates over a copy of the keys. A cached URL that is inactive and has a stored
        // timestamp earlier than now, including a missing timestamp read as 0, is treated as
        // expired.
        for (assetPath in cachedUrls.toList()) {
            if (!mapOfActiveAssets.containsKey(assetPath)) {
                val expirationTimestamp =
                    (assetsStore.store as PrefsBackedStore).prefs()
                        ?.getLong(assetPath, 0L)
                        ?: 0L
                if (currentTimeMillis > expirationTimestamp) {
                    expiredEntries.add(assetPath)
                }
            }
        }
        val successBlock = CleanupCallback(this, 0)
        val cleanupStrategy = first as PrefsBackedStore
        // Each expired asset is deleted by its own task on the IO executor, and the same
        // CleanupCallback is shared across those tasks.
        for (assetPath in expiredEntries) {
            val executors = cleanupStrategy.executors as TaskExecutors
            val ioExecutor = executors.ioExecutor
            executors.taskOn(ioExecutor, ioExecutor, "ioTaskNonUi")
                .execute(
                    "InAppCleanupStrategyExecutors",
                    DeleteAssetTask(cleanupStrategy, assetPath, successBlock)
                )
        }
        // The timestamp is written after the deletions are queued but without waiting for them to
        // finish; apply also writes asynchronously.
        val legacyPreferences = (legacyInAppsStore.store as PrefsBackedStore).prefs()
        legacyPreferences?.edit()
            ?.putLong("last_assets_cleanup", currentTimeMillis)
            ?.apply()
    }

    /**
     * Synchronized on this instance, so only one database is ever created per holder. The
     * stale-event and push cleanups run just once, at creation.
     */
    @Synchronized
    fun getDatabase(context: Context): EventDatabase {
        var database = third as EventDatabase?
        if (database == null) {
            database = EventDatabase(context, first as CleverTapInstanceConfig)
            third = database
            database.cleanupStaleEvents(EventTable.EVENTS)
            database.cleanupStaleEvents(EventTable.PROFILE_EVENTS)
            database.cleanupStaleEvents(EventTable.PUSH_NOTIFICATION_VIEWED)
            database.cleanUpPushNotifications()
        }
        return database
    }

    /**
     * The previously stored dispatch is run directly before the new one is created, stored in
     * third and posted at the front of the handler's queue.
     */
    fun postDispatch(event: Lifecycle.Event) {
        val previous = third as X_2?
        previous?.run()
        val dispatch = X_2(first as LifecycleRegistry, event)
        third = dispatch
        (second as Handler).postAtFrontOfQueue(dispatch)
    }

    /**
     * These canvas accessors apply only to kind 3. Each one reads or writes the params of the
     * CanvasScope held in third, so they share state with every other user of that scope.
     */
    fun setCanvas(canvas: CanvasTarget) {
        (third as CanvasScope).params.canvas = canvas
    }

    fun setDensity(density: ScreenDensity) {
        (third as CanvasScope).params.density = density
    }

    fun setLayoutDirection(layoutDirection: LayoutOrientation) {
        (third as CanvasScope).params.layoutDirection = layoutDirection
    }

    fun setSize(size: Long) {
        (third as CanvasScope).params.size = size
    }

    fun getCanvas(): CanvasTarget {
        return (third as CanvasScope).params.canvas
    }

    fun getDensity(): ScreenDensity {
        return (third as CanvasScope).params.density
    }

    fun getLayoutDirection(): LayoutOrientation {
        return (third as CanvasScope).params.layoutDirection
    }

    fun getSize(): Long {
        return (third as CanvasScope).params.size
    }

    /**
     * For example, device id "d1" and account "acc" give the name "triggers_per_inapp:d1:acc". The
     * method returns null if the weakly held context is gone.
     */
    fun triggerPreferences(): SharedPreferences? {
        val name = "triggers_per_inapp:" + (second as DeviceDetails).getDeviceId() + ":" + (first as String)
        val context = (third as WeakReference<*>).get() as Context? ?: return null
        return PrefsStore.getPreferences(context, name)
    }

    /**
     * Reads the key "__triggers_42" for campaign "42", and falls back to 0 when the preferences or
     * the key are missing.
     */
    fun getTriggerCount(campaignId: String): Int {
        val preferences = triggerPreferences() ?: return 0
        return preferences.getInt(triggersKey(campaignId), 0)
    }

    /**
     * Kind 8 sends the application id and launch options, and kind 9 delegates to joinApplication.
     * Any other kind sends the namespace and, when a listener is present, a second parcel carrying
     * the same namespace, then completes at once with null.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RemoteException::class)
    override fun accept(client: Any, source: Any) {
        when (kind) {
            8 -> {
                val castApi = first as CastApiClient
                val applicationId = second as String
                val launchOptions = third as LaunchOptions?
                val deviceClient = client as CastDeviceClient
                val completion = source as TaskCompletionSource<Any?>
                B_2.k("Not connected to device", castApi.connectionState == 3)
                deviceClient.getContext()
                val options = ComplianceOptions(true, -1, -1, 0)
                val service = deviceClient.getService() as CastDeviceService
                val metadata = ApiMetadata(options)
                val parcel = service.zza()
                parcel.writeString(applicationId)
                zzc.zzc(parcel, launchOptions)
                zzc.zzc(parcel, metadata)
                service.zzd(13, parcel)
                // Under the Cast client's lock only one pending result is kept. An earlier one is
                // passed to failPendingResult(2477) before it is replaced, so that earlier
                // completion source is not left unattended.
                synchronized(castApi.lock) {
                    if (castApi.pendingResult != null) {
                        castApi.failPendingResult(2477)
                    }
                    castApi.pendingResult = completion
                }
            }
            9 -> joinApplication(client, source)
            else -> {
                val castApi = first as CastApiClient
                val namespace = second as String
                val listener = third as MessageListener?
                val deviceClient = client as CastDeviceClient
                val completion = source as TaskCompletionSource<Any?>
                B_2.k("Not active connection", castApi.connectionState != 1)
                deviceClient.getContext()
                val options = ComplianceOptions(true, -1, -1, 0)
                val metadata = ApiMetadata(options)
                val service = deviceClient.getService() as CastDeviceService
                val parcel = service.zza()
                parcel.writeString(namespace)
                zzc.zzc(parcel, metadata)
                service.zzd(12, parcel)
                if (listener != null) {
                    val listenerService = deviceClient.getService() as CastDeviceService
                    val listenerParcel = listenerService.zza()
                    listenerParcel.writeString(namespace)
                    zzc.zzc(listenerParcel, metadata)
                    listenerService.zzd(11, listenerParcel)
                }
                completion.setResult(null)
            }
        }
    }

    /**
     * Works like kind 8, but writes a session id, which may be null, and a null parcelable where
     * the launch options would be.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RemoteException::class)
    private fun joinApplication(client: Any, source: Any) {
        val castApi = first as CastApiClient
        val applicationId = second as String
        val sessionId = third as String?
        val deviceClient = client as CastDeviceClient
        val completion = source as TaskCompletionSource<Any?>
        B_2.k("Not connected to device", castApi.connectionState == 3)
        deviceClient.getContext()
        val options = ComplianceOptions(true, -1, -1, 0)
        val service = deviceClient.getService() as CastDeviceService
        val metadata = ApiMetadata(options)
        val parcel = service.zza()
        parcel.writeString(applicationId)
        parcel.writeString(sessionId)
        zzc.zzc(parcel, null as Parcelable?)
        zzc.zzc(parcel, metadata)
        service.zzd(14, parcel)
        synchronized(castApi.lock) {
            if (castApi.pendingResult != null) {
                castApi.failPendingResult(2477)
            }
            castApi.pendingResult = completion
        }
    }

    /**
     * Removes the request key under the pending map's own lock, then cancels the timeout.
     * cancel(false) does not interrupt a timeout task that is already running.
     */
    override fun onComplete(task: Task<Any?>) {
        val tracker = first as RequestTracker
        val key = second as String
        val timeout = third as ScheduledFuture<*>
        synchronized(tracker.pending) {
            tracker.pending.remove(key)
        }
        timeout.cancel(false)
    }

    /**
     * Under the event lock it clears two event tables, the "IJ" preferences and both comms
     * timestamps for this config. The push-notification table is left untouched.
     */
    fun clearQueues(context: Context) {
        val lock = (second as LockManager).eventLock
        synchronized(lock) {
            val database = getDatabase(context)
            database.removeEvents(EventTable.EVENTS)
            database.removeEvents(EventTable.PROFILE_EVENTS)
            val editor = PrefsStore.getPreferences(context, "IJ").edit()
            editor.clear()
            PrefsStore.persist(editor)
            val config = first as CleverTapInstanceConfig
            PrefsStore.putInt(context, 0, PrefsStore.storageKey(config, "comms_first_ts"))
            PrefsStore.putInt(context, 0, PrefsStore.storageKey(config, "comms_last_ts"))
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    fun encode(value: Any?, stream: ByteArrayOutputStream) {
        val objectEncoders = first as HashMap<Any?, Any?>
        val context = ProtoWriterContext(stream, objectEncoders, second as HashMap<Any?, Any?>, third as FieldEncoder?)
        if (value == null) {
            return
        }
        val encoder = objectEncoders.get(value.javaClass) as FieldEncoder?
            ?: throw EncodingException("No encoder for " + value.javaClass)
        encoder.encode(value, context)
    }

    /**
     * Kind 27 prints "Foo{1, x}" for class name "Foo" with values 1 and "x", and a null value
     * prints as "null".
     */
    override fun toString(): String {
        return when (kind) {
            27 -> {
                val builder = StringBuilder(32)
                builder.append(first as String?)
                builder.append('{')
                var node = (second as ValueNode).next as ValueNode?
                var separator = ""
                while (node != null) {
                    val nodeValue = node.value
                    builder.append(separator)
                    // Wrapping the array before calling deepToString and then stripping the outer
                    // brackets prints its contents. For example, intArrayOf(1, 2) gives "[[1,
                    // 2]]", and the trimmed text is "[1, 2]".
                    if (nodeValue != null && nodeValue.javaClass.isArray) {
                        val text = Arrays.deepToString(arrayOf(nodeValue))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(nodeValue)
                    }
                    node = node.next as ValueNode?
                    separator = ", "
                }
                builder.append('}').toString()
            }
            else -> super.toString()
        }
    }

    /**
     * Each call replaces third with a new DataInput. Once an extractor has been chosen, later
     * calls return early and do not call init again.
     */
    @Throws(UnrecognizedInputFormatException::class)
    fun initExtractor(
        dataReader: ByteReader,
        uri: Uri,
        responseHeaders: Map<*, *>,
        position: Long,
        length: Long,
        output: TrackOutputSink
    ) {
        val input = DataInput(dataReader, position, length)
        third = input
        if (second != null) {
            return
        }
        val registry = first as ExtractorRegistry
        val extractors = synchronized(registry) {
            val order = ExtractorRegistry.DEFAULT_ORDER
            val list = ArrayList<MediaExtractor>(16)
            // Only the first Content-Type header value is used, and the key is matched exactly.
            // Aliases are normalised first, so "audio/mp3" becomes "audio/mpeg" and maps to 7.
            val contentTypes = responseHeaders["Content-Type"] as List<*>?
            val mimeType: String? =
                if (contentTypes != null && !contentTypes.isEmpty()) contentTypes[0] as String? else null
            val fileType: Int
            if (mimeType != null) {
                val normalizedType = when (mimeType) {
                    "audio/x-flac" -> "audio/flac"
                    "audio/x-wav" -> "audio/wav"
                    "audio/mp3" -> "audio/mpeg"
                    else -> mimeType
                }
                fileType = when (normalizedType) {
                    "audio/eac3-joc", "audio/ac3", "audio/eac3" -> 0
                    "audio/ac4" -> 1
                    "audio/amr-wb", "audio/amr", "audio/3gpp" -> 3
                    "audio/flac" -> 4
                    "video/x-flv" -> 5
                    "video/webm", "audio/x-matroska", "application/webm", "audio/webm", "video/x-matroska" -> 6
                    "audio/mpeg" -> 7
                    "application/mp4", "audio/mp4", "video/mp4" -> 8
                    "audio/ogg" -> 9
                    "video/mp2p" -> 10
                    "video/mp2t" -> 11
                    "audio/wav" -> 12
                    "text/vtt" -> 13
                    "image/jpeg" -> 14
                    "audio/midi" -> 15
                    "video/x-msvideo" -> 16
                    else -> -1
                }
            } else {
                fileType = -1
            }
            // The candidate order is the header-derived type, then the URI-derived type if it
            // differs, then the 16 default types except those two, so that no file type is added
            // twice.
            if (fileType != -1) {
                registry.addForFileType(list, fileType)
            }
            val uriFileType = MediaChecks.fileTypeFromUri(uri)
            if (uriFileType != -1 && uriFileType != fileType) {
                registry.addForFileType(list, uriFileType)
            }
            for (index in 0 until 16) {
                val type = order[index]
                if (type != fileType && type != uriFileType) {
                    registry.addForFileType(list, type)
                }
            }
            list.toTypedArray()
        }
        // A single candidate is used without sniffing. Otherwise the first extractor whose sniff
        // succeeds wins, and an EOFException moves on to the next extractor.
        if (extractors.size != 1) {
            for (extractor in extractors) {
                try {
                    if (extractor.sniff(input)) {
                        second = extractor
                        break
                    }
                } catch (e: EOFException) {
                    // The stream ended while sniffing; try the next extractor.
                } finally {
                    // Unless an extractor was chosen, the read position must be back at the start;
                    // the peek position is reset before each further attempt.
                    MediaChecks.checkState(second != null || input.position == position)
                    input.peekPosition = 0
                }
            }
            // When no extractor matches, the message lists their simple names, for example "None
            // of the available extractors (A, B) could read the stream."
            if (second == null) {
                val builder = StringBuilder("None of the available extractors (")
                val names = StringBuilder()
                for (index in extractors.indices) {
                    names.append(extractors[index].javaClass.simpleName)
                    if (index < extractors.size - 1) {
                        names.append(", ")
                    }
                }
                val message = builder.append(names.toString()).append(") could read the stream.").toString()
                throw UnrecognizedInputFormatException(message, null, false, 1)
            }
        } else {
            second = extractors[0]
        }
        (second as MediaExtractor).init(output)
    }

    /**
     * Live content is stopped, and anything else is paused.
     */
    suspend fun pauseOrStop() {
        if ((first as TrackPlayerInfoStream).isLive()) {
            (third as StopUseCase).stop()
            return
        }
        (second as BatchState).pause()
    }

    /**
     * Runs the search under the SHORT timeout. On success the page's items are resolved into
     * channels and the total, page, perPage and pageCount values are kept unchanged.
     */
    suspend fun searchChannels(query: String, page: Long, perPage: Long): ApiResult {
        val searchRepository = first as SearchRepository
        val response = ApiCalls.execute(
            RequestTimeout.SHORT,
            GuardedSearchCall(SearchCall(searchRepository, query, page, perPage, null), null)
        ) as ApiResult
        val result: ApiResult = if (response is ApiSuccess) {
            val pageData = response.value as PagedResult
            val channels = (second as ResolveChannelsUseCase).resolve(pageData.items as List<*>?)
            ApiSuccess(PagedResult(pageData.total, pageData.page, pageData.perPage, pageData.pageCount, channels))
        } else if (response is ApiFailure) {
            val error = response.error
            ResultHelpers.failure(error, "exception", error)
        } else {
            throw NoWhenBranchMatchedException()
        }
        // Any failure is reported with its parameters as strings; for example, page 2 is recorded
        // as "2".
        if (result is ApiFailure) {
            val error = result.error
            (third as CrashAnalytics).recordError(
                error,
                mapOf("query" to query, "page" to page.toString(), "perPage" to perPage.toString()),
                "SearchChannelsUseCase"
            )
        }
        return result
    }

    /**
     * The early returns happen in this order: an active subscription, then null or empty
     * purchases, then a null product list. An empty product list still reaches process.
     */
    suspend fun processPendingPurchases(user: UserAccount) {
        val iapManager = first as IapManager
        val logger = third as TaggedLogger
        if (SubscriptionChecks.hasActiveSubscription(user)) {
            logger.debug("User has active subscription, nothing to do here.")
            return
        }
        val purchases = iapManager.getPurchases() as List<*>?
        if (purchases == null || purchases.isEmpty()) {
            logger.debug("No purchases found, nothing to do here.")
            return
        }
        val productsResponse = iapManager.getProducts() as ProductsResponse?
        val products = productsResponse?.products as List<*>?
        if (products == null) {
            logger.debug("Didn't get any products from iapManager, aborting.")
            return
        }
        logger.debug("Found purchases for user without active subscription, attempting to process.")
        val result = (second as GoogleTransactionProcessor).process(user, purchases, products)
        logger.debug("Process renewal result: " + (result as RenewalResult?))
    }

    companion object {
        @JvmField
        var sharedInstance: DispatchHolder? = null

        @JvmStatic
        fun getInstance(): DispatchHolder = synchronized(DispatchHolder::class.java) {
            if (sharedInstance == null) {
                sharedInstance = DispatchHolder(0)
            }
            sharedInstance!!
        }

        @JvmStatic
        fun eventDataMap(json: JSONObject): HashMap<*, *> {
            // Both "evtName" and "evtData" must be present, and evtData must be a JSON object;
            // otherwise a new empty map is returned.
            if (json.has("evtName") && json.has("evtData")) {
                try {
                    return JsonMaps.toHashMap(json.getJSONObject("evtData"))
                } catch (e: JSONException) {
                    SdkLogger.logVerbose("Could not convert JSONObject to Map - " + e.message)
                }
            }
            return HashMap<Any?, Any?>()
        }

        @JvmStatic
        fun triggersKey(campaignId: String): String {
            return "__triggers_$campaignId"
        }
    }
}
