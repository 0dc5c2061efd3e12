/*
 * Serves many unrelated callbacks and providers from one class. An integer kind, set by the
 * constructor, picks the role, and the single target field holds the object that role works on.
 * Each method casts target to the type its role expects, so calling a method that doesn't match
 * the constructor's target throws ClassCastException. Only get and toString branch on kind
 * themselves; every other method relies on being called only for its matching target. The roles
 * include a depth-sorted layout-node set, list diff checks, recycler bounds, billing and telemetry
 * callbacks, dependency providers and repository queries.
 */
package app.shared

import android.content.ClipDescription
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkDatabase
import app.airing.GetCurrentlyAiringEventsUseCase
import app.audio.AudioEventRunnable
import app.audio.SinkAudioRenderer
import app.bounds.BoundsCallback
import app.components.ComponentModule
import app.input.CommonUtils
import app.core2.DispatchHolder
import app.core2.GoogleAuthUseCase
import app.coroutines.CancellableJob
import app.coroutines.CoroutineBuilders
import app.data.schedule.UpcomingEvent
import app.datasource.DataSourceProvider
import app.errors.ErrorReporter
import app.factory.ObjectFactory
import app.holders.InAppImageProvider
import app.images.ImageSpec
import app.ime.content.InputContentHolder
import app.inject.InstanceProvider
import app.layout.DepthComparator
import app.layout.LayoutNode
import app.layout.NodeList
import app.cache.CleverTapLogger
import app.media.MediaLog
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.modules.ServiceModule
import app.modules.UpdaterProvider
import app.network.AppFeatures
import app.playback.KeepScreenOnManager
import app.playback.QualitySettingsManager
import app.player.PlaybackState
import app.player.StateSource
import app.provided.ProvidedComponent
import app.recycler.ChildCallback
import app.recycler.DiffCallback
import app.recycler.ItemDiffCallback
import app.recycler.ListDiffer
import app.recycler.RecyclerLayoutParams
import app.recycler.ViewLayoutManager
import app.repos.RepoProvider
import app.result.ActivityResultHandler
import app.results.ResultHelpers
import app.search.SearchViewModel
import app.search.ShowSearchSource
import app.services.ProvidedService
import app.supply.ObjectSupplier
import app.telemetry.TelemetryLoggingClient
import app.telemetry.TelemetryLoggingService
import app.upcomingevents.ShowRepository
import upcomingevents.UpcomingEventsRepositoryImpl
import upcomingevents.UpcomingEventsSyncContinuation
import app.values.JobResult
import app.votes.TrackVoteManager
import com.android.billingclient.api.ProxyBillingActivityV2
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.internal.base.zac
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzie
import com.google.android.gms.tasks.TaskCompletionSource
import org.joda.time.DateTime

// One class serving several roles; kind selects the role and target holds its state.
class SwitchingProvider(@JvmField val kind: Int) : RemoteCall<Any?, Any?>, ActivityResultHandler, ShowSearchSource,
    BoundsCallback, ObjectFactory, InstanceProvider, ObjectSupplier, ChildCallback {

    /**
     * Set by the constructors, and every role method casts it to its own type, so it must match
     * the kind chosen at construction.
     */
    @JvmField
    var target: Any? = null

    /**
     * Inserts into the depth-ordered NodeList built by the no-arg constructor; an unattached node
     * is reported as an illegal state before the list is reached.
     */
    fun add(node: LayoutNode) {
        if (!node.isAttached()) {
            ErrorReporter.reportIllegalState("DepthSortedSet.add called on an unattached node")
        }
        (target as NodeList).add(node)
    }

    /**
     * Mirrors add: reports an unattached node, then returns whether the NodeList held the node and
     * dropped it.
     */
    fun remove(node: LayoutNode): Boolean {
        if (!node.isAttached()) {
            ErrorReporter.reportIllegalState("DepthSortedSet.remove called on an unattached node")
        }
        return (target as NodeList).remove(node)
    }

    /**
     * Only kind 4, the depth-sorted node set, prints its list contents; every other kind falls
     * back to the default object string.
     */
    override fun toString(): String {
        return when (kind) {
            4 -> (target as NodeList).toString()
            else -> super.toString()
        }
    }

    /**
     * Completes the task with null only after both service calls return, so an exception from
     * either leaves the task unset.
     */
    override fun accept(client: Any?, token: Any?) {
        val telemetryClient = client as TelemetryLoggingClient
        @Suppress("UNCHECKED_CAST")
        val source = token as TaskCompletionSource<Any?>
        val service = telemetryClient.getService() as TelemetryLoggingService
        val telemetryData = target as TelemetryData
        val parcel = service.zaa()
        zac.zac(parcel, telemetryData)
        service.zad(1, parcel)
        source.setResult(null)
    }

    override fun onResult(obj: Any?) {
        val proxyBillingActivityV2 = target as ProxyBillingActivityV2
        val activityResult = obj as ActivityResult
        val intent = activityResult.data
        val a = activityResult.resultCode
        var bundle: Bundle? = intent?.extras
        // -1 is Activity.RESULT_OK; any other code, such as 0 for a cancelled flow, gets a bundle
        // created if needed and tagged with an error reason and details.
        if (a != -1) {
            if (bundle == null) {
                bundle = Bundle()
            }
            zzc.zzn(
                "ProxyBillingActivityV2",
                "External offer flow finished with resultCode: $a"
            )
            bundle.putInt(
                "INTERNAL_LOG_ERROR_REASON",
                zzie.ERROR_IN_ACTIVITY_RESULT.zza()
            )
            bundle.putString(
                "INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
                "External offer flow finished with error resultCode: $a"
            )
        }
        // This response code is read from the intent, separately from the activity resultCode
        // checked above.
        val i = zzc.zzh(intent, "ProxyBillingActivityV2").a
        val resultReceiver = proxyBillingActivityV2.V
        // With no receiver the result is only logged and dropped; the bundle may still be null
        // here when the result was OK and the intent carried no extras.
        if (resultReceiver != null) {
            resultReceiver.send(i, bundle)
        } else {
            zzc.zzn("ProxyBillingActivityV2", "External offer flow result receiver is null")
        }
        // Nonzero response codes are also logged; zero stays silent. The activity is finished on
        // both paths.
        if (i != 0) {
            zzc.zzn(
                "ProxyBillingActivityV2",
                "External offer flow finished with billing responseCode: $i"
            )
        }
        proxyBillingActivityV2.finish()
    }

    /**
     * The usable vertical area starts below the top padding.
     */
    override fun parentStart(): Int {
        return (target as ViewLayoutManager).topPadding()
    }

    /**
     * The usable end is height minus bottom padding; a height of 800 with a bottom padding of 16
     * gives 784.
     */
    override fun parentEnd(): Int {
        val viewLayoutManager = target as ViewLayoutManager
        return viewLayoutManager.height - viewLayoutManager.bottomPadding()
    }

    override fun childAt(i: Int): View? {
        return (target as ViewLayoutManager).getChild(i)
    }

    /**
     * Child start counts decorations plus the top margin: a decorated top of 100 with a top margin
     * of 8 gives 92.
     */
    override fun childStart(view: View): Int {
        val layoutParams = view.layoutParams as RecyclerLayoutParams
        return ViewLayoutManager.decoratedTop(view) - layoutParams.topMargin
    }

    /**
     * Matches childStart, reaching past the decorated bottom by the bottom margin.
     */
    override fun childEnd(view: View): Int {
        val layoutParams = view.layoutParams as RecyclerLayoutParams
        return ViewLayoutManager.decoratedBottom(view) + layoutParams.bottomMargin
    }

    /**
     * Compares old position i with new position i2: two non-null items go to the item callback,
     * two nulls count as equal, and a null beside a non-null returns false.
     */
    fun areContentsTheSame(i: Int, i2: Int): Boolean {
        val helperCallback = target as DiffCallback
        val obj: Any? = (helperCallback.oldList as List<*>)[i]
        val obj2: Any? = (helperCallback.newList as List<*>)[i2]
        return if (obj != null && obj2 != null) {
            ((helperCallback.differ as ListDiffer).config.itemCallback as ItemDiffCallback).sameContents(obj, obj2)
        } else obj == null && obj2 == null
    }

    /**
     * Unlike areContentsTheSame, a null paired with a non-null item throws AssertionError, so
     * matched positions must agree on where nulls sit.
     */
    fun areItemsTheSame(i: Int, i2: Int): Boolean {
        val helperCallback = target as DiffCallback
        val obj: Any? = (helperCallback.oldList as List<*>)[i]
        val obj2: Any? = (helperCallback.newList as List<*>)[i2]
        return if (obj != null && obj2 != null) {
            ((helperCallback.differ as ListDiffer).config.itemCallback as ItemDiffCallback).sameItems(obj, obj2)
        } else if (obj == null && obj2 == null) {
            true
        } else {
            throw AssertionError()
        }
    }

    fun getChangePayload(i: Int, i2: Int) {
        val helperCallback = target as DiffCallback
        val obj: Any? = (helperCallback.oldList as List<*>)[i]
        val obj2: Any? = (helperCallback.newList as List<*>)[i2]
        // Both positions must hold items; a null on either side throws AssertionError.
        if (obj == null || obj2 == null) {
            throw AssertionError()
        }
        (helperCallback.differ as ListDiffer).config.itemCallback
    }

    /**
     * Stores any target with an explicit kind, so pairing the two correctly is up to the caller.
     */
    constructor(target: Any?, kind: Int) : this(kind) {
        this.target = target
    }

    /**
     * Only the provider is stored as target, and get dispatches on it by kind.
     */
    constructor(owner: Any?, provider: InstanceProvider, kind: Int) : this(kind) {
        this.target = provider
    }

    /**
     * The typed constructors below each fix the kind for their target type, so those roles cannot
     * be given a mismatched kind.
     */
    constructor(showRepository: ShowRepository) : this(7) {
        target = showRepository
    }

    constructor(keepScreenOnManager: KeepScreenOnManager) : this(2) {
        target = keepScreenOnManager
    }

    constructor(qualitySettingsManager: QualitySettingsManager) : this(1) {
        target = qualitySettingsManager
    }

    constructor(trackVoteManager: TrackVoteManager) : this(16) {
        target = trackVoteManager
    }

    constructor(upcomingEventsRepository: UpcomingEventsRepositoryImpl) : this(8) {
        target = upcomingEventsRepository
    }

    constructor(workDatabase: WorkDatabase) : this(0) {
        target = workDatabase
    }

    /**
     * Kinds 20 to 22 delegate to the wrapped provider's get. Kind 23 checks that target is a
     * ServiceModule and returns a new ProvidedService. Every other kind checks for a
     * ComponentModule and returns a new ProvidedComponent. Each call creates a new instance.
     */
    override fun get(): Any? {
        return when (kind) {
            20 -> (target as RepoProvider).get()
            21 -> (target as DataSourceProvider).get()
            22 -> (target as UpdaterProvider).get()
            23 -> {
                target as ServiceModule
                ProvidedService()
            }
            else -> {
                target as ComponentModule
                ProvidedComponent()
            }
        }
    }

    /**
     * Builds the kind 4 depth-sorted set that add, remove and toString use.
     */
    constructor() : this(4) {
        target = NodeList(DepthComparator)
    }

    // Keeps the events that overlap the given day.
    suspend fun getEventsOn(start: DateTime): Result<*> {
        val repository = target as UpcomingEventsRepositoryImpl
        // Runs the repository's sync continuation on the repository dispatcher and suspends until
        // it yields a Result.
        val result = CoroutineBuilders.runWithContext(
            repository.dispatcher,
            UpcomingEventsSyncContinuation(repository, null)
        ) as Result<*>
        return if (result is Success) {
            val list = ArrayList<Any?>()
            for (item in result.value as List<*>) {
                val upcomingEvent = item as UpcomingEvent
                // Events with no start time are skipped.
                val startTime = upcomingEvent.startTime ?: continue
                val endTime = upcomingEvent.endTime
                // An event is kept only if endTime is at or after start and startTime is before
                // the midnight that opens the next day. With start at 10:00 on day D, an event
                // ending at 09:00 on D is dropped, one ending at 10:30 is kept, and one starting
                // at 00:00 on D+1 is dropped. A null endTime also drops the event.
                if (endTime == null || endTime.compareTo(start) < 0 ||
                    startTime.compareTo(start.plusDays(1).withTimeAtStartOfDay()) >= 0
                ) {
                    continue
                }
                list.add(upcomingEvent)
            }
            Success(list)
        } else if (result !is Failure) {
            throw NoWhenBranchMatchedException()
        } else {
            val exception = result.error
            ResultHelpers.failure(exception, "exception", exception)
        }
    }

    suspend fun getCurrentlyAiringEvent(): Result<*> {
        target as AppFeatures
        return Success(null)
    }

    /**
     * Always logs the error; an AudioEventRunnable with code 4 is posted only when the dispatcher
     * has a handler.
     */
    fun onAudioSinkError(e: Exception?) {
        MediaLog.error("MediaCodecAudioRenderer", "Audio sink error", e)
        val eventDispatcher = (target as SinkAudioRenderer).eventDispatcher
        val handler = eventDispatcher.handler as Handler?
        if (handler != null) {
            handler.post(AudioEventRunnable(eventDispatcher, e, 4))
        }
    }

    /**
     * Delegates to the view model's search use case, passing the query string, the Long argument
     * and a fixed 10.
     */
    override suspend fun search(l: Long, s: String): Any? {
        val searchViewModel = target as SearchViewModel
        return searchViewModel.searchShowsUseCase.searchShows(s, l, 10L)
    }

    /**
     * Builds a new PlaybackState on each call from the provider's seven slots, cast in order to
     * four ImageSpec, two StateSource and one DispatchHolder; a slot of the wrong type throws
     * ClassCastException.
     */
    override fun create(): Any? {
        val provider = target as InAppImageProvider
        return PlaybackState(
            provider.first as ImageSpec, provider.second as ImageSpec, provider.third as ImageSpec,
            provider.fourth as ImageSpec, provider.fifth as StateSource, provider.sixth as StateSource,
            provider.seventh as DispatchHolder
        )
    }

    fun complete(value: JobResult?) {
        val cancellableJob = target as CancellableJob
        // A null value fails this non-null assertion with NullPointerException before the job is
        // completed.
        cancellableJob.completeWith(value!!)
    }

    fun removeChildAt(i: Int) {
        val recyclerView = target as RecyclerView
        val childAt: View? = recyclerView.getChildAt(i)
        // A child that exists goes through the view's s call and has its animation cleared first;
        // removeViewAt runs even when getChildAt returned null.
        if (childAt != null) {
            recyclerView.s(childAt)
            childAt.clearAnimation()
        }
        recyclerView.removeViewAt(i)
    }

    override fun onSuccess(obj: Any?) {
        val succeeded = obj as Boolean
        val googleAuthUseCase = target as GoogleAuthUseCase
        val cleverTapInstanceConfig = googleAuthUseCase.config as CleverTapInstanceConfig
        // Both outcomes call c() on the config and log under its account tag; failure returns
        // early, while success also appends the settings map to the message.
        if (!succeeded) {
            cleverTapInstanceConfig.c()
            CleverTapLogger.logMessage(
                CommonUtils.accountTag(cleverTapInstanceConfig),
                "Product Config settings: writing Failed"
            )
            return
        }
        cleverTapInstanceConfig.c()
        CleverTapLogger.logMessage(
            CommonUtils.accountTag(cleverTapInstanceConfig),
            "Product Config settings: writing Success " + (googleAuthUseCase.settings as Map<*, *>)
        )
    }

    constructor(uri: Uri?, description: ClipDescription?, linkUri: Uri?) : this(18) {
        // API level 25 and above store an InputContentHolder; older levels store a DispatchHolder
        // with the same three arguments plus 28.
        if (Build.VERSION.SDK_INT >= 25) {
            target = InputContentHolder(uri, description, linkUri)
        } else {
            target = DispatchHolder(uri, description, linkUri, 28)
        }
    }

    /**
     * Creates kind 10 with the features object as target.
     */
    constructor(
        appFeatures: AppFeatures,
        getCurrentlyAiringEventsUseCase: GetCurrentlyAiringEventsUseCase
    ) : this(10) {
        target = appFeatures
    }
}
