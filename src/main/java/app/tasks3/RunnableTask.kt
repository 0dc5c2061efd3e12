/*
 * Runs one of twenty-seven small jobs on whatever thread executes it. An integer code picks the
 * job, and each branch casts the untyped payload and extra fields to the types it expects. The
 * jobs cover serial task chaining, credential callbacks, access-token refresh, app event queuing
 * and persistence, library detection, view indexing, channel storage, retry bookkeeping, crash
 * reporting, toolbar layout and upload triggering. Many branches check CrashGuard first and hand
 * any Throwable back to it, keyed by a class, instead of letting it escape. The object keeps no
 * state beyond its three constructor values, so running an instance again repeats the same job
 * with the same inputs.
 */
package app.tasks3

import android.content.Context
import android.os.Bundle
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.util.LongSparseArray
import android.util.Pair
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.credentials.exceptions.GetCredentialUnknownException
import app.channel3.Channel
import app.channel3.ChannelFilter
import app.channel3.SimilarChannelPayload
import app.channels3.ChannelDbo
import app.channels3.ChannelFilterCrossRef
import app.channels3.ChannelFilterDbo
import app.channels3.ChannelRepository
import app.dispatch3.SheetContent
import appevents.AppEvent
import appevents.EventLogger
import appevents.EventQueue
import appevents.EventStore
import appevents.EventsState
import appevents.FlushMode
import appevents.FlushTrigger
import appevents.TokenAppId
import billing.PurchaseQueries
import com.obrezo.app.ui.MainActivity as AppMainActivity
import com.bumptech.glide.c_2
import com.facebook.AccessToken
import content.ContentEmitter
import conversions.RetryPolicy
import crash.CrashController
import crash.CrashReporter
import credential.CredentialResultHolder
import db.WriteTask
import dbops.TableOp
import dbwrite.EntityOp
import deferred.DeferredProvider
import deferred.LazyValueSet
import futures.ResultFuture
import gateway.EventType
import gateway.GatewayClient
import gateway.GatewayEvents
import graph.RequestBatch
import graph.RequestCallback
import graph.RequestResponse
import graph.SdkConfig
import graph.TokenManager
import graph.TokenRefreshCallback
import guard.CrashGuard
import indexing.IndexEvents
import indexing.ViewIndexer
import inject.ValueProvider
import kotlin.jvm.internal.B_2
import kotlin.text.Charsets
import prediction.PredictionState
import prediction.Predictor
import priority.DeliveryPriority
import purchases.HistoryQuery
import requests.RequestBuilder
import signin.CredentialManagerHost
import app.adapters.ObjectAdapter
import support.SdkSettings
import tasks.IndexingTask
import text.Sanitizer
import threads.TaskFuture
import threads.ThreadSettings
import tokens.TokenAccess
import transport.DeliveryContext
import transport.DeliveryRuntime
import upload.UploadTrigger
import views.ViewWatcher
import work.SerialExecutor
import workers.Workers
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Date
import java.util.Timer
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicMarkableReference

/**
 * taskType selects the branch in run, and any value outside 0 to 25 falls through to the upload
 * branch. payload and extra must match the casts of the chosen branch, or run fails with a
 * ClassCastException.
 */
class RunnableTask(val taskType: Int, val payload: Any?, val extra: Any?) : Runnable {

    /**
     * Installs extra as the provider's delegate and passes it to the pending handler. The handler
     * is taken out and cleared inside the lock, then called after the lock is released, so the
     * handler runs without holding the provider's monitor. A second call finds the delegate no
     * longer EMPTY and throws before touching anything.
     */
    private fun provideResult() {
        val provider = this.payload as DeferredProvider
        val value = this.extra as ValueProvider
        if (provider.delegate !== DeferredProvider.EMPTY) {
            throw IllegalStateException("provide() can be called only once.")
        }
        val handler = synchronized(provider) {
            val pendingHandler = provider.handler
            provider.handler = null
            provider.delegate = value
            pendingHandler
        }
        handler!!.handle(value)
    }

    /**
     * While values is null, the provider itself is kept in providers to be resolved later.
     * Otherwise get() is called at once and its result is appended. Both paths run under the set's
     * lock, so the null check and the add cannot interleave with another caller.
     */
    private fun queueEvent() {
        val valueSet = this.payload as LazyValueSet
        val provider = this.extra as ValueProvider
        synchronized(valueSet) {
            val values = valueSet.values
            if (values == null) {
                valueSet.providers.add(provider)
            } else {
                values.add(provider.get())
            }
        }
    }

    /**
     * Stores extra, after Sanitizer.limit with 1024, as the reporter's metadata value and queues a
     * disk write. The compare and set run under the reference's lock, and the mark is set to true
     * together with the new value. The write task is submitted only after the lock is released.
     */
    private fun updateMetadataValue() {
        val reporter = this.payload as CrashReporter
        val value = this.extra as String?
        val metadata = reporter.controller.metadata
        val sanitized = Sanitizer.limit(1024, value)
        val reference = metadata.valueRef as AtomicMarkableReference<String?>
        synchronized(reference) {
            // Nothing to persist when the stored value is unchanged
            if (sanitized == reference.reference) {
                return
            }
            reference.set(sanitized, true)
        }
        (metadata.workers as Workers).diskWorker.submit(WriteTask(metadata, 15))
    }

    override fun run() {
        when (this.taskType) {
            0 -> {
                // Runs the wrapped task and then asks the executor to schedule its next task. The
                // finally keeps the chain moving when the task throws, and the exception still
                // propagates out of run.
                val executor = this.payload as SerialExecutor
                val task = this.extra as Runnable
                try {
                    task.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            1 -> {
                // Branches 1 to 3 forward a credential outcome to the host's callback: a result
                // object in branch 1, or an error in branches 2 and 3, where branch 2 reads the
                // error from its extra.
                val host = this.payload as CredentialManagerHost
                val result = this.extra as CredentialResultHolder
                host.callback().onResult(result)
            }
            2 -> {
                val host = this.payload as CredentialManagerHost
                val result = this.extra as B_2
                host.callback().onError(result.a)
            }
            3 -> {
                val host = this.payload as CredentialManagerHost
                val error = this.extra as GetCredentialUnknownException
                host.callback().onError(error)
            }
            4 -> {
                // Delivers every completed request first: each list item is a pair of callback and
                // response, and the response goes to that callback. Only after that is each
                // refresh callback in the batch processed.
                val list = this.payload as ArrayList<*>
                val requests = this.extra as RequestBatch
                for (item in list) {
                    val entry = item as Pair<RequestCallback, *>
                    entry.first.onCompleted(entry.second as RequestResponse)
                }
                val pending = requests.callbacks
                for (pendingItem in pending) {
                    val callback = pendingItem as TokenRefreshCallback
                    val fullRefreshResult = callback.refreshResult
                    val prevToken = callback.accessToken
                    val permissionsCallSuccess = callback.permissionsCallSucceeded
                    val requestedPermissions = callback.permissions
                    val declinedPermissions = callback.declinedPermissions
                    val expiredPermissions = callback.expiredPermissions
                    // refreshing is cleared in the finally below whatever the outcome. That
                    // includes the cases where no current token exists or the user ids differ and
                    // nothing is applied.
                    val refreshing = callback.manager.refreshing
                    val newToken = fullRefreshResult.a as String?
                    val expiresAt = fullRefreshResult.b
                    val dataAccessExpiration = fullRefreshResult.e as Long?
                    val graphDomain = fullRefreshResult.d as String?
                    try {
                        val f2 = TokenManager.holder
                        val oldToken = f2.getInstance().currentToken
                        if (oldToken != null) {
                            val currentToken = f2.getInstance().currentToken
                            // The user ids are compared by value, so the refreshed token is
                            // applied only when both tokens hold an equal id string, whether or
                            // not it is the same object.
                            if (currentToken?.userId == prevToken.userId) {
                                // A new token is built only if the permissions call succeeded, a
                                // new token string arrived, or the b field is nonzero. In every
                                // other case the current token stays as it is.
                                if (permissionsCallSuccess.get() ||
                                        newToken != null || expiresAt != 0) {

                                    // The three permission lists come from the refresh callback
                                    // only when its permissions call succeeded. Otherwise the
                                    // previous token's lists carry over unchanged.
                                    val permissions = if (permissionsCallSuccess.get()) requestedPermissions else prevToken.permissions
                                    val declined = if (permissionsCallSuccess.get()) declinedPermissions else prevToken.declinedPermissions
                                    val expired = if (permissionsCallSuccess.get()) expiredPermissions else prevToken.expiredPermissions
                                    var expirationTime = prevToken.expires
                                    // A nonzero b is scaled by 1000 and used as an absolute time.
                                    // Failing that, a nonzero c is scaled the same way and added
                                    // to now. For example, b of 0 and c of 3600 give an expiry
                                    // 3,600,000 ms after the current clock, and both zero keep the
                                    // previous expiry.
                                    if (fullRefreshResult.b != 0) {
                                        expirationTime = Date(fullRefreshResult.b * 1000L)
                                    } else if (fullRefreshResult.c != 0) {
                                        val now = Date().time
                                        expirationTime = Date(fullRefreshResult.c * 1000L + now)
                                    }

                                    // Each value the refresh result lacks falls back to the
                                    // previous token. The last refresh time is set to the current
                                    // date.
                                    val accessToken = AccessToken(
                                            newToken ?: prevToken.token,
                                            prevToken.applicationId,
                                            prevToken.userId,
                                            permissions,
                                            declined,
                                            expired,
                                            prevToken.source,
                                            expirationTime,
                                            Date(),
                                            if (dataAccessExpiration != null) Date(dataAccessExpiration * 1000L) else prevToken.dataAccessExpirationTime,
                                            graphDomain ?: prevToken.graphDomain)

                                    f2.getInstance().setCurrentToken(accessToken, true)
                                }
                            }
                        }
                    } finally {
                        refreshing.set(false)
                    }
                }
            }
            5 -> {
                val accessTokenAppId = this.payload as TokenAppId
                val appEvent = this.extra as AppEvent
                // Adds the event to the state for its app id under the collection lock. When no
                // state exists for that id, the event is dropped silently.
                if (!CrashGuard.isBlocked(EventQueue::class.java)) {
                    try {
                        val collection = EventQueue.eventCollection
                        synchronized(collection) {
                            val sessionEventsState: EventsState? = collection.d(accessTokenAppId)
                            sessionEventsState?.addEvent(appEvent)
                        }
                        // If the flush mode is not EXPLICIT_ONLY and eventCollection.c() exceeds
                        // 100, a flush runs immediately, so a count of 101 triggers it. Otherwise,
                        // including in EXPLICIT_ONLY mode, a flush is scheduled 15 seconds out.
                        // While scheduledFlush is non-null, no further flush is scheduled here.
                        if (SdkSettings.flushMode() != FlushMode.EXPLICIT_ONLY &&
                                EventQueue.eventCollection.c() > 100) {
                            EventQueue.flush(FlushTrigger.EVENT_THRESHOLD)
                        } else if (EventQueue.scheduledFlush == null) {
                            EventQueue.scheduledFlush = EventQueue.executor.schedule(EventQueue.flushTask, 15, TimeUnit.SECONDS)
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(EventQueue::class.java, th)
                    }
                }
            }
            6 -> {
                val accessTokenAppId2 = this.payload as TokenAppId
                val eventsToPersist = this.extra as EventsState
                if (!CrashGuard.isBlocked(EventQueue::class.java)) {
                    try {
                        // Persists the given events for the app id unless CrashGuard has blocked
                        // EventQueue. Failures are reported to CrashGuard instead of escaping.
                        EventStore.persistEvents(accessTokenAppId2, eventsToPersist)
                    } catch (th2: Throwable) {
                        CrashGuard.handleThrowable(EventQueue::class.java, th2)
                    }
                }
            }
            7 -> {
                val context = this.payload as Context
                val logger = this.extra as EventLogger
                val bundle = Bundle()
                // classNames and eventNames are parallel arrays of 11 entries each. Index i of one
                // pairs with index i of the other, and that index is also the bit position in the
                // mask.
                val classNames = arrayOf("com.facebook.core.Core",
                        "com.facebook.login.Login",
                        "com.facebook.share.Share",
                        "com.facebook.places.Places",
                        "com.facebook.messenger.Messenger",
                        "com.facebook.applinks.AppLinks",
                        "com.facebook.marketing.Marketing",
                        "com.facebook.gamingservices.GamingServices",
                        "com.facebook.all.All",
                        "com.android.billingclient.api.BillingClient",
                        "com.android.vending.billing.IInAppBillingService")
                val eventNames = arrayOf("core_lib_included",
                        "login_lib_included",
                        "share_lib_included",
                        "places_lib_included",
                        "messenger_lib_included",
                        "applinks_lib_included",
                        "marketing_lib_included",
                        "gamingservices_lib_included",
                        "all_lib_included",
                        "billing_client_lib_included",
                        "billing_service_lib_included")
                // One bit per library class found on the classpath
                var i = 0
                var bitmask = 0
                // Probes each class by loading it. A found class sets its bundle flag to 1 and bit
                // i of the mask, while a missing one leaves both unset. If only the first and
                // third classes are present, the mask is 1 | 4 = 5.
                while (true) {
                    val next = i + 1
                    val className = classNames[i]
                    val eventName = eventNames[i]
                    try {
                        Class.forName(className)
                        bundle.putInt(eventName, 1)
                        bitmask = bitmask or (1 shl i)
                    } catch (ignored: ClassNotFoundException) {
                    }
                    // next exceeds 10 only after index 10, the last entry, has been probed. The
                    // loop therefore visits all 11 names exactly once before deciding whether to
                    // log.
                    if (next > 10) {
                        val prefs = context.getSharedPreferences("com.facebook.sdk.appEventPreferences",
                                Context.MODE_PRIVATE)
                        // The event is logged and the mask saved only when the detected set
                        // differs from the stored mask, which defaults to 0. If no class is found,
                        // the mask stays 0 and nothing is logged even on a fresh install.
                        if (prefs.getInt("kitsBitmask", 0) != bitmask) {
                            prefs.edit()
                                    .putInt("kitsBitmask", bitmask)
                                    .apply()
                            logger.logSdkEvent(bundle, "fb_sdk_initialize")
                        }
                        return
                    }
                    i = next
                }
            }
            8 -> {
                val view = this.payload as View
                val watcher = this.extra as ViewWatcher
                // Starts watching the view only when it is an EditText, and all other views are
                // ignored. Any failure is reported to CrashGuard.
                if (!CrashGuard.isBlocked(ViewWatcher::class.java)) {
                    try {
                        if (view is EditText) {
                            watcher.watch(view)
                        }
                    } catch (th3: Throwable) {
                        CrashGuard.handleThrowable(ViewWatcher::class.java, th3)
                    }
                }
            }
            9 -> {
                val repository = this.payload as ChannelRepository
                val channelSet = this.extra as List<*>
                // Three table operations run on the database before any row is written, so they
                // precede all the inserts that follow.
                val dao = repository.dao
                c_2.p(dao.database, false, true, TableOp(12))
                val database = dao.database
                c_2.p(database, false, true, TableOp(14))
                c_2.p(database, false, true, TableOp(13))
                // Each filter row stores its index in the list as its position, which preserves
                // the incoming order. Each cross-reference row stores the channel's index within
                // its own filter, so one channel can carry different positions under different
                // filters.
                channelSet.forEachIndexed { position, item ->
                    val filter = item as ChannelFilter
                    val filterDbo = ChannelFilterDbo(filter.key, filter.id, filter.name, filter.display,
                            filter.description, filter.meta, position, filter.genre)
                    c_2.p(database, false, true, EntityOp(26, dao, filterDbo))
                    filter.channels.forEachIndexed { channelPosition, channelItem ->
                        val channel = channelItem as Channel
                        // Only the ids of similar channels are kept. A null list stays null rather
                        // than becoming an empty list.
                        val similarIds = (channel.similarChannels as Iterable<SimilarChannelPayload>?)?.map { it.id }
                        val channelDbo = ChannelDbo(channel.id, channel.key, channel.name, channel.networkId,
                                channel.description, channel.assetUrl, channel.shortDescription, channel.images,
                                similarIds, channel.bannerUrl, channel.tags)
                        c_2.p(database, false, true, EntityOp(24, dao, channelDbo))
                        val crossRef = ChannelFilterCrossRef(filter.id, channel.id, channelPosition)
                        c_2.p(database, false, true, EntityOp(23, dao, crossRef))
                    }
                }
            }
            10 -> {
                val status = this.payload as Int?
                val processedEvents = this.extra as List<*>
                // Retryable failures put the events back in front of the queue, up to five times
                if (status !in RetryPolicy.successCodes) {
                    // A failure code outside retryCodes leaves both the pending events and the
                    // retry count untouched.
                    if (status in RetryPolicy.retryCodes) {
                        // Once retryCount has reached 5, the next retryable failure drops every
                        // pending event and resets the count to 0 instead of requeueing. For
                        // example, five failures each prepend their batch and add one, and the
                        // sixth clears everything.
                        if (RetryPolicy.retryCount >= 5) {
                            RetryPolicy.pendingEvents().clear()
                            RetryPolicy.retryCount = 0
                        } else {
                            // Inserting at index 0 keeps the failed batch ahead of newer events
                            // and preserves its original order.
                            RetryPolicy.pendingEvents().addAll(0, processedEvents as Collection<Nothing>)
                            RetryPolicy.retryCount++
                        }
                    }
                }
            }
            11 -> {
                provideResult()
            }
            12 -> {
                queueEvent()
            }
            13 -> {
                val eventName2 = this.payload as String
                val parameters = this.extra as Bundle
                if (!CrashGuard.isBlocked(IndexEvents::class.java)) {
                    try {
                        // Each call builds a fresh EventLogger from the application context and
                        // logs the named event with its parameters.
                        val context2 = SdkConfig.applicationContext()
                        EventLogger(context2, null).logEvent(parameters, eventName2)
                    } catch (th4: Throwable) {
                        CrashGuard.handleThrowable(IndexEvents::class.java, th4)
                    }
                }
            }
            14 -> {
                val tracker = this.payload as ViewIndexer
                val indexTask = this.extra as IndexingTask
                if (!CrashGuard.isBlocked(ViewIndexer::class.java)) {
                    try {
                        try {
                            // Cancelling the previous timer leaves at most one indexing timer per
                            // tracker. Clearing lastDigest makes the next tree count as changed,
                            // so it is sent.
                            tracker.timer?.cancel()
                            tracker.lastDigest = null
                            val timer = Timer()
                            // The task runs at once and then every 1000 ms. A scheduling Exception
                            // is only logged, while other Throwables reach CrashGuard.
                            timer.scheduleAtFixedRate(indexTask, 0, 1000)
                            tracker.timer = timer
                        } catch (ex: Exception) {
                            val name: String = ViewIndexer.TAG
                            Log.e(name, "Error scheduling indexing job", ex)
                        }
                    } catch (th5: Throwable) {
                        CrashGuard.handleThrowable(ViewIndexer::class.java, th5)
                    }
                }
            }
            15 -> {
                val tree = this.payload as String
                val tracker2 = this.extra as ViewIndexer
                if (!CrashGuard.isBlocked(ViewIndexer::class.java)) {
                    try {
                        val bytes = tree.toByteArray(Charsets.UTF_8)
                        // Hex MD5 of the view tree, used to skip sending an unchanged tree
                        var checksum: String? = null
                        val hash = try {
                            MessageDigest.getInstance("MD5")
                        } catch (e: NoSuchAlgorithmException) {
                            null
                        }
                        hash?.let {
                            it.update(bytes)
                            val result = it.digest()
                            val builder = StringBuilder()
                            // Each byte yields two hex digits, high nibble first. Both nibbles are
                            // masked to 0 to 15, so sign extension does not leak in. A byte of -1
                            // gives "ff", and the 16-byte digest becomes 32 characters.
                            for (b2 in result) {
                                val bs = b2.toInt()
                                builder.append(Integer.toHexString((bs shr 4) and 0xF))
                                builder.append(Integer.toHexString(bs and 0xF))
                            }
                            checksum = builder.toString()
                        }
                        val date = AccessToken.G
                        val token = TokenAccess.currentToken()
                        // When MD5 is unavailable, the checksum stays null and the tree is always
                        // sent. Otherwise the tree is sent only when its digest differs from the
                        // tracker's lastDigest, and the checksum travels with the request.
                        if (checksum == null || checksum != tracker2.lastDigest) {
                            val tag: String = ViewIndexer.TAG
                            val request = RequestBuilder.buildIndexRequest(
                                    tree, token, SdkConfig.applicationId())

                            tracker2.sendRequest(request, checksum)
                        }
                    } catch (th6: Throwable) {
                        CrashGuard.handleThrowable(ViewIndexer::class.java, th6)
                    }
                }
            }
            16 -> {
                val loader = this.payload as ThreadSettings
                val task2 = this.extra as Runnable
                // Applies the loader's priority and, when present, its StrictMode policy to the
                // current thread before the task runs. Nothing here restores them, so both
                // settings remain on that thread afterwards.
                Process.setThreadPriority(loader.priority)
                loader.threadPolicy?.let {
                    StrictMode.setThreadPolicy(it)
                }
                task2.run()
            }
            17 -> {
                val callable = this.payload as Callable<*>
                val future = this.extra as ObjectAdapter
                // The callable's value completes the future, and any Exception completes it
                // exceptionally instead. Errors are not caught here and propagate out of run.
                val taskFuture: ResultFuture = future.target as TaskFuture
                try {
                    taskFuture.set(callable.call())
                } catch (e2: Exception) {
                    taskFuture.setException(e2)
                }
            }
            18 -> {
                val taskList = this.payload as PurchaseQueries
                val request = this.extra as HistoryQuery
                if (!CrashGuard.isBlocked(PurchaseQueries::class.java)) {
                    try {
                        // The sku list is copied into a new ArrayList, so the query receives a
                        // separate list rather than taskList.skus itself.
                        taskList.query(ArrayList(taskList.skus), request)
                    } catch (th7: Throwable) {
                        CrashGuard.handleThrowable(PurchaseQueries::class.java, th7)
                    }
                }
            }
            19 -> {
                (payload as CrashController).finalizeSession(extra as String?, false)
            }
            20 -> {
                val provider = this.payload as CrashReporter
                val throwable = this.extra as Throwable
                val crs = provider.controller
                val thread = Thread.currentThread()
                val now = System.currentTimeMillis()
                val crashListener = crs.exceptionHandler
                // The non-fatal event is skipped while the controller's exception handler reports
                // it is handling. When no handler is installed, it always proceeds.
                if (crashListener == null || !crashListener.handling.get()) {
                    // The timestamp is truncated to whole seconds, so 12,345 ms becomes 12.
                    val time = now / 1000
                    val sId = crs.currentSessionId()
                    if (!(sId == null)) {
                        val reportingCoordinator = crs.reportingCoordinator
                        val sId2 = sId
                        val msg = "Persisting non-fatal event for session ".plus(sId2)
                        // Level 2 is Log.VERBOSE, so the message is logged only when verbose
                        // logging is enabled for that tag. If no session is open, only a warning
                        // is logged and the throwable is not persisted.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", msg, null)
                        }
                        reportingCoordinator.persistEvent(
                                throwable,
                                thread,
                                sId2,
                                "error",
                                time,
                                false)
                    } else {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null)
                    }
                }
            }
            21 -> {
                updateMetadataValue()
            }
            22 -> {
                val applicationId = this.payload as String
                val event = this.extra as AppEvent
                // Sends the single event as a custom app event, with two separate CrashGuard
                // checks. A failure inside the client send is attributed to GatewayClient, and
                // anything else to GatewayEvents.
                if (!CrashGuard.isBlocked(GatewayEvents::class.java)) {
                    try {
                        val events = listOf(event)
                        if (!CrashGuard.isBlocked(GatewayClient::class.java)) {
                            try {
                                GatewayClient.instance.send(EventType.CUSTOM_APP_EVENTS, applicationId, events)
                            } catch (th8: Throwable) {
                                CrashGuard.handleThrowable(GatewayClient::class.java, th8)
                            }
                        }
                    } catch (th9: Throwable) {
                        CrashGuard.handleThrowable(GatewayEvents::class.java, th9)
                    }
                }
            }
            23 -> {
                val toolbar = this.payload as Toolbar
                val parent = this.extra as AppMainActivity
                val panelState = AppMainActivity.noPanelState
                val params2 = toolbar.getLayoutParams()
                // The toolbar takes the parent's toolbar height. Its difference from a fixed
                // dimension resource is the excess used for the margins below.
                params2.height = parent.getToolbarHeight()
                val excess = parent.getToolbarHeight() - parent.resources.getDimensionPixelSize(2131166703)

                // Pull the toolbar up and down by half of the extra height
                if (excess > 0) {
                    // For a height of 96 px and a dimension of 56 px, the excess is 40, giving
                    // margins of -20 at top and bottom. Margins are applied only for LinearLayout
                    // or RelativeLayout params. A zero or negative excess leaves the margins as
                    // they were.
                    val margins = excess / -2
                    val marginParams = params2 as? LinearLayout.LayoutParams
                    marginParams?.setMargins(0, margins, 0, margins)
                    val marginParams2 = params2 as? RelativeLayout.LayoutParams
                    marginParams2?.setMargins(0, margins, 0, margins)
                }
                // Assigning the params back makes the view take up the new height and margins.
                toolbar.layoutParams = params2
            }
            24 -> {
                val queriedEvent = this.payload as String
                val buttonText = this.extra as String
                val trackedEvents = PredictionState.trackedEvents
                // Runs a prediction for the queried event name and button text, passing an empty
                // feature array.
                Predictor.predict(queriedEvent, buttonText, FloatArray(0))
            }
            25 -> {
                val emitter = this.payload as ContentEmitter
                val existingContent = this.extra as LongSparseArray<*>
                SheetContent.emit(emitter, existingContent)
            }
            else -> {
                // Uploads the trigger's delivery context at HIGHEST priority, passing 1 as the
                // second argument.
                val trigger = this.payload as UploadTrigger
                val countDown = this.extra as CountDownLatch
                try {
                    val holder = trigger.holder
                    val priority = DeliveryPriority.HIGHEST
                    val deliveryContext = (holder.value as DeliveryContext).withPriority(priority)
                    // An Exception from the upload is swallowed, so the latch is still counted
                    // down and a thread waiting on it is released.
                    DeliveryRuntime.getInstance().uploader.upload(deliveryContext, 1)
                } catch (ex: Exception) { }
                countDown.countDown()
            }
        }
    }
}
