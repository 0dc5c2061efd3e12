/*
 * Each instance stands for one small callback, provider or wrapper, chosen by the tag that a
 * constructor fixes when it stores the matching object in target. Every overridden method casts
 * target to the type it expects, so calling a method that belongs to a different tag fails with a
 * ClassCastException. The secondary constructors build or take the right target and pin the tag,
 * so callers normally use them rather than the primary one. get() is the only method that branches
 * on tag to decide what it produces. target is the only state, and the tag 4, 10, 11, 17, 22 and
 * no-argument constructors assign it after delegation.
 */
package dispatch

import ads.AdRequestParams
import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.graphics.Region
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.profileinstaller.ProfileInstallReceiver
import app.ApplicationHolder
import audio.AudioAttributesApi29
import audio.AudioAttributesApi32
import audio.AudioAttributesConfig
import cache.MemoryCache
import callbacks.Callback
import com.android.billingclient.api.ProxyBillingActivityV2
import com.obrezo.app.ObreZoApplication
import com.obrezo.framework.storage.performanceEvents.PerformanceEventsDatabase
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.common.internal.e_2
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import common.FcmTokenFetcher
import common.ProvisionChecks
import compat.ContentInfoApi
import compat.ContentQuery
import datasource.DataSource
import dispatchers.IoDispatcher
import factories.DataSourceFactory
import factories.PerformanceEventsDatabaseFactory
import filters.ChannelFilter
import app.channel3.ChannelFiltersManager
import inject.InstanceFactory
import keyboard.KeyboardControllerBase
import mediacontrol.ExternalMediaControlStateManager
import metrics.PerformanceEventsRepository
import performance.PerformanceEventsDataSource
import playback.PositionSource
import profile.InstallDiagnostics
import progress.PlaybackProgress
import provider.InstanceProvider
import providers.RemoteTrackSkippingDataSourceFactory
import push.PushTokenReporter
import pushcore.PushLogTag
import pushcore.PushType
import registry.MemoryRegistry
import repository.DataSourceRepository
import result.ResultCallback
import schedule.ScheduledEventListener
import app.data.schedule.ScheduledEventManager
import search.ChannelSearch
import app.search.SearchViewModel
import session.SessionHolder
import shows.FollowedShowsManager
import skipping.RemoteTrackSkippingDataSourceImpl
import storage.EventsDatabaseHelper
import store.MemoryStore
import tasks.SuccessListener
import tunein.OpenPlayerOnTuneInRepository
import app.bootstrap.UserContextManager
import util.AndroidVersion
import view.ContentInfoWrapper
import view.KeyboardControllerApi30
import votes.TrackVoteManager

/**
 * Shared implementation of several small callbacks, wrappers and providers;
 * [tag] selects which of them an instance stands for and [target] holds its state.
 */
class TaggedDispatcher(
    @JvmField var target: Any?,
    @JvmField val tag: Int,
) : ResultCallback,
    InstallDiagnostics,
    ChannelSearch,
    ContentInfoWrapper,
    SuccessListener,
    Callback,
    OnCompleteListener<String>,
    e_2,
    InstanceFactory,
    PositionSource,
    ContentQuery {

    /**
     * Searches with a fixed page size of 10 starting at the given offset; note that the use case
     * takes the query before the offset.
     */
    override suspend fun searchChannels(offset: Long, query: String): Any? {
        val useCase = (target as SearchViewModel).searchChannelsUseCase
        return useCase.search(query, offset, 10L)
    }

    /**
     * Forwards the billing response code and any extras to the activity's receiver if there is
     * one. A message is logged unless the activity result is -1 (Activity.RESULT_OK) and the
     * response code is 0. For example, a cancelled dialog (resultCode 0, responseCode 0) is
     * logged. The activity is finished in every case.
     */
    override fun onActivityResult(value: Any?) {
        val activity = target as ProxyBillingActivityV2
        val result = value as ActivityResult
        val data = result.data
        val responseCode = zzc.zzh(data, "ProxyBillingActivityV2").responseCode
        val receiver = activity.T
        receiver?.send(responseCode, data?.extras)
        val resultCode = result.resultCode
        if (resultCode != -1 || responseCode != 0) {
            zzc.zzn(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode $resultCode and billing's responseCode: $responseCode",
            )
        }
        activity.finish()
    }

    override fun getSource(): Int {
        return ContentInfoApi.getSource(target as ContentInfo)
    }

    /**
     * Null-safe because the tag 4 constructor stores whatever acquireUnstableContentProviderClient
     * returns, which can be null.
     */
    override fun close() {
        (target as ContentProviderClient?)?.close()
    }

    override fun onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        // Returns null when no client could be acquired. The selection is always "query = ?", so
        // selectionArgs needs exactly one value. Sort order and the cancellation signal are passed
        // as null.
        val client = target as ContentProviderClient? ?: return null
        return try {
            client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    /**
     * Turns a profile installer result code into its name; code 9 and unknown codes give an empty
     * message.
     */
    override fun onResultReceived(code: Int, data: Any?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are failures and go to the error log with data as the throwable, so
        // data must be a Throwable or null there. For example, code 7 with an IOException logs
        // "RESULT_IO_EXCEPTION" with that exception. The receiver gets the code whichever branch
        // logged it.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    override fun getWrapped(): ContentInfo {
        return target as ContentInfo
    }

    /**
     * Tags 26, 28 and the fallback ignore target. The others read a provider from target. Tags 14,
     * 24, 25, 26, 28 and the fallback build a new object on every call. Tags 20 and 27 return what
     * their source holds.
     */
    override fun get(): Any {
        when (tag) {
            14 -> {
                val context = (target as InstanceProvider).get() as Context
                val schemaVersion = EventsDatabaseHelper.SCHEMA_VERSION
                return EventsDatabaseHelper(context, schemaVersion, "com.google.android.datatransport.events")
            }
            20 -> {
                val app = (target as ApplicationHolder).application as ObreZoApplication
                // Fails fast if the application is null rather than handing null to dependents.
                ProvisionChecks.checkNotNullFromProvides(app)
                return app
            }
            24 -> {
                val database = (target as PerformanceEventsDatabaseFactory).get() as PerformanceEventsDatabase
                val ioDispatcher = IoDispatcher
                val dataSource = PerformanceEventsDataSource(database, ioDispatcher)
                return PerformanceEventsRepository(dataSource)
            }
            25 -> {
                val dataSource = (target as DataSourceFactory).get() as DataSource
                return DataSourceRepository(dataSource)
            }
            26 -> {
                return MemoryCache()
            }
            27 -> {
                return (target as RemoteTrackSkippingDataSourceFactory).get() as RemoteTrackSkippingDataSourceImpl
            }
            28 -> {
                return MemoryStore()
            }
            else -> {
                return MemoryRegistry()
            }
        }
    }

    override fun getFlags(): Int {
        return ContentInfoApi.getFlags(target as ContentInfo)
    }

    override fun getClip(): ClipData {
        return ContentInfoApi.getClip(target as ContentInfo)
    }

    override fun currentPosition(): Long {
        return (target as PlaybackProgress).position
    }

    /**
     * Stores the bundle under the adapter's class name, replacing any bundle already kept under
     * that key.
     */
    fun addNetworkExtrasBundle(bundle: Bundle) {
        val params = target as AdRequestParams
        params.networkExtras.putBundle(AdMobAdapter::class.java.name, bundle)
        // When the bundle sets "_emulatorLiveAds" to true, the test device id added by the
        // single-argument constructor is removed again.
        if (AdMobAdapter::class.java == AdMobAdapter::class.java && bundle.getBoolean("_emulatorLiveAds")) {
            params.testDeviceIds.remove("B3EEABB8EE11C2BE770B684D95219ECB")
        }
    }

    /** Replaces each filter by its stored version with the same id, where one exists. */
    suspend fun mergeStoredFilters(filters: List<ChannelFilter>): List<ChannelFilter> {
        // Output keeps the input's order and length. For example, filters with ids [1, 2] where
        // only id 2 is stored give [original 1, stored 2].
        val manager = target as ChannelFiltersManager
        val ids = filters.map { it.id }
        val stored = manager.getFiltersByIds(ids) as Iterable<ChannelFilter>
        // If stored holds the same id twice, associateBy keeps the later one.
        val storedById = stored.associateBy { it.id }
        return filters.map { storedById[it.id] ?: it }
    }

    fun removeListener(listener: ScheduledEventListener) {
        val manager = target as ScheduledEventManager
        // Locking on the manager makes the list swap and the job cancellation one step for any
        // other code that synchronizes on the same manager.
        synchronized(manager) {
            // Builds a new collection without the listener and assigns it, rather than changing
            // the existing one in place.
            val remaining = manager.listeners - listener
            manager.listeners = remaining
            // Nothing is waiting for events any more, so the running job can stop.
            if (remaining.isEmpty() && manager.scheduledEvents.isEmpty()) {
                manager.job?.cancel(null)
                manager.job = null
            }
        }
    }

    /**
     * Handles the result of the token request for the fetcher's listener.
     */
    override fun onComplete(task: Task<String>) {
        val fetcher = target as FcmTokenFetcher
        val successful = task.isSuccessful
        val pushType = PushType.FCM
        var token: String? = null
        // On failure, the task's exception is passed to the config together with a message.
        if (!successful) {
            (fetcher.config as CleverTapInstanceConfig).g(
                PushLogTag.LOG_TAG + "FCM token using googleservices.json failed",
                task.exception,
            )
            val reporter = fetcher.tokenListener as PushTokenReporter
            if (!TextUtils.isEmpty(token)) {
                reporter.onNewToken(token, pushType)
                return
            }
        } else {
            // A null or empty result leaves nothing to report, so the listener is called only for
            // a non-empty token.
            if (task.result != null) {
                token = task.result
            }
            (fetcher.config as CleverTapInstanceConfig).e(
                "PushProvider",
                PushLogTag.LOG_TAG + "FCM token using googleservices.json - " + token,
            )
            val reporter = fetcher.tokenListener as PushTokenReporter
            if (!TextUtils.isEmpty(token)) {
                reporter.onNewToken(token, pushType)
            }
        }
    }

    /**
     * The result value is ignored; only the holder's state changes, to 3.
     */
    override fun onSuccess(result: Any?) {
        (target as SessionHolder).updateState(3)
    }

    override fun toString(): String {
        return when (tag) {
            // Only tag 10 wraps a ContentInfo, so only it gets the custom text; every other tag
            // falls back to the default.
            10 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    /**
     * owner is not stored; factory becomes target.
     */
    constructor(owner: Any?, factory: InstanceFactory?, tag: Int) : this(factory, tag)

    /** Tag 17 holds a region, 18 holds nothing and any other tag holds ad request parameters. */
    constructor(tag: Int) : this(null, tag) {
        when (tag) {
            17 -> target = Region()
            18 -> {}
            else -> {
                val params = AdRequestParams()
                target = params
                // This id stays in the list unless addNetworkExtrasBundle later removes it.
                params.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB")
            }
        }
    }

    /**
     * This constructor and the six that follow take a manager or repository as target and pin the
     * tag that matches its type.
     */
    constructor(openPlayerOnTuneInRepository: OpenPlayerOnTuneInRepository) : this(openPlayerOnTuneInRepository, 1)

    constructor(channelFiltersManager: ChannelFiltersManager) : this(channelFiltersManager, 8)

    constructor(trackVoteManager: TrackVoteManager) : this(trackVoteManager, 12)

    constructor(followedShowsManager: FollowedShowsManager) : this(followedShowsManager, 3)

    constructor(externalMediaControlStateManager: ExternalMediaControlStateManager) :
        this(externalMediaControlStateManager, 0)

    constructor(scheduledEventManager: ScheduledEventManager) : this(scheduledEventManager, 5)

    constructor(userContextManager: UserContextManager) : this(userContextManager, 7)

    /**
     * From API 30 on, the API 30 controller is used and its view field is also set; older versions
     * get the base controller.
     */
    constructor(view: View?) : this(null, 11) {
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = KeyboardControllerApi30(view)
            controller.view = view
            target = controller
        } else {
            target = KeyboardControllerBase(view)
        }
    }

    constructor(config: AudioAttributesConfig) : this(null, 22) {
        // Content type, flags and usage are always set; the remaining setters depend on the SDK
        // level.
        val builder = AudioAttributes.Builder()
            .setContentType(config.contentType)
            .setFlags(config.flags)
            .setUsage(config.usage)
        val sdkInt = AndroidVersion.SDK_INT
        // For example, on SDK 31 the capture policy is applied but spatialization behaviour is
        // not.
        if (sdkInt >= 29) {
            AudioAttributesApi29.setAllowedCapturePolicy(builder, config.allowedCapturePolicy)
        }
        if (sdkInt >= 32) {
            AudioAttributesApi32.setSpatializationBehavior(builder, config.spatializationBehavior)
        }
        target = builder.build()
    }

    constructor(context: Context, uri: Uri) : this(null, 4) {
        // The stored client may be null. The owner releases it through close().
        target = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    constructor(info: ContentInfo) : this(null, 10) {
        // The stored value is what requireInfo returns for the given info.
        target = ContentInfoApi.requireInfo(info)
    }
}
