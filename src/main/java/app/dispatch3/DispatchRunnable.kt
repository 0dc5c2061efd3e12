/*
 * Runs one of many small, unrelated callback jobs on whatever thread executes it, choosing the job
 * by the integer kind and casting the two untyped payloads, first and second, to the types that
 * job expects. The jobs include finishing a measurement trigger registration, encrypting and
 * storing a local profile, applying cast device and application status, scheduling work,
 * delivering loader results, placing a close button, activity lifecycle and recreation steps,
 * media session setup, inbox display updates, billing timeouts, font and ad callbacks, a bounded
 * dispatcher worker loop, and messenger IPC connect and timeout handling. The three fields are the
 * only state, and kind 28 alone rewrites first while it runs. Callers must pair each kind with
 * payloads of the matching types, or the casts throw ClassCastException. toString differs from the
 * default only for kind 0.
 */
package app.dispatch3

import app.ads.AdLoaderHolder
import app.ads.AdRequestWrapper
import app.ads.AdViewBase
import app.ads.client.AdRequestConfig
import app.ads.client.AdRequestFactory
import app.ads.log.AdLog
import app.adapter.ObjectDispatcher
import app.async.DeferredResult
import app.async.ExceptionHandling
import app.async.JobBase
import app.async.SuspendedCall
import app.async.TaskDispatcher
import app.auth.ViewModelProperty
import app.cache.ArtworkHolder
import app.cache.CleverTapCore
import app.cache.CleverTapLogger
import app.cache.ProfileKeys
import app.cache.SharedHandler
import app.callbacks.StringBuilders
import app.cast.ConnectorCallbacks
import app.cast.DeviceConnector
import app.cast.internal.CastDeviceState
import app.cast.internal.CastUtils
import app.compat.LifecycleCheck
import app.compat.RecreationHelper
import app.constraints.ConstraintTracking
import app.core2.CommonUtils
import app.core2.DispatchHolder
import app.core2.MessengerWrapper
import app.coroutines.PlaylistBrowsingViewModel
import app.crypto.CryptHandler
import app.db.ProfileDatabase
import app.dispatch.BoundedDispatcher
import app.dispatch.DispatchSupport
import app.fonts.FontLoad
import app.inbox.InboxListFragment
import app.inbox.InboxListener
import app.inbox.InboxMessageRecord
import app.inbox.InboxViewHolder
import app.inbox.ui.InboxBinding
import app.loader.LoadTask
import app.measurement.Flags
import app.measurement.MeasurementFrontend
import app.measurement.MeasurementService
import app.media.BrowserService
import app.messenger.ConnectionTask
import app.messenger.IpcRequest
import app.messenger.MessengerConnection
import app.premium.ui.PurchasesUpdateListener
import app.profile.LocalProfile
import app.shared.SerialRunner
import app.shared.SwitchingProvider
import app.strings.ValueHolder
import app.task.FailureListener
import app.task.TaskRunner
import app.work.WorkLogger
import app.work.delay.DelayedWorkTracker
import app.work.executor.WorkTaskExecutor
import app.work.greedy.DelayedScheduler
import app.work.model.WorkSpecRecord
import billing.BillingConnector
import billing.BillingOverrides
import billing.BillingResponse
import billing.CallbackDispatcher
import billing.ProductDetailsOutcome
import compat.MultiProvider
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.clevertap.android.sdk.customviews.CloseImageView
import com.clevertap.android.sdk.inbox.CTInboxActivity
import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.google.android.gms.cast.internal.zza
import com.google.android.gms.cast.internal.zzac
import com.google.android.gms.cloudmessaging.zzt
import com.google.android.gms.internal.ads.zzbup
import com.google.android.gms.internal.play_billing.zzbt
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzie
import com.google.android.gms.measurement.internal.zzno
import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.media.session.MediaSession
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.os.SystemClock
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import android.util.SparseArray
import android.widget.RelativeLayout
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService

class DispatchRunnable : Runnable {
    /**
     * Chooses the branch in run and toString; any value other than 0 to 28 falls to the last
     * branch of run, which reads first as an exception and second as a failure listener.
     */
    val kind: Int
    /**
     * Declared var only so the kind 28 worker loop can replace it with each task it pulls; no
     * other branch writes it.
     */
    var first: Any?
    val second: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    // Same as the primary constructor, but with the two payloads given in swapped order.
    constructor(kind: Int, second: Any?, first: Any?, swapped: Boolean) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * For kind 0, builds a description from this class's simple name with the shared handler
     * attached as a value node; every other kind gets Object's default text.
     */
    override fun toString(): String {
        when (kind) {
            0 -> {
                val helper = DispatchHolder(
                    DispatchRunnable::class.java.simpleName
                )
                val handler = second as SharedHandler
                // The new node is linked after the current tail, the tail is moved to it, and only
                // then is the handler stored in it.
                val holder = ValueHolder(12, false)
                (helper.tail as ValueHolder).next = holder
                helper.tail = holder
                holder.value = handler
                return helper.toString()
            }

            else -> return super.toString()
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                val handler = second as SharedHandler

                val frontend = handler.frontend as MeasurementFrontend

                val registration = handler.registration as zzno

                // first is the future whose outcome decides whether the registration below is
                // recorded at all.
                val future = first as PendingFuture

                // Each failure path reports to the handler and returns before any registration
                // state is touched; for ExecutionException the handler gets the unwrapped cause,
                // not the wrapper.
                try {

                    FutureUtils.getDone(future)
                } catch (e: ExecutionException) {

                    handler.onFailure(e.cause)
                    return
                } catch (e: RuntimeException) {

                    handler.onFailure(e)
                    return
                } catch (e: Error) {

                    handler.onFailure(e)
                    return
                }

                val uri = registration.a

                // Called before any storage reads or writes in either branch below.
                frontend.checkOnWorkerThread()

                // With the flag on, the registration is saved and the state set to 1 before moving
                // on; with it off, only the pending flag is cleared and nothing is stored.
                if ((frontend.service as MeasurementService).config.isEnabled(null, Flags.REGISTER_TRIGGER_URI)) {

                    val array = frontend.storage().readTriggerUris() as SparseArray<Any>

                    // SparseArray.put replaces any value already under the same key, so
                    // registering a key that is already stored overwrites its entry instead of
                    // adding a second one.
                    array.put(registration.c, registration.b)

                    frontend.storage().writeTriggerUris(array)

                    frontend.registrationPending = false

                    frontend.registrationState = 1

                    frontend.zzj().verbose.log("Successfully registered trigger URI", uri)

                    frontend.registerNextTrigger()
                } else {

                    // Both branches clear registrationPending before calling registerNextTrigger,
                    // so the next trigger starts with no registration marked pending.
                    frontend.registrationPending = false

                    frontend.registerNextTrigger()

                    frontend.zzj().verbose.log("registerTriggerAsync ran. uri", uri)
                }

                return
            }
            1 -> {
                val profile = second as LocalProfile
                val hashMap: HashMap<String, Any> = profile.values as HashMap<String, Any>
                // Holding the map's monitor across encryption and storage keeps other code that
                // locks the same map from seeing it while values are being swapped for ciphertext
                // in place.
                synchronized(hashMap) {
                    // Cleared when a sensitive value could not be encrypted.
                    var allEncrypted = true
                    val values = profile.values as HashMap<String, Any>
                    // Only keys from the encrypted key set that hold String values are replaced,
                    // in place; absent keys and non-string values are left untouched.
                    for (key in ProfileKeys.encryptedKeys as HashSet<String>) {
                        if (values[key] != null) {
                            val value = values[key]
                            if (value is String) {
                                val encrypted = (profile.cryptHandler as CryptHandler).encrypt(
                                    value,
                                    key
                                )
                                // A null result keeps the plain value in the map and clears the
                                // flag, but the loop still tries every remaining key.
                                if (encrypted == null) {
                                    allEncrypted = false
                                } else {
                                    values[key] =
                                        encrypted as Any
                                }
                            }
                        }
                    }
                    // The JSON snapshot is taken after the loop, so with two sensitive keys where
                    // one fails it holds one ciphertext and one plain value, and the failure is
                    // then recorded once.
                    val obj = JSONObject(values as Map<*, *>)
                    if (!allEncrypted) {
                        CommonUtils.markEncryptionFailure(
                            profile.context as Context,
                            (profile.config as CleverTapInstanceConfig),
                            2,
                            (profile.cryptHandler as CryptHandler)
                        )
                    }
                    // first is the profile id; the stored status is used only in the log message
                    // below.
                    val status =
                        (profile.database as ProfileDatabase).storeProfile(first as String, obj)
                    (profile.config as CleverTapInstanceConfig).c()
                    val accountId = (profile.config as CleverTapInstanceConfig).a
                    val message = "Persist Local Profile complete with status $status for id " + (first as String)
                    CleverTapLogger.verbose(accountId, message)
                }
                return
            }
            2 -> {
                // Applies a device status to the connector, telling its listener about each field
                // that changed, and about all of them on the first status regardless.
                val connector = (first as ConnectorCallbacks).connector
                val status = second as zzac

                val log = DeviceConnector.LOG
                val metadata = status.d
                val deviceExtra = status.f

                val currentMetadata = connector.appMetadata
                val listener = connector.listener

                // The metadata listener is called only when the incoming metadata differs from
                // what the connector holds, and the new value is stored first.
                if (!CastUtils.areEqual(metadata, currentMetadata)) {
                    connector.appMetadata = metadata
                    listener.onApplicationMetadataChanged(metadata)
                }

                val volume = status.a

                var volumeChanged: Boolean
                // A NaN volume never counts as a change, and differences of 1e-7 or less count as
                // equal: stored 0.5 and incoming 0.50000005 differ by 5e-8 and leave volumeChanged
                // false, while incoming 0.6 is stored and flags a change.
                if (!volume.isNaN() && Math.abs(volume - connector.volume) > 1.0E-7) {
                    connector.volume = volume
                    volumeChanged = true
                } else {
                    volumeChanged = false
                }

                val muted = status.b

                // A mute toggle on its own also counts as a volume change.
                if (muted != connector.muted) {
                    connector.muted = muted
                    volumeChanged = true
                }

                val statusLog = DeviceConnector.LOG
                statusLog.debug(
                    "hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b",
                    java.lang.Boolean.valueOf(volumeChanged),
                    java.lang.Boolean.valueOf(connector.firstDeviceStatusUpdate)
                )

                // On the first device status the listener is told about volume even when nothing
                // changed, so it learns the starting values; active input and standby below follow
                // the same rule.
                if (listener != null && (volumeChanged || connector.firstDeviceStatusUpdate)) {
                    listener.onVolumeChanged()
                }

                status.i.isNaN()

                val activeInput = status.c

                val activeInputChanged: Boolean
                if (activeInput != connector.activeInputState) {
                    connector.activeInputState = activeInput
                    activeInputChanged = true
                } else {
                    activeInputChanged = false
                }

                statusLog.debug(
                    "hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b",
                    java.lang.Boolean.valueOf(activeInputChanged),
                    java.lang.Boolean.valueOf(connector.firstDeviceStatusUpdate)
                )

                if (listener != null && (activeInputChanged || connector.firstDeviceStatusUpdate)) {
                    listener.onActiveInputStateChanged(connector.activeInputState)
                }

                val standby = status.e

                val standbyChanged: Boolean
                if (standby != connector.standbyState) {
                    connector.standbyState = standby
                    standbyChanged = true
                } else {
                    standbyChanged = false
                }

                statusLog.debug(
                    "hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b",
                    java.lang.Boolean.valueOf(standbyChanged),
                    java.lang.Boolean.valueOf(connector.firstDeviceStatusUpdate)
                )

                if (listener != null && (standbyChanged || connector.firstDeviceStatusUpdate)) {
                    listener.onStandbyStateChanged(connector.standbyState)
                }

                // The extra device data is stored when it differs, without any listener call.
                if (!CastUtils.areEqual(connector.deviceExtra, deviceExtra)) {
                    connector.deviceExtra = deviceExtra
                }

                // Cleared only after all three checks, so every first-update notification above
                // fires for the same first status.
                connector.firstDeviceStatusUpdate = false

                return
            }
            3 -> {
                // Stores the application status on the connector and notifies its listener when
                // the status changed, or unconditionally on the first application status.
                val connector = (first as ConnectorCallbacks).connector
                val status = second as zza

                val applicationStatus = status.a

                val changed: Boolean
                if (!CastUtils.areEqual(applicationStatus, connector.applicationStatus)) {
                    connector.applicationStatus = applicationStatus
                    changed = true
                } else {
                    changed = false
                }

                DeviceConnector.LOG.debug(
                    "hasChanged=%b, mFirstApplicationStatusUpdate=%b",
                    java.lang.Boolean.valueOf(changed),
                    java.lang.Boolean.valueOf(connector.firstApplicationStatusUpdate)
                )

                val listener = connector.listener
                if (listener != null && (changed || connector.firstApplicationStatusUpdate)) {
                    listener.onApplicationStatusChanged()
                }

                // After this, only a real change to the application status reaches the listener.
                connector.firstApplicationStatusUpdate = false

                return
            }

            4 -> {
                val logger = WorkLogger.get()
                val tag = DelayedWorkTracker.TAG

                // first is the work spec; second is the tracker whose scheduler receives it.
                val spec = first as WorkSpecRecord
                logger.debug(tag, "Scheduling work " + spec.id)
                (second as DelayedWorkTracker).scheduler.schedule(spec)
                return
            }


            5 -> {
                // first is the loaded result; the task's loader decides below whether it is
                // delivered or dropped.
                val task = second as LoadTask


                val result = first

                // A cancelled task only matters if it is the loader's cancellingTask; clearing
                // that slot and calling executePendingTask lets a queued task start.
                if (task.cancelled.get()) {
                    val loader = task.loader
                    if (loader.cancellingTask === task) {
                        SystemClock.uptimeMillis()
                        loader.cancellingTask = null
                        loader.executePendingTask()
                    }
                } else {
                    val loader = task.loader

                    // A task that was not cancelled but is no longer the loader's current one is
                    // handled like a finished cancellation, and its result is dropped.
                    if (loader.task !== task) {
                        if (loader.cancellingTask === task) {
                            SystemClock.uptimeMillis()
                            loader.cancellingTask = null
                            loader.executePendingTask()
                        }
                    } else if (!loader.abandoned) {
                        SystemClock.uptimeMillis()
                        loader.task = null

                        val liveData = loader.liveData
                        if (liveData != null) {
                            // Set directly on the main thread, post from any other thread.
                            if (Looper.myLooper() === Looper.getMainLooper()) {
                                liveData.k(result)


                            } else {
                                liveData.i(result)
                            }
                        }
                    }
                }

                // The task's status is set to 3 on every path through this branch, including when
                // the result is dropped.
                task.status = 3

                return
            }


            6 -> {
                val closeButton = first as CloseImageView
                // Offsets both axes by half the button's width: with a measured width of 40, the
                // button's top-left corner lands at the layout's right edge minus 20 and top edge
                // minus 20.
                val halfWidth = closeButton.measuredWidth / 2

                val layout = second as RelativeLayout
                closeButton.x = (layout.right - halfWidth).toFloat()

                closeButton.y = (layout.top - halfWidth).toFloat()
                return
            }
            7 -> {
                (first as LifecycleCheck).currentActivity = second
                return
            }
            8 -> {
                (first as Application).unregisterActivityLifecycleCallbacks(second as LifecycleCheck)
                return
            }
            9 -> {
                val token = second
                val activityThread = first
                // Stops the activity with the token in second through a reflected method on first,
                // preferring the overload that also takes a reason string when that method was
                // found.
                try {
                    val stopWithReason = RecreationHelper.stopWithReason
                    if (stopWithReason != null) {
                        stopWithReason.invoke(activityThread, token, java.lang.Boolean.FALSE, "AppCompat recreation")
                    } else {
                        RecreationHelper.stopWithoutReason.invoke(activityThread, token, java.lang.Boolean.FALSE)
                    }
                } catch (e: RuntimeException) {
                    // Only an exact RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; any other RuntimeException is dropped without logging, while other
                    // throwables are logged below.
                    if (e.javaClass == RuntimeException::class.java && e.message != null && e.message!!
                            .startsWith("Unable to stop")
                    ) {
                        throw e
                    }
                } catch (e: Throwable) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e)
                }
                return
            }
            10 -> {
                val property = second as ViewModelProperty
                val token = first as MediaSessionCompat.Token
                // Bundles queued before the token arrived each get the binder taken from the token
                // under "extra_session_binder"; the queue is cleared even when that binder is
                // null, so those bundles then go without it.
                val pendingExtras = property.pendingExtras as ArrayList<*>
                if (!pendingExtras.isEmpty()) {
                    val extraBinder = token.b()
                    if (extraBinder != null) {
                        val size = pendingExtras.size
                        for (index in 0 until size) {
                            (pendingExtras[index] as Bundle).putBinder(
                                "extra_session_binder",
                                extraBinder.asBinder()
                            )
                        }
                    }
                    pendingExtras.clear()
                }

                (property.service as BrowserService).setSessionToken(token.b as MediaSession.Token)
                return
            }


            11 -> {
                // Same status handling as kind 2, applied to a CastDeviceState and its listener
                // instead of a connector.
                val state = first as CastDeviceState
                val status = second as zzac

                val log = CastDeviceState.LOG
                val metadata = status.d
                val deviceExtra = status.f

                val currentMetadata = state.appMetadata
                val listener = state.listener
                if (!CastUtils.areEqual(metadata, currentMetadata)) {
                    state.appMetadata = metadata
                    listener.onApplicationMetadataChanged(metadata)
                }
                val volume = status.a
                var volumeChanged: Boolean
                // Same rule as kind 2: NaN volumes are ignored and differences of 1e-7 or less do
                // not count as a change.
                if (!volume.isNaN() && Math.abs(volume - state.volume) > 1.0E-7) {
                    state.volume = volume
                    volumeChanged = true
                } else {
                    volumeChanged = false
                }

                val muted = status.b
                if (muted != state.muted) {
                    state.muted = muted
                    volumeChanged = true
                }

                status.i.isNaN()

                val statusLog = CastDeviceState.LOG
                statusLog.debug(
                    "hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b",
                    java.lang.Boolean.valueOf(volumeChanged),
                    java.lang.Boolean.valueOf(state.firstDeviceStatusUpdate)
                )
                if (listener != null && (volumeChanged || state.firstDeviceStatusUpdate)) {
                    listener.onVolumeChanged()
                }
                val activeInput = status.c

                val activeInputChanged: Boolean
                if (activeInput != state.activeInputState) {
                    state.activeInputState = activeInput
                    activeInputChanged = true
                } else {
                    activeInputChanged = false
                }

                statusLog.debug(
                    "hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b",
                    java.lang.Boolean.valueOf(activeInputChanged),
                    java.lang.Boolean.valueOf(state.firstDeviceStatusUpdate)
                )
                if (listener != null && (activeInputChanged || state.firstDeviceStatusUpdate)) {
                    listener.onActiveInputStateChanged(state.activeInputState)
                }
                val standby = status.e
                val standbyChanged: Boolean
                if (standby != state.standbyState) {
                    state.standbyState = standby
                    standbyChanged = true
                } else {
                    standbyChanged = false
                }

                statusLog.debug(
                    "hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b",
                    java.lang.Boolean.valueOf(standbyChanged),
                    java.lang.Boolean.valueOf(state.firstDeviceStatusUpdate)
                )
                if (listener != null && (standbyChanged || state.firstDeviceStatusUpdate)) {
                    listener.onStandbyStateChanged(state.standbyState)
                }
                if (!CastUtils.areEqual(state.deviceExtra, deviceExtra)) {
                    state.deviceExtra = deviceExtra
                }
                // Cleared after every check has run, so the first status reports volume, active
                // input and standby even when unchanged.
                state.firstDeviceStatusUpdate = false
                return
            }
            12 -> {
                // Same application status handling as kind 3, applied to a CastDeviceState.
                val state = first as CastDeviceState
                val status = second as zza


                val log = CastDeviceState.LOG
                val applicationStatus = status.a
                val changed: Boolean
                if (!CastUtils.areEqual(applicationStatus, state.applicationStatus)) {
                    state.applicationStatus = applicationStatus
                    changed = true
                } else {
                    changed = false
                }

                log.debug(
                    "hasChanged=%b, mFirstApplicationStatusUpdate=%b",
                    java.lang.Boolean.valueOf(changed),
                    java.lang.Boolean.valueOf(state.firstApplicationStatusUpdate)
                )

                val listener = state.listener
                if (listener != null && (changed || state.firstApplicationStatusUpdate)) {
                    listener.onApplicationStatusChanged()
                }
                // After this, the listener hears about the application status only when it really
                // changes.
                state.firstApplicationStatusUpdate = false
                return
            }
            13 -> {
                storeLoadedResource()
                return
            }
            14 -> {
                onServiceConnected()
                return
            }
            15 -> {
                onRequestTimeout()
                return
            }
            16 -> {
                runAndRelease()
                return
            }
            17 -> {
                val binding = second as InboxBinding
                val viewHolder = binding.viewHolder as InboxViewHolder
                // Visibility 0 is View.VISIBLE, so the did-show path runs only for a message whose
                // unread dot is still showing.
                if (viewHolder.unreadDot.visibility == 0) {
                    val fragment = first as InboxListFragment
                    val position = binding.position
                    var listener: InboxListener? = null
                    // Any throwable while reading the listener leaves it null, which is only
                    // logged.
                    try {
                        listener = fragment.listenerRef.get() as InboxListener?
                    } catch (e: Throwable) {
                    }

                    if (listener == null) {
                        CleverTapLogger.debug("InboxListener is null for messages")
                    }
                    if (listener != null) {
                        CleverTapLogger.debug("CTInboxListViewFragment:didShow() called with: data = [null], position = [$position]")
                        fragment.hostActivity().getBaseContext()
                        // The message is looked up by the bound position in the fragment's current
                        // message list.
                        val message = fragment.messages[position] as CTInboxMessage

                        val activity = listener as CTInboxActivity
                        CleverTapLogger.debug("CTInboxActivity:messageDidShow() called with: data = [null], inboxMessage = [" + message.G + "]")
                        CleverTapLogger.debug("CTInboxActivity:didShow() called with: data = [null], inboxMessage = [" + message.G + "]")
                        val activityListener = activity.v()
                        if (activityListener != null) {
                            val core = activityListener as CleverTapCore
                            // The did-show handling runs on the config's background task runner
                            // under the name "handleMessageDidShow", not on the calling thread.
                            TaskRunner.forConfig(core.coreState.config).background().execute(
                                "handleMessageDidShow",
                                ArtworkHolder(3, core, message)
                            )
                        }
                    }
                }
                // Visibility 8 is View.GONE; the dot is hidden, and the message's flag below set,
                // whether or not a listener existed.
                viewHolder.unreadDot.visibility = 8
                (binding.message as CTInboxMessage).F = true

                return
            }

            18 -> {

                val connector = first as BillingConnector




                val provider = second as SwitchingProvider

                // Records a timeout outcome with code 3, then hands the same service-timeout
                // response to the provider.
                connector.logResult(
                    3,
                    BillingOverrides.serviceTimeout,
                    zzie.EXECUTE_ASYNC_TIMEOUT
                )

                provider.onResult(BillingOverrides.serviceTimeout)
                return
            }
            19 -> {

                val connector = first as BillingConnector




                val response = second as BillingResponse
                // Purchase updates go to the broadcast manager's listener with a null second
                // argument; with no listener set, the response is only logged.
                if (connector.broadcastManager.listener != null) {
                    (connector.broadcastManager.listener as PurchasesUpdateListener).onUpdate(response, null)
                } else {
                    zzc.zzn("BillingClient", "No valid listener is set in BroadcastManager")
                }
                return
            }

            20 -> {
                val future = first as Future<*>
                // A future that has already finished or been cancelled is left alone; otherwise it
                // is cancelled with interruption, and the optional callback in second runs
                // afterwards.
                if (!future.isDone && !future.isCancelled) {
                    val onTimeout = second as Runnable?

                    future.cancel(true)

                    zzc.zzn("BillingClient", "Async task is taking too long, cancel it!")


                    onTimeout?.run()
                }
                return
            }

            21 -> {

                val connector = first as BillingConnector







                val dispatcher = second as ObjectDispatcher
                // Same timeout path as kind 18, with code 7, but the result goes to the
                // dispatcher's deferred.
                connector.logResult(
                    7,
                    BillingOverrides.serviceTimeout,
                    zzie.EXECUTE_ASYNC_TIMEOUT
                )

                val emptyList = zzbt.zzk()

                zzbt.zzk()


                val deferred: JobBase = dispatcher.deferred as DeferredResult

                // Completing the deferred with the timeout response gives whoever awaits it a
                // result instead of leaving it pending.
                deferred.completeWith(ProductDetailsOutcome(BillingOverrides.serviceTimeout, emptyList))
                return
            }
            22 -> {

                val connector = first as BillingConnector




                val provider = second as MultiProvider

                // Same timeout path again, with code 9, delivered to the provider together with
                // the list value.
                connector.logResult(
                    9,
                    BillingOverrides.serviceTimeout,
                    zzie.EXECUTE_ASYNC_TIMEOUT
                )

                provider.deliver(BillingOverrides.serviceTimeout, zzbt.zzk())
                return
            }
            23 -> {
                val fontLoad = first as FontLoad
                val typeface = second as Typeface


                // The callback may be null, and the typeface is then dropped.
                val callback = fontLoad.callback as PlaylistBrowsingViewModel?
                callback?.onFontRetrieved(typeface)
                return
            }
            24 -> {
                (first as CallbackDispatcher).accept(second)
                return
            }
            25 -> {
                (second as SuspendedCall).resumeOn(first as TaskDispatcher, Unit)
                return
            }
            26 -> {
                val holder = first as AdLoaderHolder
                val config = second as AdRequestConfig
                // Builds a request from the holder's context and config and passes it to the
                // loader service; a RemoteException is logged and the load is abandoned.
                try {
                    holder.loaderService.zzg(AdRequestFactory.create(
                        holder.context,
                        config
                    ))
                } catch (e: RemoteException) {
                    AdLog.error("Failed to load ad.", e)
                }
                return
            }
            27 -> {
                val adView = first as AdViewBase
                val request = second as AdRequestWrapper
                // An IllegalStateException from loadAd is reported under the tag
                // "BaseAdView.loadAd" instead of propagating.
                try {
                    adView.adManager.loadAd(request.request)
                } catch (e: IllegalStateException) {
                    zzbup.zza(adView.context).zzh(e, "BaseAdView.loadAd")
                }
                return
            }
            28 -> {
                try {
                    // Runs first, then keeps taking tasks from the dispatcher on this same thread
                    // until nextTask returns null; a task that throws goes to ExceptionHandling
                    // and the loop moves on.
                    var runCount = 0
                    while (true) {
                        try {
                            (first as Runnable).run()
                        } catch (e: Throwable) {
                            ExceptionHandling.handle(e, kotlin.coroutines.h_2.a)
                        }
                        val runnable = (second as BoundedDispatcher).nextTask() ?: return

                        // first is replaced so that, if the worker is re-dispatched below, it
                        // resumes with the task just fetched.
                        first = runnable

                        // After 16 tasks in a row, hand the worker back to the underlying dispatcher.
                        if (++runCount >= 16) {
                            val dispatcher = second as BoundedDispatcher

                            // When the delegate needs no dispatch the loop goes on without
                            // resetting runCount, so this check repeats after every further task.
                            if (DispatchSupport.needsDispatch(dispatcher.delegate, dispatcher)) {

                                val current = second as BoundedDispatcher

                                // Passing this re-queues the same runnable, which restarts with
                                // first set to the fetched task and runCount back at 0, since the
                                // counter is local.
                                DispatchSupport.dispatch(current.delegate, current, this)

                                return
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Anything thrown outside the per-task catch decrements the running-worker
                    // count under the worker lock and is then rethrown.
                    val dispatcher = second as BoundedDispatcher
                    synchronized(dispatcher.workerLock) {
                        BoundedDispatcher.RUNNING_WORKERS
                            .decrementAndGet(dispatcher)
                    }
                    throw e
                }
            }
            else -> {
                // Any other kind: first is the exception from a failed update, and second's
                // failure listener holds the inbox record whose id goes into the message.
                val record = ((second as FailureListener).target as InboxMessageRecord)

                val error = first

                val messageId = record.messageId

                val exception = error as Exception
                val message = StringBuilders.concat(
                    "Failed to update message read state for id:",
                    messageId
                )
                // The error is written to the log only when the debug level is above 0.
                if (CleverTapCore.debugLevel > 0) {
                    Log.d("CleverTap", message, exception)
                }

                return
            }
        }
    }

    /**
     * Looks up the work spec by the id in first; a missing spec or one without constraints is
     * ignored. Otherwise, under the scheduler lock, the spec and a new constraint-listening job
     * are stored under the same key derived from the spec, so both can later be found by that key.
     */
    private fun storeLoadedResource() {
        val scheduler = second as DelayedScheduler
        val spec = scheduler.environment.workSpecs.find(first as String)
        if (spec != null && spec.hasConstraints()) {
            synchronized(scheduler.lock) {
                scheduler.constrained.put(com.bumptech.glide.d_2.t(spec), spec)
                val job = ConstraintTracking.listen(
                    scheduler.constraintsTracker,
                    spec,
                    (scheduler.taskExecutor as WorkTaskExecutor).dispatcher,
                    scheduler
                )
                scheduler.jobs.put(com.bumptech.glide.d_2.t(spec), job)
                return
            }
        }
    }

    /**
     * Under the connection's monitor, wraps the binder in a messenger, sets the state to 2 and
     * starts ConnectionTask 0 on the client's executor. A null binder, or a RemoteException while
     * wrapping, fails the connection instead, and the state is not set here.
     */
    private fun onServiceConnected() {
        val connection = first as MessengerConnection
        val binder = second as IBinder?
        synchronized(connection) {
            if (binder != null) {
                try {
                    connection.messenger = MessengerWrapper(binder)
                } catch (e: RemoteException) {
                    connection.fail(e.message)
                    return
                }
                connection.state = 2
                (connection.client.executor as ScheduledExecutorService).execute(ConnectionTask(connection, 0))
                return
            }
            connection.fail("Null service connection")
        }
    }

    /**
     * Fails the request only if its id is still pending, so a request that was already answered
     * and removed is left alone; the stored entry is removed before it is failed, and then
     * maybeUnbind is called.
     */
    private fun onRequestTimeout() {
        val connection = first as MessengerConnection
        val requestId = (second as IpcRequest).requestId
        synchronized(connection) {
            val request = connection.pendingRequests.get(requestId) as IpcRequest? ?: return
            Log.w("MessengerIpcClient", "Timing out request: $requestId")
            connection.pendingRequests.remove(requestId)
            request.fail(zzt("Timed out waiting for response", null))
            connection.maybeUnbind()
        }
    }

    /**
     * Runs the task in second, then schedules the runner's next task under its lock even if the
     * task threw; the exception still propagates once scheduleNext returns.
     */
    private fun runAndRelease() {
        try {
            (second as Runnable).run()
        } finally {
            synchronized((first as SerialRunner).lock) {
                (first as SerialRunner).scheduleNext()
            }
        }
    }
}
