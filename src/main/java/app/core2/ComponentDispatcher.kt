/*
 * Bundles many unrelated roles into one class: an integer type picks the role, and two untyped
 * slots, target and handle, hold that role's collaborators. Each secondary constructor fixes a
 * type code and fills the slots. Each method casts the slots back to the types it expects, so
 * calling a method on an instance built for another role throws ClassCastException. Roles include
 * fragment lifecycle fan-out, layout position callbacks, closed-caption track setup, Firebase
 * sign-in completion, install-referrer handling, Cast requests, cache clearing and memory and
 * frame monitors. The singleton from getInstance holds the callback list that startTracking and
 * addCallback append to under that list's lock.
 */
package app.core2

import adlink.UrlHandler
import adutil.AdUtils
import analytics.CrashAnalytics
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.auth4.SignUpError
import app.data.schedule.UpcomingEvent
import app.member.FollowedChannelsManager
import app.member.FollowedShowsManager
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.tasks.FragmentCallbackEntry
import app.tasks.HostActivity
import assembly.AssemblyDefaults
import assembly.AssemblySource
import assembly.ComponentAssembly
import auth.AuthTaskListener
import auth.FirebaseLogin
import authflow.IdTokenHandler
import app.cache2.CacheableContentManager
import app.cache2.CacheableImageManager
import callbacks.SuccessListenerAdapter
import callbacks.ViewHelpers
import captions.CaptionUtil
import castapi.CastClient
import castimage.ImageListener
import castimage.ImageTask
import castinternal.CastClientImpl
import castinternal.CastService
import castinternal.RequestListener
import castinternal.RequestTracker
import app.channel3.Channel
import channels.ChannelContextType
import app.channel3.ChannelFilter
import channels.ChannelFilterQuery
import app.channel3.ChannelFiltersManager
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.obrezo.domain.member.NotLoggedInException
import com.obrezo.framework.auth.login.LoginErrorException
import com.google.android.gms.common.api.ApiMetadata
import com.google.android.gms.common.api.ComplianceOptions
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.B_2
import com.google.android.gms.internal.cast.zzc
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.internal.zzx
import core.GetMemberSsoUrlQueryParameterUseCase
import core.TrackFormat
import core.TrackFormatBuilder
import coroutines.ResumableContinuation
import coroutineutil.Resumes
import crash.CrashLogging
import downloadconfig.DownloaderConfig
import downloads.DownloadCallable
import dto.SubscriptionsDtoAdapter
import app.keyvalue.EntityInsertAdapter
import executors.ExecutorFactory
import executors.TaskExecutors
import extractor.ExtractorOutput
import extractor.TrackOutput
import factory.Factory
import factory.InstanceFactory
import firebaseapp.AppInstance
import layout.DelegatingNode
import layout.LayoutNode
import layout.LayoutState
import layout.NodeUtils
import layout.PositionAwareNode
import links.ManageSubscriptionUrl
import app.logfile.TaggedLogger
import media.ByteReader
import media.Checks
import modifier.ModifierNode
import org.joda.time.DateTime
import playbackstate.StateSource
import playercontext.ChannelPlayerContext
import player.EmptyPlayerContext
import playercontext.PlayerContext
import prefs.StoragePreference
import providers.ValueProvider
import referrer.InstallReferrerManager
import referrer.ReferrerFetchTask
import referrer.ReferrerSuccessListener
import referrer.SdkLogger
import results.ResultHelpers
import routinerepo.RoutineRepository
import app.playback4.LocalRoutineDataSource
import app.playback4.RemoteRoutineDataSource
import routinesdi.LocalRoutineDataSourceFactory
import routinesremote.RemoteRoutineDataSourceFactory
import runtime.ScopeKey
import saving.SaveScope
import saving.ValueSaver
import scatter.ObjectList
import scatter.ScatterMap
import session.MemberSession
import sessionutil.SessionExtensions
import shared.SwitchCallback
import storage.KeyValueStore
import subscriptions.SubscriptionsDtoAdapterFactory
import subscriptionstore.SubscriptionsStore
import tasks.CtTask
import tasks2.TaskCompletionRegistry
import ts.TrackIdGenerator
import updates.EntityUpdateAdapter
import valuesource.ValueSource
import vector.MutableVector
import java.util.concurrent.CopyOnWriteArrayList

/**
 * type picks the branch taken by get, onComplete, execute and the type-only constructor. target
 * and handle have no fixed meaning; the constructor decides it. For example, type 1 puts the
 * callback list in target and the FragmentManager in handle, while type 25 puts the track-output
 * array in target and the format list in handle.
 */
class ComponentDispatcher(val type: Int, var target: Any?, var handle: Any?) :
    InstallReferrerStateListener, OnCompleteListener<Any>, RemoteCall<Any, Any>,
    ImageListener, RequestListener, ValueSource, Factory, UrlHandler, ValueSaver {

    /**
     * Takes handle before target and passes them on in the primary constructor's order, so callers
     * holding the pair the other way round need not swap them. handleFirst does not affect the
     * result.
     */
    constructor(type: Int, handle: Any?, target: Any?, handleFirst: Boolean) : this(type, target, handle)

    /**
     * Used for the Factory roles: get() calls handleFactory first and targetFactory second to
     * build the product chosen by type, for example type 15 for SubscriptionsStore.
     */
    constructor(owner: Any?, handleFactory: Factory, targetFactory: Factory, type: Int) : this(type, targetFactory, handleFactory)

    /**
     * Type 9 serves downloadResources, which casts target to TaskExecutors and runs one download
     * task per key on its default executor.
     */
    constructor(inAppImageProvider: CtTask) : this(9, ExecutorFactory.executorResourceDownloader(), inAppImageProvider) {
        val config = DownloaderConfig()
    }

    /**
     * The StateSource sits in target and handle stays null.
     */
    constructor(source: StateSource) : this(20, source, null)

    /**
     * execute's non-5 branch clears handle, the content manager, before target, the image manager.
     */
    constructor(cacheableContentManager: CacheableContentManager, cacheableImageManager: CacheableImageManager) :
        this(26, cacheableImageManager, cacheableContentManager)

    /**
     * getManageSubscriptionUrl reads target as the URL holder and handle as the use case that
     * turns SSO credentials into a query pair.
     */
    constructor(
        getMemberSsoUrlQueryParameterUseCase: GetMemberSsoUrlQueryParameterUseCase,
        manageSubscriptionUrl: ManageSubscriptionUrl,
    ) : this(7, manageSubscriptionUrl, getMemberSsoUrlQueryParameterUseCase)

    /**
     * Used by updateFollowedChannels, which logs failures to target under the name
     * UpdateFollowedChannelsUseCase.
     */
    constructor(followedChannelsManager: FollowedChannelsManager, crashAnalytics: CrashAnalytics) :
        this(21, crashAnalytics, followedChannelsManager)

    /**
     * The events use case goes to target and the followed-shows manager to handle, matching the
     * casts in getUpcomingEventsForFollowedShows.
     */
    constructor(
        followedShowsManager: FollowedShowsManager,
        getUpcomingEventsForDateUseCase: GetUpcomingEventsForDateUseCase,
    ) : this(12, getUpcomingEventsForDateUseCase, followedShowsManager)

    /**
     * The activity is kept in handle and a logger tagged ReviewRequestNavigationImpl in target.
     */
    constructor(activity: HostActivity) : this(22, TaggedLogger("ReviewRequestNavigationImpl"), activity)

    /**
     * Type 5 selects the default player-context branch of execute, which queries handle and logs
     * failures to target.
     */
    constructor(channelFiltersManager: ChannelFiltersManager, crashAnalytics: CrashAnalytics) :
        this(5, crashAnalytics, channelFiltersManager)

    /**
     * target becomes a storage key made of the prefix inApp: and the account id, so account 42
     * gives inApp:42.
     */
    constructor(ctPreference: StoragePreference, accountId: String) :
        this(10, if (accountId != null) "inApp:".plus(accountId) else "inApp", ctPreference)

    /**
     * The CopyOnWriteArrayList in target is what every dispatchFragment method iterates, and it
     * lets dispatchFragmentViewCreated remove entries while another loop is walking a snapshot.
     */
    constructor(fragmentManager: FragmentManager) : this(1, CopyOnWriteArrayList<FragmentCallbackEntry>(), fragmentManager)

    /**
     * Stores the insert adapter in handle and the update adapter in target under type 17.
     */
    constructor(entityInsertAdapter: EntityInsertAdapter, updateAdapter: EntityUpdateAdapter) :
        this(17, updateAdapter, entityInsertAdapter)

    /**
     * Fills the slots by type. Type 11 gets a 16-slot node vector in handle, type 18 gets two
     * empty ScatterMaps, and type 27 keeps both slots null. Every other type, including the
     * singleton's 0, gets an ArrayList in target, which addCallback later locks and appends to.
     */
    constructor(type: Int) : this(type, null, null) {
        when (type) {
            11 -> handle = MutableVector(arrayOfNulls<LayoutNode>(16))
            18 -> {
                handle = ScatterMap<Any?, Any?>()
                target = ScatterMap<Any?, Any?>()
            }
            27 -> {}
            else -> target = ArrayList<Any?>()
        }
    }

    /**
     * The output array starts with one null slot per format. createTracks fills slot i from format
     * i, and consume later hands the filled array to the caption parser.
     */
    constructor(closedCaptionFormats: List<TrackFormat>) :
        this(25, arrayOfNulls<TrackOutput>(closedCaptionFormats.size), closedCaptionFormats)

    companion object {
        @JvmField
        var instance: ComponentDispatcher? = null

        @JvmStatic
        fun getInstance(): ComponentDispatcher {
            // Locking on the class object lets only one caller create the instance, so concurrent
            // first calls all receive the same object and the same callback list.
            synchronized(ComponentDispatcher::class.java) {
                if (instance == null) {
                    instance = ComponentDispatcher(0)
                }
                return instance!!
            }
        }

        /**
         * Notifies position-aware nodes (kind mask 0x100) of this layout node, then recurses into its children.
         */
        @JvmStatic
        fun dispatchPositionedCallbacks(layoutNode: LayoutNode) {
            // A detached node, where attachCount is 0, is skipped together with its whole subtree,
            // and its needsOnPositionedDispatch flag is left untouched.
            if (layoutNode.attachCount > 0) {
                val state = layoutNode.layoutDelegate.layoutState
                val idle = LayoutState.Idle
                var index = 0
                // Callbacks fire only when the node is idle, has no pending measure or layout, is
                // active and attached. The flag reset and child recursion below still run when
                // this test fails.
                if (state == idle && !layoutNode.isMeasurePending() && !layoutNode.isLayoutPending() &&
                    !layoutNode.isDeactivated && layoutNode.isAttached()
                ) {
                    var node: ModifierNode? = layoutNode.nodes.head as ModifierNode
                    // aggregateChildKindSet at the head says whether any node in the chain carries
                    // the 0x100 kind, so a chain without one is skipped without walking it.
                    if ((node!!.aggregateChildKindSet and 0x100) != 0) {
                        while (node != null) {
                            if ((node.kindSet and 0x100) != 0) {
                                var current: ModifierNode? = node
                                var stack: MutableVector<ModifierNode>? = null
                                // Walks the delegate tree with an explicit stack. A delegating
                                // node with exactly one matching delegate is entered directly by
                                // continue, without using the stack. With several matches, all of
                                // them are pushed. For delegates A (0x100), B (none) and C
                                // (0x100): current becomes A, then C makes the count 2, so A and C
                                // are pushed and popped as C then A. The loop ends when pop yields
                                // null.
                                while (current != null) {
                                    if (current is PositionAwareNode) {
                                        // The coordinator is requested with 256, the same 0x100
                                        // kind bit this walk filters on.
                                        current.onGloballyPositioned(NodeUtils.requireCoordinator(current, 256))
                                    } else if ((current.kindSet and 0x100) != 0 && current is DelegatingNode) {
                                        var delegate: ModifierNode? = current.delegate
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.kindSet and 0x100) != 0) {
                                                if (++count == 1) {
                                                    current = delegate
                                                } else {
                                                    if (stack == null) {
                                                        stack = MutableVector(arrayOfNulls<ModifierNode>(16))
                                                    }
                                                    if (current != null) {
                                                        stack.add(current)
                                                        current = null
                                                    }
                                                    stack.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    current = NodeUtils.pop(stack)
                                }
                            }
                            // Stops as soon as no later node in the chain carries the kind,
                            // instead of walking to the tail.
                            if ((node.aggregateChildKindSet and 0x100) == 0) {
                                break
                            }
                            node = node.child
                        }
                    }
                }
                // Cleared on every attached node visited, whether or not callbacks ran.
                layoutNode.needsOnPositionedDispatch = false
                val children = layoutNode.children()
                val content = children.content
                val size = children.size
                // Recurses depth first in child order, so a parent's callbacks fire before any of
                // its children's.
                while (index < size) {
                    dispatchPositionedCallbacks(content[index] as LayoutNode)
                    index++
                }
            }
        }
    }

    /**
     * Keeps only the events whose show the followed-shows manager reports as followed. A null
     * answer counts as not followed, and an empty Success list yields an empty Success. A Failure
     * from the events use case is passed on through checkedFailure with the same exception.
     */
    suspend fun getUpcomingEventsForFollowedShows(time: DateTime): Any {
        val result = (target as GetUpcomingEventsForDateUseCase).execute(time) as Result
        when (result) {
            is Success -> {
                val events = result.value as List<*>
                val followed = ArrayList<Any?>()
                for (event in events) {
                    val upcomingEvent = event as UpcomingEvent
                    val isFollowed = (handle as FollowedShowsManager).isFollowed(upcomingEvent.show) as Boolean?
                    if (isFollowed ?: false) {
                        followed.add(event)
                    }
                }
                return Success(followed)
            }
            is Failure -> {
                val error = result.exception
                return ResultHelpers.checkedFailure(error, "exception", error)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Without SSO credentials, or when the use case returns no pair, the result is the bare
     * premium page address ending in a question mark. Otherwise the pair is appended as
     * name=value; the pair (token, abc) gives the base address followed by token=abc.
     */
    suspend fun getManageSubscriptionUrl(session: MemberSession): String {
        val subscriptionUrl = target as ManageSubscriptionUrl
        val credentials = SessionExtensions.ssoCredentials(session)
        val pair = if (credentials == null) {
            null
        } else {
            (handle as GetMemberSsoUrlQueryParameterUseCase).getQueryParameter(credentials) as Pair<*, *>?
        }
        if (pair != null) {
            val name = pair.first as String
            val value = pair.second as String
            val url = "https://www.music-service.example/member/premium?" + name + "=" + value
            if (url != null) {
                return url
            }
        }
        return "https://www.music-service.example/member/premium?"
    }

    /**
     * Starts one DownloadCallable per key, so keys download independently and each task receives
     * both callbacks and its own key. An empty list starts nothing, and a key that is not a String
     * throws ClassCastException before its task is created.
     */
    fun downloadResources(keys: ArrayList<*>, callback: (Any?) -> Any?, otherCallback: (Any?) -> Any?) {
        val size = keys.size
        var index = 0
        while (index < size) {
            val key = keys[index] as String
            index++
            val executors = target as TaskExecutors
            val executor = executors.defaultExecutor
            executors.taskOnExecutor(executor, executor, "ioTaskNonUi").execute("tag", DownloadCallable(otherCallback, key, callback))
        }
    }

    /**
     * Works only on an instance whose target is a ScatterMap, as type 18 sets up. A missing key
     * removes nothing and returns quietly.
     */
    fun removeValues(key: ScopeKey) {
        val removed = (target as ScatterMap<Any?, Any?>).remove(key)
        if (removed != null) {
            if (removed !is ObjectList<*>) {
                throw ClassCastException()
            }
            val content = removed.content
            if (removed.size > 0) {
                if (content[0] == null) {
                    throw NullPointerException("null cannot be cast to non-null type V of androidx.compose.runtime.collection.MultiValueMap")
                }
                throw ClassCastException()
            }
        }
    }

    /**
     * save and restore form a ValueSaver pair: handle is the two-argument save function and target
     * the one-argument restore function, each invoked with the arguments unchanged.
     */
    override fun save(scope: SaveScope, value: Any?): Any? {
        return (handle as Function2<Any?, Any?, Any?>).invoke(scope, value)
    }

    /**
     * Serves as a Cast RemoteCall. handle is the CastClient whose connectionState is checked
     * against 3, and target is the string argument written into the request parcel.
     */
    override fun accept(client: Any, completionSource: TaskCompletionSource<Any>) {
        val castClient = handle as CastClient
        val argument = target as String
        val clientImpl = client as CastClientImpl
        B_2.k("Not connected to device", castClient.connectionState == 3)
        clientImpl.getContext()
        val options = ComplianceOptions(true, -1, -1, 0)
        val service = clientImpl.getService() as CastService
        val metadata = ApiMetadata(options)
        val parcel = service.zza()
        parcel.writeString(argument)
        zzc.zzc(parcel, metadata)
        service.zzd(5, parcel)
        // The request is already sent before this point. Under the client lock only one completion
        // source may wait: the first is stored as pendingTask, and any later one, while that slot
        // is filled, is failed at once with status 2001.
        synchronized(castClient.lock) {
            if (castClient.pendingTask == null) {
                castClient.pendingTask = completionSource
                return
            }
            completionSource.setException(B_2.n(Status(2001, null, null, null)))
        }
    }

    override fun restore(value: Any?): Any? {
        return (target as Function1<Any?, Any?>).invoke(value)
    }

    /**
     * Locks the same ArrayList that startTracking appends to through the singleton, so both
     * writers take one monitor.
     */
    fun addCallback(callback: MemoryCallback) {
        synchronized(target as ArrayList<*>) {
            (target as ArrayList<MemoryCallback>).add(callback)
        }
    }

    /**
     * Runs once per instance: handle holds the tracker after the first successful call, and a
     * later call does nothing. If the context's application context is not an Application, nothing
     * is set, so a later call can try again.
     */
    fun startTracking(context: Context?, cursor: MatrixCursor?) {
        if ((handle as ActivityLifecycleTracker?) == null && context != null) {
            val applicationContext = context.applicationContext
            if (applicationContext is Application) {
                // The memory monitor is seeded only when the caller passes the Application itself,
                // and only once, guarded by its null callback.
                if (context is Application) {
                    val memoryMonitor = MemoryMonitor.getInstance()
                    if (memoryMonitor.callback == null) {
                        // The cursor's first row supplies timestamp, app memory and system memory
                        // from columns 0 to 2, and the cursor is closed afterwards.
                        if (cursor != null) {
                            cursor.moveToFirst()
                            memoryMonitor.timestamp = cursor.getLong(0)
                            memoryMonitor.appMemoryUsed = cursor.getLong(1)
                            memoryMonitor.systemMemoryUsed = cursor.getLong(2)
                            cursor.close()
                        } else {
                            val runtime = Runtime.getRuntime()
                            val activityManager = applicationContext.getSystemService("activity") as ActivityManager
                            val memoryInfo = ActivityManager.MemoryInfo()
                            activityManager.getMemoryInfo(memoryInfo)
                            memoryMonitor.timestamp = MemoryMonitor.startTimestamp
                            // App memory is the heap in use: with 64 MB total and 16 MB free this
                            // stores 48 MB. System memory is likewise total RAM minus available
                            // RAM.
                            memoryMonitor.appMemoryUsed = runtime.totalMemory() - runtime.freeMemory()
                            memoryMonitor.systemMemoryUsed = memoryInfo.totalMem - memoryInfo.availMem
                        }
                        memoryMonitor.callback = MemoryCallback(memoryMonitor, 0)
                        val dispatcher = getInstance()
                        val callback = memoryMonitor.callback
                        synchronized(dispatcher.target as ArrayList<*>) {
                            (dispatcher.target as ArrayList<MemoryCallback?>).add(callback)
                        }
                    }
                }
                val frameMonitor = FrameTimeMonitor.getInstance()
                // Both frame timestamps start at the same nanoTime, so the first interval is
                // measured from the moment tracking starts.
                if (frameMonitor.callback == null) {
                    val now = System.nanoTime()
                    frameMonitor.lastTime = now
                    frameMonitor.startTime = now
                    frameMonitor.callback = MemoryCallback(frameMonitor, 1)
                    getInstance().addCallback(frameMonitor.callback)
                }
                // handle is assigned before registration, so a second startTracking call made
                // during registration already sees a tracker and stops.
                val tracker = ActivityLifecycleTracker(this, 0)
                handle = tracker
                applicationContext.registerActivityLifecycleCallbacks(tracker)
                return
            }
        }
    }

    /**
     * Forwards progress to the listener in handle when there is one; with no listener the event is
     * dropped.
     */
    override fun onRequestProgress(name: String, id: Long, current: Long, total: Long) {
        val listener = handle as RequestListener?
        if (listener != null) {
            listener.onRequestProgress(name, id, current, total)
        }
    }

    override fun onRequestComplete(name: String, id: Long, status: Int, data: Any?, current: Long, total: Long) {
        (target as RequestTracker).pendingCallback = null
        val listener = handle as RequestListener?
        if (listener != null) {
            listener.onRequestComplete(name, id, status, data, current, total)
        }
    }

    /**
     * Builds a new object on every call by asking both providers in handle-then-target order. Type
     * 14 builds a ComponentAssembly from the handle's source and the target provider with default
     * settings. Type 15 builds a SubscriptionsStore, and every other type builds a
     * RoutineRepository.
     */
    override fun get(): Any {
        when (type) {
            14 -> {
                val handler = SwitchHandler(19)
                val callback = SwitchCallback(18)
                val source = (handle as ValueProvider).get()
                val provider = target as ValueProvider
                val assemblySource = source as AssemblySource
                val defaults = AssemblyDefaults.DEFAULT
                return ComponentAssembly(handler, callback, defaults, assemblySource, provider)
            }
            15 -> {
                val keyValueStore = (handle as InstanceFactory).get() as KeyValueStore
                val subscriptionsDtoAdapter = (target as SubscriptionsDtoAdapterFactory).get() as SubscriptionsDtoAdapter
                return SubscriptionsStore(keyValueStore, subscriptionsDtoAdapter)
            }
            else -> {
                val localRoutineDataSource = (handle as LocalRoutineDataSourceFactory).get() as LocalRoutineDataSource
                val remoteRoutineDataSource = (target as RemoteRoutineDataSourceFactory).get() as RemoteRoutineDataSource
                return RoutineRepository(localRoutineDataSource, remoteRoutineDataSource)
            }
        }
    }

    fun consume(timeUs: Long, data: ByteReader) {
        // Nine bytes cover two ints and one byte. Shorter input is ignored, while a long enough
        // header is read and consumed even when it does not match.
        if (data.bytesLeft() >= 9) {
            val startCode = data.readInt()
            val identifier = data.readInt()
            val typeCode = data.readUnsignedByte()
            // User data start code 0x1B2, identifier "GA94" and type code 3 mark closed-caption data.
            if (startCode == 434 && identifier == 1195456820 && typeCode == 3) {
                CaptionUtil.consume(timeUs, data, target as Array<TrackOutput?>)
            }
        }
    }

    /**
     * Must run before consume, because it fills the output array that consume passes on. Each
     * format gets a fresh track id, and its MIME type must be CEA-608 or CEA-708, or checkArgument
     * rejects it. Only the id, MIME type, selection flags, language, accessibility channel and
     * initialization data are copied into the new format.
     */
    fun createTracks(extractorOutput: ExtractorOutput, idGenerator: TrackIdGenerator) {
        val outputs = target as Array<TrackOutput?>
        for (i in outputs.indices) {
            // generateNewId runs before each read of trackId and formatId, so every output gets a
            // distinct id.
            idGenerator.generateNewId()
            idGenerator.checkInitialized()
            val output = extractorOutput.track(idGenerator.trackId, 3)
            val format = (handle as List<*>)[i] as TrackFormat
            val mimeType = format.sampleMimeType
            val isClosedCaption = "application/cea-608" == mimeType || "application/cea-708" == mimeType
            Checks.checkArgument("Invalid closed caption MIME type provided: " + mimeType, isClosedCaption)
            val builder = TrackFormatBuilder()
            idGenerator.checkInitialized()
            builder.id = idGenerator.formatId
            builder.sampleMimeType = mimeType
            builder.selectionFlags = format.selectionFlags
            builder.language = format.language
            builder.accessibilityChannel = format.accessibilityChannel
            builder.initializationData = format.initializationData
            output.format(TrackFormat(builder))
            outputs[i] = output
        }
    }

    /**
     * When z is set, the event is first forwarded to the dispatcher p of z's parentFragmentManager
     * with onlyRecursive true. The same parent-first forwarding is repeated by every
     * dispatchFragment method here.
     */
    fun dispatchFragmentPreCreated(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (handle as FragmentManager).z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchFragmentPreCreated(fragment, true)
        }
        for (entry in target as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (onlyRecursive) {
                continue
            }
            val callback = entry.callback
        }
    }

    fun dispatchFragmentPreAttached(fragment: Fragment, onlyRecursive: Boolean) {
        val manager = handle as FragmentManager
        val hostContext = manager.x.c
        val parent = manager.z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchFragmentPreAttached(fragment, true)
        }
        for (entry in target as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (onlyRecursive) {
                continue
            }
            val callback = entry.callback
        }
    }

    fun dispatchFragmentCreated(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (handle as FragmentManager).z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchFragmentCreated(fragment, true)
        }
        for (entry in target as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (onlyRecursive) {
                continue
            }
            val callback = entry.callback
        }
    }

    fun dispatchFragmentActivityCreated(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (handle as FragmentManager).z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchFragmentActivityCreated(fragment, true)
        }
        for (entry in target as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (onlyRecursive) {
                continue
            }
            val callback = entry.callback
        }
    }

    fun dispatchFragmentStarted(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (handle as FragmentManager).z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchFragmentStarted(fragment, true)
        }
        for (entry in target as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (onlyRecursive) {
                continue
            }
            val callback = entry.callback
        }
    }

    /**
     * Type 3 finishes a Firebase sign-in. Every other type only removes the finished completion
     * source from the registry in handle.
     */
    override fun onComplete(task: Task<Any>) {
        when (type) {
            3 -> {
                val loginService = handle as FirebaseLogin
                val continuation = target as ResumableContinuation
                try {
                    // Task.result throws RuntimeExecutionException when the task failed, and its
                    // cause is the original error. The catch uses that cause to flag an account
                    // collision in the SignUpError it resumes with.
                    val user = (task.result as zzx).a
                    if (user == null) {
                        throw LoginErrorException()
                    }
                    val additionalInfo = (task.result as zzx).b
                    // A missing additional-info object or a missing value both become the empty
                    // string before being passed to IdTokenHandler.
                    var infoValue: String?
                    if (additionalInfo == null) {
                        infoValue = ""
                    } else {
                        infoValue = additionalInfo.a
                        if (infoValue == null) {
                            infoValue = ""
                        }
                    }
                    // The continuation is resumed by whichever token listener fires: success,
                    // cancellation or failure; only the failure listener also receives the login
                    // service.
                    val tokenTask = FirebaseAuth.getInstance(AppInstance.getInstance(user.c)).e(user)
                    val tokenHandler = IdTokenHandler(continuation, user, infoValue, 4)
                    tokenTask.addOnSuccessListener(SuccessListenerAdapter(tokenHandler, 1))
                    tokenTask.addOnCanceledListener(AuthTaskListener(continuation))
                    tokenTask.addOnFailureListener(AuthTaskListener(continuation, loginService))
                } catch (e: Throwable) {
                    Resumes.resumeSafely(continuation, SignUpError(e.cause is FirebaseAuthUserCollisionException, e))
                }
                return
            }
            else -> {
                val registry = handle as TaskCompletionRegistry
                val completionSource = target as TaskCompletionSource<*>
                // Removal happens under the registry's own lock, so it cannot interleave with
                // other changes made to pending under that lock.
                synchronized(registry.lock) {
                    registry.pending.remove(completionSource)
                    return
                }
            }
        }
    }

    /**
     * Reconnects after a lost connection until the referrer data has been marked as sent, so a
     * disconnect after a successful send does not reconnect.
     */
    override fun onInstallReferrerServiceDisconnected() {
        val manager = target as InstallReferrerManager
        if (!manager.metaData.installReferrerDataSent) {
            InstallReferrerManager.startConnection(manager)
        }
    }

    /**
     * Only OK fetches the referrer, on an I/O task whose success listener is attached before
     * execute so it is in place before the task runs. The two failure codes are only logged
     * verbosely, and any other code is ignored.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val client = handle as InstallReferrerClient
        val config = (target as InstallReferrerManager).config
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                val task = ExecutorFactory.executors(config).ioTask()
                task.addOnSuccessListener(ReferrerSuccessListener(0, this, client))
                task.execute("ActivityLifeCycleManager#getInstallReferrer", ReferrerFetchTask(0, this, client))
            }
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                val logger = config.logger
                SdkLogger.verbose(config.accountId, "Install Referrer data not set, connection to Play Store unavailable")
            }
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                val logger = config.logger
                SdkLogger.verbose(config.accountId, "Install Referrer data not set, API not supported by Play Store on device")
            }
        }
    }

    fun dispatchFragmentResumed(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (handle as FragmentManager).z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchFragmentResumed(fragment, true)
        }
        for (entry in target as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (onlyRecursive) {
                continue
            }
            val callback = entry.callback
        }
    }

    fun dispatchFragmentAttached(fragment: Fragment, onlyRecursive: Boolean) {
        val manager = handle as FragmentManager
        val hostContext = manager.x.c
        val parent = manager.z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchFragmentAttached(fragment, true)
        }
        for (entry in target as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (onlyRecursive) {
                continue
            }
            val callback = entry.callback
        }
    }

    fun dispatchFragmentPaused(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (handle as FragmentManager).z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchFragmentPaused(fragment, true)
        }
        for (entry in target as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (onlyRecursive) {
                continue
            }
            val callback = entry.callback
        }
    }

    fun dispatchFragmentStopped(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (handle as FragmentManager).z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchFragmentStopped(fragment, true)
        }
        for (entry in target as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (onlyRecursive) {
                continue
            }
            val callback = entry.callback
        }
    }

    fun dispatchFragmentSaveInstanceState(fragment: Fragment, outState: Bundle, onlyRecursive: Boolean) {
        val parent = (handle as FragmentManager).z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchFragmentSaveInstanceState(fragment, outState, true)
        }
        for (entry in target as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (onlyRecursive) {
                continue
            }
            val callback = entry.callback
        }
    }

    fun dispatchFragmentViewDestroyed(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (handle as FragmentManager).z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchFragmentViewDestroyed(fragment, true)
        }
        for (entry in target as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (onlyRecursive) {
                continue
            }
            val callback = entry.callback
        }
    }

    fun dispatchFragmentDestroyed(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (handle as FragmentManager).z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchFragmentDestroyed(fragment, true)
        }
        for (entry in target as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (onlyRecursive) {
                continue
            }
            val callback = entry.callback
        }
    }

    /**
     * Forwards the event to the parent manager; a registered callback waiting for this fragment's view
     * is unregistered and the view is placed into its container.
     */
    fun dispatchFragmentViewCreated(fragment: Fragment, view: View, onlyRecursive: Boolean) {
        // Forwarding to the parent happens before the local callbacks run.
        val parent = (handle as FragmentManager).z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchFragmentViewCreated(fragment, view, true)
        }
        for (entry in target as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (onlyRecursive) {
                continue
            }
            val callback = entry.callback
            val manager = handle as FragmentManager
            // Compared by identity, so only the callback registered for this exact fragment
            // instance matches.
            if (fragment === callback.fragment as Fragment) {
                val dispatcher = manager.p
                // Only the first entry holding this callback is removed, under the lock of the
                // list being edited. The loop above keeps iterating its CopyOnWriteArrayList
                // snapshot, so removal does not disturb it.
                synchronized(dispatcher.target as CopyOnWriteArrayList<*>) {
                    val callbacks = dispatcher.target as CopyOnWriteArrayList<*>
                    val size = callbacks.size
                    for (i in 0 until size) {
                        if ((callbacks[i] as FragmentCallbackEntry).callback === callback) {
                            callbacks.removeAt(i)
                            break
                        }
                    }
                }
                ViewHelpers.addViewToContainer(view, callback.container as FrameLayout)
            }
        }
    }

    fun dispatchFragmentDetached(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (handle as FragmentManager).z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchFragmentDetached(fragment, true)
        }
        for (entry in target as CopyOnWriteArrayList<FragmentCallbackEntry>) {
            if (onlyRecursive) {
                continue
            }
            val callback = entry.callback
        }
    }

    /**
     * Type 5 chooses a default player context: the first channel of the popular filter when one
     * exists, otherwise EmptyPlayerContext. A Failure is logged to target and returned as a new
     * Failure with the same exception. Every other type clears both caches and returns Unit.
     */
    suspend fun execute(): Any? {
        when (type) {
            5 -> {
                val channelFiltersManager = handle as ChannelFiltersManager
                val result = channelFiltersManager.getChannelFilter(ChannelFilterQuery("popular", null)) as Result
                if (result is Success) {
                    var playerContext: PlayerContext? = null
                    val filter = result.value as ChannelFilter?
                    if (filter != null) {
                        val channel = filter.channels.firstOrNull() as Channel?
                        if (channel != null) {
                            playerContext = ChannelPlayerContext(channel, ChannelContextType.DEFAULT, 4)
                        }
                    }
                    val resolved = playerContext ?: EmptyPlayerContext.INSTANCE
                    return Success(resolved)
                } else {
                    if (result !is Failure) {
                        throw NoWhenBranchMatchedException()
                    }
                    val error = result.exception
                    CrashLogging.logError(target as CrashAnalytics, error, "GetDefaultPlayerContextUseCase")
                    return Failure(error)
                }
            }
            else -> {
                (handle as CacheableContentManager).clear()
                (target as CacheableImageManager).clear()
                return Unit
            }
        }
    }

    /**
     * Without a current member the manager is not called, and the result is a Failure with
     * NotLoggedInException. Every Failure, including that one, is logged to target before being
     * returned.
     */
    suspend fun updateFollowedChannels(channels: List<*>): Any {
        val followedChannelsManager = handle as FollowedChannelsManager
        val member = followedChannelsManager.currentMember()
        val response = if (member != null) {
            followedChannelsManager.updateFollowedChannels(member.id, channels)
        } else {
            Failure(NotLoggedInException())
        }
        val result = response as Result
        if (result is Failure) {
            CrashLogging.logError(target as CrashAnalytics, result.exception, "UpdateFollowedChannelsUseCase")
        }
        return result
    }

    /**
     * The bitmap, which may be null, is stored in the holder, and the holder is attached to the
     * task before deliverResult, so delivery sees the new value.
     */
    override fun zza(bitmap: Bitmap?) {
        val holder = handle as BitmapHolder
        holder.bitmap = bitmap
        val imageTask = target as ImageTask
        imageTask.result = holder
        imageTask.deliverResult()
    }

    /**
     * Opens the URL with the context from handle and the string from target, and reports it as
     * handled every time.
     */
    override fun zza(url: String): Boolean {
        AdUtils.openUrl(handle as Context, target as String, url)
        return true
    }
}
