/*
 * Bundles many unrelated jobs into one class: each constructor stores its collaborators in the
 * untyped slots first, second and third and records a kind number, and each method casts those
 * slots back to the types it needs. A method therefore works only on an instance built by the
 * constructor that filled the slots it reads. The jobs include Facebook sign-in, playback and
 * search use cases, Cast message sending, constraint-layout measuring, a layout-node tree applier,
 * a subtitle cue timeline, preference migration, work-tag storage and push-notification display.
 * Only accept, toString and fetchLastSavedContext branch on kind; the others rely on the slot
 * layout alone.
 */
package app.debug

import account.AccountManager
import account.AuthCancelled
import account.AuthFailure
import account.AuthOutcome
import account.AuthSkipped
import analytics.CrashAnalytics
import analyticsutil.Reporting
import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.os.RemoteException
import android.os.SystemClock
import android.support.v4.media.h_2
import android.support.v4.media.session.y_2
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.graphics.drawable.IconCompat
import androidx.work.impl.WorkDatabase_Impl
import api.ApiCalls
import applier.TreeApplier
import authstate.AnonymousState
import authstate.AuthState
import authstate.MemberState
import backnav.Api33BackDelegate
import backnav.Api34BackDelegate
import backnav.BackHandler
import castapi.CastApiClient
import castapi.MessageCallback
import castchannel.ControlChannel
import castdevice.DeviceListener
import castservice.CastClient
import castservice.CastIds
import castservice.CastServiceProxy
import app.cast.CastProvider
import channels.ResolveChannelsUseCase
import com.obrezo.domain.member.GalriRelIntention
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.clevertap.android.sdk.pushnotification.work.CTFlushPushImpressionsWork
import com.facebook.FacebookException
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.LoginMethodHandler
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.common.api.ApiMetadata
import com.google.android.gms.common.api.ComplianceOptions
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.B_2
import com.google.android.gms.internal.cast.zzc
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.m_2
import common.Contract
import compat.ContextColors
import core.TransportContextData
import errors.Errors
import facebook.FacebookLoginManager
import fbcallbacks.GraphMeCallback
import fblogin.FacebookLoginCancelled
import fblogin.FacebookLoginError
import fblogin.FacebookLoginRequest
import fblogin.FacebookLoginSuccess
import json.PurchaseJsonConverter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import layout.LayoutNode
import logging.AppLogger
import measure.MeasureState
import measure.Measurer
import mediasession.SessionPlayer
import mediautil.ArraySearch
import mediautil.Checks
import member.MemberStates
import menu.OptionsProvider
import menu.ProviderBinding
import migration.ValueFilter
import modifier.ModifierNode
import network.NetworkRequestHolder
import notifchannels.ChannelRegistrar
import notification.AudioAttributesHelper
import notification.LongTextStyle
import notification.NotificationBuilder
import notification.PictureStyle
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import pause.InternalPauseAudioUseCase
import platform.ComposeHostView
import playback.StopUseCase
import player.PlaybackScope
import player.PlayerContextDefaults
import player.PlayerState
import playercontext.GetDefaultPlayerContextUseCase
import playlist.PlayPlaylistUseCase
import purchase.PendingPurchase
import app.billing2.ProductData
import purchase.ProductDataExtractor
import push.PushController
import repository.PlayerContextInfoRepository
import result.ApplicationScope
import app.model.state.Failure
import result.Outcome
import app.model.state.Success
import room.RoomDb
import room.RoomQuery
import sdk.ChannelCompat
import sdk.ContextRegistry
import sdk.SdkLogger
import sdk.SdkUtils
import search.SearchRepository
import searchmodel.SearchEverything
import searchmodel.SearchSection
import semantics.SemanticsIds
import semantics.SemanticsKeys
import services.AutoExpandPlayerIfNeededUseCase
import sorting.KindComparator
import storage.PurchaseStorage
import sync.Table
import tasks.TaskRunner
import text.CueItem
import text.CueTimeline
import timeouts.RequestTimeout
import tracking.PlaybackSessionTracker
import transport.DeliveryPriority
import usecase.GetIsPlayingLiveUseCase
import webvtt.TimedCue
import widgets.Widget
import widgets.WidgetContainer
import work.ExistingPolicy
import work.NetworkKind
import work.OneTimeRequest
import work.OneTimeRequestBuilder
import work.WorkConstraints
import workruntime.WorkContinuation
import workruntime.WorkManagerCore
import java.net.MalformedURLException
import java.net.URL
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicLong

/**
 * The kind value is fixed by the constructor chosen and never changes afterwards. The tree-applier
 * members, the cue-timeline members, the cast remote call and the Graph callback all share the
 * same three slots. Calling one of them on an instance built for another job ends in a
 * ClassCastException at the first cast.
 */
class ActionHandler(val kind: Int) :
    Contract,
    RemoteCall<CastClient, Any?>,
    CueTimeline,
    TreeApplier<LayoutNode>,
    GraphMeCallback {

    /**
     * The meaning of these slots depends on the constructor. For example, third is a
     * CrashAnalytics for kind 2, a sorted LongArray for kind 22 and the current LayoutNode for
     * kind 24.
     */
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null

    /**
     * This pairs with push for the tree applier. The second slot is a stack of earlier current
     * nodes, and pop makes its last entry current again. Calling pop with an empty stack makes
     * removeAt(-1) throw IndexOutOfBoundsException.
     */
    override fun pop() {
        val stack = second as ArrayList<Any?>
        third = stack.removeAt(stack.size - 1)
    }

    /**
     * Expects the kind 2 layout (login manager, account manager, crash analytics). A login error
     * becomes AuthSkipped or AuthFailure. A success is handed to the account manager and its
     * outcome is returned. A cancellation returns AuthCancelled at once, with nothing logged.
     */
    suspend fun authenticateWithFacebook(
        authState: AuthState,
        request: FacebookLoginRequest,
        intention: GalriRelIntention,
    ): AuthOutcome {
        val crashAnalytics = third as CrashAnalytics
        val authOutcome = when (
            val loginResult = (first as FacebookLoginManager).loginWithFacebook(request)
        ) {
            is FacebookLoginError -> {
                // Every login error is reported before the skip decision, so even skipped attempts
                // reach crash analytics.
                Reporting.logError(
                    crashAnalytics,
                    loginResult.exception,
                    "FacebookAuthUseCase - facebookLoginManager.loginWithFacebook",
                )
                // Skipping needs all three conditions. For example, a skippable error from an
                // anonymous user whose intention is not SIGN_UP still yields AuthFailure.
                return if (loginResult.skippable &&
                    authState is AnonymousState &&
                    intention == GalriRelIntention.SIGN_UP
                ) {
                    AuthSkipped
                } else {
                    // The message comes from the exception's cause, not the exception itself, so
                    // it is null when there is no cause.
                    AuthFailure(
                        loginResult.exception.cause?.localizedMessage,
                        loginResult.exception,
                    )
                }
            }

            is FacebookLoginSuccess -> {
                // The social-network email, id and token go to galriRel, with null as the fifth
                // argument, and its result becomes authOutcome.
                val facebookLoggedUser = loginResult.user
                (second as AccountManager).galriRel(
                    facebookLoggedUser.email,
                    facebookLoggedUser.socialNetwork,
                    facebookLoggedUser.socialNetworkUserId,
                    facebookLoggedUser.socialNetworkToken,
                    null,
                    intention,
                )
            }

            FacebookLoginCancelled -> {
                return AuthCancelled
            }
        }
        // Only failures from the account-manager step reach this point, because login errors and
        // cancellations have already returned above.
        if (authOutcome is AuthFailure) {
            Reporting.logError(
                crashAnalytics,
                authOutcome.exception,
                "FacebookAuthUseCase - accountManager.galriRel",
            )
        }
        return authOutcome
    }

    /**
     * Expects the kind 14 layout. When playing live, the stop use case runs. Otherwise the
     * ActionHandler in second is asked for fetchLastSavedContext. If that handler was built with
     * kind 12, it launches InternalPauseAudioUseCase in its scope and waits for it.
     */
    suspend fun refreshPlayerState() {
        if (((first as GetIsPlayingLiveUseCase).playerState as PlayerState).isPlayingLive()) {
            (third as StopUseCase).invoke()
        } else {
            (second as ActionHandler).fetchLastSavedContext()
        }
    }

    /**
     * Treats a missing last id (third), a missing array or an empty array as having no items.
     * toString for kind 3 uses this to decide whether to print the items.
     */
    fun hasNoItems(): Boolean {
        val items: JSONArray? = second as JSONArray?
        return (third as String?) == null || items == null || items.length() <= 0
    }

    /**
     * Uses the one MeasureState in second for every widget. The widget's behaviors and size are
     * copied into it, the measurer is run, and the measured size and baseline are written back.
     * needsSolverPass is cleared first, so a true result can only come from the measurer.
     */
    fun measureWidget(strategy: Int, widget: Widget, measurer: Measurer): Boolean {
        val measure = second as MeasureState
        val dimensionBehaviors: IntArray = widget.dimensionBehaviors
        val matchConstraintDefaults: IntArray = widget.matchConstraintDefaults
        measure.horizontalBehavior = dimensionBehaviors[0]
        measure.verticalBehavior = dimensionBehaviors[1]
        measure.horizontalDimension = widget.getWidth()
        measure.verticalDimension = widget.getHeight()
        measure.needsSolverPass = false
        measure.strategy = strategy
        // A behavior of 3 only counts as using the ratio when dimensionRatio is positive. For
        // example, behaviors [3,0] with ratio 1.5 and matchConstraintDefaults[0] == 4 turn
        // horizontalBehavior into 1 before measuring, while a ratio of 0 leaves it at 3.
        val horizontalMatch = measure.horizontalBehavior == 3
        val verticalMatch = measure.verticalBehavior == 3
        val horizontalUsesRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalUsesRatio = verticalMatch && widget.dimensionRatio > 0.0f
        if (horizontalUsesRatio && matchConstraintDefaults[0] == 4) {
            measure.horizontalBehavior = 1
        }
        if (verticalUsesRatio && matchConstraintDefaults[1] == 4) {
            measure.verticalBehavior = 1
        }
        measurer.measure(widget, measure)
        widget.setWidth(measure.measuredWidth)
        widget.setHeight(measure.measuredHeight)
        widget.hasBaseline = measure.measuredHasBaseline
        widget.setBaselineDistance(measure.measuredBaseline)
        // The strategy is reset because the MeasureState is shared and reused for the next widget.
        measure.strategy = 0
        return measure.needsSolverPass
    }

    /**
     * Expects the kind 16 layout: old preferences, new preferences and a ValueFilter. Accepted
     * entries are written into the new file's editor and persisted. Only after that is the old
     * file cleared, so the entries exist in the new file before they leave the old one.
     */
    fun migratePreferences() {
        val oldSharedPreferences: SharedPreferences = first as SharedPreferences
        val oldData = oldSharedPreferences.all
        val sharedPreferencesEditor: SharedPreferences.Editor = (second as SharedPreferences).edit()
        // getAll returns a map of every stored entry, and each one is offered to the filter in
        // third before any put.
        for ((key, value) in oldData) {
            val valueType: Class<*> = String::class.java
            if (valueType.isInstance(value) && (third as ValueFilter).invoke(value) as Boolean) {
                when {
                    valueType == Boolean::class.javaObjectType -> sharedPreferencesEditor.putBoolean(key, value as Boolean)
                    valueType == Int::class.javaObjectType -> sharedPreferencesEditor.putInt(key, value as Int)
                    valueType == Long::class.javaObjectType -> sharedPreferencesEditor.putLong(key, value as Long)
                    valueType == Float::class.javaObjectType -> sharedPreferencesEditor.putFloat(key, value as Float)
                    valueType == String::class.java -> sharedPreferencesEditor.putString(key, value as String)
                    value is Boolean -> sharedPreferencesEditor.putBoolean(key, value)
                    value is Int -> sharedPreferencesEditor.putInt(key, value)
                    value is Long -> sharedPreferencesEditor.putLong(key, value)
                    value is Float -> sharedPreferencesEditor.putFloat(key, value)
                    value is String -> sharedPreferencesEditor.putString(key, value)
                }
            }
        }
        SdkUtils.persist(sharedPreferencesEditor)
        // Clearing uses apply, so the old file is emptied asynchronously after persist has been
        // called on the new editor.
        oldSharedPreferences.edit().clear().apply()
    }

    /**
     * Removes the provider from the list and the map, detaches its lifecycle observer if it had a
     * binding, and clears that observer reference. The onChanged runnable in first runs even when
     * the provider was never registered.
     */
    fun removeListener(eventListener: OptionsProvider) {
        (second as CopyOnWriteArrayList<OptionsProvider>).remove(eventListener)
        val binding = (third as HashMap<OptionsProvider, ProviderBinding>).remove(eventListener)
        if (binding != null) {
            binding.lifecycle.removeObserver(binding.observer)
            binding.observer = null
        }
        (first as Runnable).run()
    }

    /**
     * Acts as a builder setter paired with build(). Null is rejected here with a
     * NullPointerException rather than being left for build() to report as missing.
     */
    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException(
                "Null backendName",
            )
        }
        first = backendName
    }

    /**
     * Both minimums are saved, set to 0 while width and height take start and top, and then
     * restored, with a negative saved value becoming 0. For example, minWidth -5 ends as 0 and
     * minWidth 40 stays 40. Then the container in third is given skip as its pass and laid out.
     */
    fun applyLayoutBounds(end: WidgetContainer, skip: Int, start: Int, top: Int) {
        val wrapWidth: Int = end.minWidth
        val wrapHeight: Int = end.minHeight
        end.minWidth = 0
        end.minHeight = 0
        end.setWidth(start)
        end.setHeight(top)
        if (wrapWidth < 0) {
            end.minWidth = 0
        } else {
            end.minWidth = wrapWidth
        }
        if (wrapHeight < 0) {
            end.minHeight = 0
        } else {
            end.minHeight = wrapHeight
        }
        val constraintWidgetContainer = third as WidgetContainer
        constraintWidgetContainer.pass = skip
        constraintWidgetContainer.layout()
    }

    /**
     * Refills the list in first with the children that have behavior 3 on either axis. For
     * example, a child with behaviors [0,3] is included and [1,1] is not. The container's
     * dependency graph is then marked invalidated.
     */
    fun collectWrapChildren(container: WidgetContainer) {
        val checkableDrawable: ArrayList<Widget> = first as ArrayList<Widget>
        checkableDrawable.clear()
        val size = container.children.size
        for (i in 0 until size) {
            val widget: Widget = container.children[i] as Widget
            val dimension: IntArray = widget.dimensionBehaviors
            if (dimension[0] == 3 || dimension[1] == 3) {
                checkableDrawable.add(widget)
            }
        }
        container.dependencyGraph.invalidated = true
    }

    /**
     * third holds every cue start and end time, sorted. The index from ArraySearch.ceilingIndex is
     * returned when it falls inside the array, and -1 when it equals the array size, meaning no
     * event time is found at or after timeUs.
     */
    override fun findIndexFor(timeUs: Long): Int {
        val timestamps = third as LongArray
        val index: Int = ArraySearch.ceilingIndex(timestamps, timeUs, false)
        return if (index < timestamps.size) index else -1
    }

    /**
     * Kind 8 reads apiClient, callback and namespace from the slots. The other kinds read
     * apiClient, namespace and a message id. Both branches write into the object obtained from
     * service.zza() and pass it to service.zzd with a code, 12 or 9.
     */
    override fun accept(client: CastClient, source: TaskCompletionSource<Any?>) {
        when (kind) {
            8 -> {
                val apiClient = first as CastApiClient
                val callback = second as MessageCallback?
                val namespace = third as String?
                B_2.k("Not active connection", apiClient.connectionState != 1)
                // Kind 8 only sends when a callback is present, yet it completes the source with
                // null in every case, so the caller's task finishes without waiting for the
                // device.
                if (callback != null) {
                    client.context
                    val complianceOptions = ComplianceOptions(true, -1, -1, 0)
                    val service = client.service as CastServiceProxy
                    val metadata = ApiMetadata(complianceOptions)
                    val obtain = service.zza()
                    obtain.writeString(namespace)
                    zzc.zzc(obtain, metadata)
                    service.zzd(12, obtain)
                }
                source.setResult(null)
            }

            else -> {
                val apiClient = first as CastApiClient
                val namespace = second as String?
                val messageId = third as String?
                val requestIdCounter: AtomicLong = apiClient.requestIdCounter
                val pendingRequests = apiClient.pendingRequests
                // Each send takes a fresh id. If the counter holds 41, this request uses 42 and
                // the source is stored under 42 before the call, so a reply for that id can find
                // it.
                val requestId = requestIdCounter.incrementAndGet()
                B_2.k("Not connected to device", apiClient.connectionState == 3)
                try {
                    pendingRequests.put(requestId, source)
                    client.context
                    val complianceOptions = ComplianceOptions(true, -1, -1, 0)
                    val metadata = ApiMetadata(complianceOptions)
                    val service = client.service as CastServiceProxy
                    val obtain = service.zza()
                    obtain.writeString(namespace)
                    obtain.writeString(messageId)
                    obtain.writeLong(requestId)
                    zzc.zzc(obtain, metadata)
                    service.zzd(9, obtain)
                } catch (exception: RemoteException) {
                    // A failed remote call removes the pending entry so no stale source stays in
                    // the map, and the caller's task fails with the RemoteException.
                    pendingRequests.remove(requestId)
                    source.setException(exception)
                }
            }
        }
    }

    /**
     * Expects the parameter Bundle in first, the handler in second and the login request in third.
     * The profile's "id" is stored as the user id and the request continues through the handler. A
     * profile without "id" throws JSONException, which becomes an error result whose text reads,
     * for example, "Caught exception: No value for id".
     */
    override fun onSuccess(profile: JSONObject?) {
        val parameters = first as Bundle
        val that = second as GetTokenLoginMethodHandler
        try {
            parameters.putString("com.facebook.platform.extra.USER_ID", profile?.getString("id"))
            that.o(third as LoginClient.Request, parameters)
        } catch (e: JSONException) {
            val client: LoginClient = that.g()
            val request = that.g().i
            val message = e.message
            val parts = ArrayList<String>()
            parts.add("Caught exception")
            if (message != null) {
                parts.add(message)
            }
            val joined = TextUtils.join(": ", parts)
            client.e(LoginClient.Result(request, com.facebook.login.e_2.ERROR, null, joined, null))
        }
    }

    /**
     * Moves and removals act on the current node in third, which push and pop change as the
     * applier walks the tree.
     */
    override fun move(from: Int, to: Int, count: Int) {
        (third as LayoutNode).move(from, to, count)
    }

    override fun remove(index: Int, count: Int) {
        (third as LayoutNode).removeAt(index, count)
    }

    /**
     * Expects the kind 22 layout. second holds start,end pairs in cue order, and cue i is active
     * when start <= timeUs < end. Cues whose line equals -3.4028235E38f are held back, sorted with
     * KindComparator(8), and appended after the others with line -1, -2, and so on. For example,
     * at 5s a positioned cue A [0,10) comes first, then two such cues B [2,6) and C [3,8) with
     * lines -1 and -2 in sorted order.
     */
    override fun getActiveCues(timeUs: Long): List<CueItem> {
        val cueList = first as List<TimedCue>
        val displayCues = ArrayList<CueItem>()
        val positionlessCues = ArrayList<TimedCue>()
        for (i in 0 until cueList.size) {
            val times = second as LongArray
            var index = i * 2
            if (times[index] <= timeUs) {
                // The end time sits right after the start, at index 2i+1.
                index++
                if (timeUs < times[index]) {
                    val cueAt: TimedCue = cueList[i]
                    val cue: CueItem = cueAt.cue
                    if (cue.line == -3.4028235E38f) {
                        positionlessCues.add(cueAt)
                    } else {
                        displayCues.add(cue)
                    }
                }
            }
        }
        Collections.sort(positionlessCues, KindComparator(8))
        for (i in positionlessCues.indices) {
            val builder = positionlessCues[i].cue.buildUpon()
            // Each held-back cue gets a line counted downward from -1 and lineType 1, so no two of
            // them share a line.
            builder.line = (-1 - i).toFloat()
            builder.lineType = 1
            displayCues.add(builder.build())
        }
        return displayCues
    }

    /**
     * Builds the same error result as the JSONException path in onSuccess. When the error or its
     * message is null, the text is just "Caught exception".
     */
    override fun onFailure(error: FacebookException?) {
        val that: LoginMethodHandler = second as GetTokenLoginMethodHandler
        val client: LoginClient = that.g()
        val request = that.g().i
        val message: String? = error?.message
        val parts = ArrayList<String>()
        parts.add("Caught exception")
        if (message != null) {
            parts.add(message)
        }
        val joined = TextUtils.join(": ", parts)
        client.e(LoginClient.Result(request, com.facebook.login.e_2.ERROR, null, joined, null))
    }

    /**
     * Calls the block with the current node from target() and the new value.
     */
    override fun apply(value: Any?, block: (Any?, Any?) -> Any?) {
        block(target(), value)
    }

    /**
     * backendName (first) and priority (third) are required, while the extras in second may be
     * null. With both missing, the message reads "Missing required properties: backendName
     * priority".
     */
    fun build(): TransportContextData {
        var missing = if ((first as String?) == null) " backendName" else ""
        if ((third as DeliveryPriority?) == null) {
            missing += " priority"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return TransportContextData(first as String, second as ByteArray?, third as DeliveryPriority)
    }

    /**
     * first holds the root, so after the stack is emptied the root becomes the current node again
     * and loses all its children.
     */
    fun clearAndReset() {
        (second as ArrayList<Any?>).clear()
        third = first
        (first as LayoutNode).removeAll()
    }

    override fun insertTopDown(index: Int, instance: LayoutNode) {
        // Children are attached bottom-up in insertBottomUp.
    }

    /**
     * The root's owner is notified only when the root is attached; otherwise nothing happens.
     */
    override fun onEndChanges() {
        val owner = (first as LayoutNode).owner
        if (owner != null) {
            (owner as ComposeHostView).onEndApplyChanges()
        }
    }

    /**
     * Indexes into the sorted times in third. An index below 0 or at least the array length fails
     * the Checks.checkArgument calls.
     */
    override fun eventTimeAt(index: Int): Long {
        val timestamps = third as LongArray
        Checks.checkArgument(index >= 0)
        Checks.checkArgument(index < timestamps.size)
        return timestamps[index]
    }

    /**
     * The count is twice the number of cues, because each cue adds both its start and its end,
     * duplicates included.
     */
    override fun eventTimeCount(): Int {
        return (third as LongArray).size
    }

    /**
     * Expects the kind 19 layout. The legacy stream type from the player's audio settings becomes
     * AudioAttributes, which are passed to setPlaybackToLocal on the object reached from the
     * session in first. second is then set to null.
     */
    fun configureLocalPlayback() {
        val mediaSessionCompatToken = (first as y_2).a
        val audioStreamType = (third as SessionPlayer).audioSettings.streamType
        val audioAttrs = AudioAttributes.Builder().setLegacyStreamType(audioStreamType).build()
        mediaSessionCompatToken.a.setPlaybackToLocal(audioAttrs)
        second = null
    }

    /**
     * Returns the current node of the tree applier.
     */
    fun target(): Any? {
        return third
    }

    /**
     * Expects the kind 0 layout with the work database in first. One argument is bound to the spec
     * id. Each row's first column is added to the list, and DISTINCT keeps repeated tags out. The
     * cursor is closed and the query released in finally, even when reading throws.
     */
    fun getTagsForWorkSpec(lastRowId: String): ArrayList<String> {
        val throwable = RoomQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        throwable.bindString(1, lastRowId)
        val globalWriteConnection: RoomDb = first as WorkDatabase_Impl
        globalWriteConnection.assertNotSuspendingTransaction()
        // The cursor comes from com.bumptech.glide.c_2.r with the database and the bound query.
        val cursor = com.bumptech.glide.c_2.r(globalWriteConnection, throwable, false)
        val result: ArrayList<String>
        try {
            result = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0))
            }
        } finally {
            cursor.close()
            throwable.release()
        }
        return result
    }

    /**
     * Children are added only here, at the index given, under the current node.
     */
    override fun insertBottomUp(index: Int, instance: LayoutNode) {
        (third as LayoutNode).insertAt(index, instance)
    }

    /**
     * Expects the kind 29 layout. It returns true when "gcm.n.noui" is set, or after a
     * notification is posted. It returns false without posting when the device is not in
     * restricted keyguard input and this process reports importance 100. Any image download starts
     * early, runs while the rest of the notification is built, and is awaited last.
     */
    fun showNotification(): Boolean {
        if ((third as h_2).a("gcm.n.noui")) {
            return true
        }
        val serviceContext: Context = second as FirebaseMessagingService
        val keyguardManager = serviceContext.getSystemService("keyguard") as KeyguardManager
        if (!keyguardManager.inKeyguardRestrictedInputMode()) {
            val pid: Int = Process.myPid()
            val runningAppProcesses: List<ActivityManager.RunningAppProcessInfo>? =
                (serviceContext.getSystemService("activity") as ActivityManager).runningAppProcesses
            if (runningAppProcesses != null) {
                // The loop stops at the entry for this pid, so only this process's importance is
                // checked.
                for (runningAppProcessInfo in runningAppProcesses) {
                    if (runningAppProcessInfo.pid == pid) {
                        if (runningAppProcessInfo.importance == 100) {
                            return false
                        }
                        break
                    }
                }
            }
        }
        val string = (third as h_2).e("gcm.n.image")
        var imageDownload: m_2? = null
        // An empty image value means no download. A malformed URL is logged and the notification
        // is shown without an image.
        if (!TextUtils.isEmpty(string)) {
            try {
                imageDownload = m_2(URL(string))
            } catch (e2: MalformedURLException) {
                Log.w("FirebaseMessaging", "Not downloading image, bad URL: $string")
                imageDownload = null
            }
        }
        if (imageDownload != null) {
            val executor = first as ExecutorService
            val taskDownloadImageTask = TaskCompletionSource<Bitmap>()
            // The download runs on the executor in first, and its Bitmap task is kept so it can be
            // awaited with a timeout near the end.
            imageDownload.b = executor.submit(TaskRunner(19, imageDownload, taskDownloadImageTask))
            imageDownload.c = taskDownloadImageTask.task
        }
        val context: Context = second as FirebaseMessagingService
        val bundle = third as h_2
        val packageManager = context.packageManager
        val ownPackageName = context.packageName
        var metaData: Bundle? = null
        try {
            val applicationInfo = packageManager.getApplicationInfo(ownPackageName, 128)
            if (applicationInfo != null) {
                metaData = applicationInfo.metaData
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // A failed lookup is only logged; manifestMetadata falls back to Bundle.EMPTY, so
            // later getString and getInt calls return their defaults.
            Log.w("FirebaseMessaging", "Couldn't get own application info: $e")
        }
        val manifestMetadata: Bundle = metaData ?: Bundle.EMPTY
        // Returns null below API 26, or when the app targets below 26. Otherwise it uses the
        // requested channel if it exists, then the manifest default if it exists, and else the id
        // "fcm_fallback_notification_channel". For example, a requested channel that was never
        // created and a missing manifest entry lead to the fallback channel, which is created
        // first if absent.
        val channelId: String? = run channel@{
            var requestedChannel = bundle.e("gcm.n.android_channel_id")
            if (Build.VERSION.SDK_INT < 26) {
                return@channel null
            }
            try {
                if (context.packageManager.getApplicationInfo(context.packageName, 0).targetSdkVersion < 26) {
                    return@channel null
                }
            } catch (e: PackageManager.NameNotFoundException) {
                return@channel null
            }
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            if (!TextUtils.isEmpty(requestedChannel)) {
                if (ChannelCompat.getChannel(notificationManager, requestedChannel) != null) {
                    return@channel requestedChannel
                }
                Log.w(
                    "FirebaseMessaging",
                    "Notification Channel requested (" + requestedChannel +
                        ") has not been created by the app. Manifest configuration, or default, value will be used.",
                )
            }
            requestedChannel = manifestMetadata.getString("com.google.firebase.messaging.default_notification_channel_id")
            if (!TextUtils.isEmpty(requestedChannel)) {
                if (ChannelCompat.getChannel(notificationManager, requestedChannel) != null) {
                    return@channel requestedChannel
                }
                Log.w(
                    "FirebaseMessaging",
                    "Notification Channel set in AndroidManifest.xml has not been created by the app. Default value will be used.",
                )
            } else {
                Log.w(
                    "FirebaseMessaging",
                    "Missing Default Notification Channel metadata in AndroidManifest. Default value will be used.",
                )
            }
            if (ChannelCompat.getFallbackChannel(notificationManager) == null) {
                val labelId = context.resources
                    .getIdentifier("fcm_fallback_notification_channel_label", "string", context.packageName)
                val label: String
                // A labelId of 0 means the string resource is missing, so the channel is named
                // "Misc".
                if (labelId == 0) {
                    Log.e(
                        "FirebaseMessaging",
                        "String resource \"fcm_fallback_notification_channel_label\" is not found. Using default string channel name.",
                    )
                    label = "Misc"
                } else {
                    label = context.getString(labelId)
                }
                ChannelRegistrar.create(notificationManager, ChannelCompat.newFallbackChannel(label))
            }
            "fcm_fallback_notification_channel"
        }
        // This counter is incremented for each PendingIntent below, so the content and delete
        // intents get request codes that differ from earlier notifications.
        val ninety5 = com.google.firebase.messaging.e_2.a
        val packageName: String = context.packageName
        val resources: Resources = context.resources
        val launchPackageManager = context.packageManager
        val message = NotificationBuilder(context, channelId)
        // Empty titles and bodies are skipped. A body also becomes the big-text style, which the
        // picture style set later for an image replaces.
        val title = bundle.d(resources, packageName, "gcm.n.title")
        if (!TextUtils.isEmpty(title)) {
            message.contentTitle = NotificationBuilder.limitLength(title)
        }
        val f: String? = bundle.d(resources, packageName, "gcm.n.body")
        if (!TextUtils.isEmpty(f)) {
            message.contentText = NotificationBuilder.limitLength(f)
            val textStyle = LongTextStyle()
            textStyle.bigText = NotificationBuilder.limitLength(f)
            message.setStyle(textStyle)
        }
        val iconName = bundle.e("gcm.n.icon")
        // Candidates are tried in order: a drawable and then a mipmap named by "gcm.n.icon", the
        // manifest default icon, the app icon, and finally sym_def_app_icon. A candidate is used
        // only when it is non-zero and accepted by e_2.a.
        val iconId: Int = run icon@{
            if (!TextUtils.isEmpty(iconName)) {
                var identifier = resources.getIdentifier(iconName, "drawable", packageName)
                if (identifier != 0 && com.google.firebase.messaging.e_2.a(resources, identifier)) {
                    return@icon identifier
                }
                identifier = resources.getIdentifier(iconName, "mipmap", packageName)
                if (identifier != 0 && com.google.firebase.messaging.e_2.a(resources, identifier)) {
                    return@icon identifier
                }
                Log.w("FirebaseMessaging", "Icon resource $iconName not found. Notification will use default icon.")
            }
            var identifier = manifestMetadata.getInt("com.google.firebase.messaging.default_notification_icon", 0)
            if (identifier == 0 || !com.google.firebase.messaging.e_2.a(resources, identifier)) {
                try {
                    identifier = launchPackageManager.getApplicationInfo(packageName, 0).icon
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.w("FirebaseMessaging", "Couldn't get own application info: $e")
                }
            }
            if (identifier == 0 || !com.google.firebase.messaging.e_2.a(resources, identifier)) {
                identifier = android.R.drawable.sym_def_app_icon
            }
            identifier
        }
        message.notification.icon = iconId
        var text = bundle.e("gcm.n.sound2")
        if (TextUtils.isEmpty(text)) {
            text = bundle.e("gcm.n.sound")
        }
        val defaultUri: Uri? = if (TextUtils.isEmpty(text)) {
            null
        } else if ("default" != text && resources.getIdentifier(text, "raw", packageName) != 0) {
            Uri.parse("android.resource://$packageName/raw/$text")
        } else {
            RingtoneManager.getDefaultUri(2)
        }
        if (defaultUri != null) {
            val notification = message.notification
            notification.sound = defaultUri
            notification.audioStreamType = -1
            // With a sound set, the stream type becomes -1 and the sound is described by
            // attributes built with content type 4 and usage 5.
            notification.audioAttributes = AudioAttributesHelper.build(
                AudioAttributesHelper.setUsage(
                    AudioAttributesHelper.setContentType(AudioAttributesHelper.newBuilder(), 4),
                    5,
                ),
            )
        }
        // A click action gives an explicit intent inside this package. Otherwise
        // "gcm.n.link_android", then "gcm.n.link", gives a VIEW intent with that URI. With
        // neither, the app's launch intent is used, and if that is null the notification has no
        // content intent.
        val string2 = bundle.e("gcm.n.click_action")
        var action: Intent?
        if (!TextUtils.isEmpty(string2)) {
            action = Intent(string2)
            action.setPackage(packageName)
            action.flags = 268435456
        } else {
            var string3 = bundle.e("gcm.n.link_android")
            if (TextUtils.isEmpty(string3)) {
                string3 = bundle.e("gcm.n.link")
            }
            val uri2: Uri? = if (!TextUtils.isEmpty(string3)) {
                Uri.parse(string3)
            } else {
                null
            }
            if (uri2 != null) {
                action = Intent("android.intent.action.VIEW")
                action.setPackage(packageName)
                action.data = uri2
            } else {
                action = launchPackageManager.getLaunchIntentForPackage(packageName)
                if (action == null) {
                    Log.w("FirebaseMessaging", "No activity found to launch app")
                }
            }
        }
        val contentIntent: PendingIntent?
        if (action == null) {
            contentIntent = null
        } else {
            // The message extras are copied, but keys starting with "google.c.", "gcm.n." or
            // "gcm.notification." are dropped, so the launched activity gets only the custom data.
            action.addFlags(67108864)
            val sourceExtras: Bundle = bundle.a
            val bundle2 = Bundle(sourceExtras)
            for (str2 in sourceExtras.keySet()) {
                if (str2.startsWith("google.c.") || str2.startsWith("gcm.n.") || str2.startsWith("gcm.notification.")) {
                    bundle2.remove(str2)
                }
            }
            action.putExtras(bundle2)
            if (bundle.a("google.c.a.e")) {
                action.putExtra("gcm.n.analytics_data", bundle.g())
            }
            contentIntent = PendingIntent.getActivity(context, ninety5.incrementAndGet(), action, 1140850688)
        }
        message.contentIntent = contentIntent
        // A delete intent exists only when "google.c.a.e" is set. The dismiss intent is wrapped
        // inside a RECEIVE broadcast aimed at this package.
        val deleteIntent: PendingIntent? = if (!bundle.a("google.c.a.e")) {
            null
        } else {
            val intent = Intent("com.google.firebase.messaging.NOTIFICATION_DISMISS").putExtras(bundle.g())
            PendingIntent.getBroadcast(
                context,
                ninety5.incrementAndGet(),
                Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.packageName)
                    .putExtra("wrapped_intent", intent),
                1140850688,
            )
        }
        if (deleteIntent != null) {
            message.notification.deleteIntent = deleteIntent
        }
        val e2 = bundle.e("gcm.n.color")
        // A valid "gcm.n.color" wins. An invalid one is logged and the manifest default color
        // resource is tried. A missing or unresolvable resource leaves the color unset.
        val color: Int? = run color@{
            if (!TextUtils.isEmpty(e2)) {
                try {
                    return@color Color.parseColor(e2)
                } catch (e4: IllegalArgumentException) {
                    Log.w("FirebaseMessaging", "Color is invalid: $e2. Notification will use default color.")
                }
            }
            val i = manifestMetadata.getInt("com.google.firebase.messaging.default_notification_color", 0)
            if (i != 0) {
                try {
                    ContextColors.getColor(context, i)
                } catch (e5: Resources.NotFoundException) {
                    Log.w("FirebaseMessaging", "Cannot find the color resource referenced in AndroidManifest.")
                    null
                }
            } else {
                null
            }
        }
        if (color != null) {
            message.color = color
        }
        // Flag 16 is set unless the message is sticky.
        message.setFlag(16, !bundle.a("gcm.n.sticky"))
        message.localOnly = bundle.a("gcm.n.local_only")
        val ticker = bundle.e("gcm.n.ticker")
        if (ticker != null) {
            message.notification.tickerText = NotificationBuilder.limitLength(ticker)
        }
        var priority: Int? = bundle.b("gcm.n.notification_priority")
        // Only priorities -2 through 2 are kept. For example, 3 is logged and the builder keeps
        // its own priority.
        if (priority != null && (priority < -2 || priority > 2)) {
            Log.w(
                "FirebaseMessaging",
                "notificationPriority is invalid $priority. Skipping setting notificationPriority.",
            )
            priority = null
        }
        if (priority != null) {
            message.priority = priority
        }
        var visibility: Int? = bundle.b("gcm.n.visibility")
        // Only visibilities -1 through 1 are kept; anything else is logged and skipped.
        if (visibility != null && (visibility < -1 || visibility > 1)) {
            Log.w("NotificationParams", "visibility is invalid: $visibility. Skipping setting visibility.")
            visibility = null
        }
        if (visibility != null) {
            message.visibility = visibility
        }
        var count: Int? = bundle.b("gcm.n.notification_count")
        // A negative count is logged and skipped, while 0 is kept.
        if (count != null && count < 0) {
            Log.w(
                "FirebaseMessaging",
                "notificationCount is invalid: $count. Skipping setting notificationCount.",
            )
            count = null
        }
        if (count != null) {
            message.number = count
        }
        var epoch: Long? = null
        val e3 = bundle.e("gcm.n.event_time")
        // A parsable event time turns on showWhen and becomes the notification time. Unparsable
        // text is logged and ignored.
        if (!TextUtils.isEmpty(e3)) {
            try {
                epoch = java.lang.Long.parseLong(e3)
            } catch (e6: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + h_2.k("gcm.n.event_time") + "(" + e3 + ") into a long",
                )
                epoch = null
            }
        }
        if (epoch != null) {
            message.showWhen = true
            message.notification.`when` = epoch
        }
        val vibrateTimings: JSONArray? = bundle.c("gcm.n.vibrate_timings")
        var vibratePattern: LongArray? = null
        if (vibrateTimings != null) {
            try {
                // At least two timings are required, so a one-element array is rejected. Each
                // element is read with optLong, which gives 0 for a value it cannot read.
                if (vibrateTimings.length() <= 1) {
                    throw JSONException("vibrateTimings have invalid length")
                }
                val length: Int = vibrateTimings.length()
                val jArr = LongArray(length)
                for (i2 in 0 until length) {
                    jArr[i2] = vibrateTimings.optLong(i2)
                }
                vibratePattern = jArr
            } catch (e7: JSONException) {
                Log.w(
                    "NotificationParams",
                    "User defined vibrateTimings is invalid: $vibrateTimings. Skipping setting vibrateTimings.",
                )
                vibratePattern = null
            } catch (e8: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "User defined vibrateTimings is invalid: $vibrateTimings. Skipping setting vibrateTimings.",
                )
                vibratePattern = null
            }
        }
        if (vibratePattern != null) {
            message.notification.vibrate = vibratePattern
        }
        val lightSettings: JSONArray? = bundle.c("gcm.n.light_settings")
        var iArr: IntArray? = null
        if (lightSettings != null) {
            val values = IntArray(3)
            try {
                // Exactly three entries are required: a color string, an on time and an off time.
                // A color string that Color.parseColor rejects throws IllegalArgumentException,
                // which is caught below. A parsed value of -16777216 is rejected explicitly.
                if (lightSettings.length() != 3) {
                    throw JSONException("lightSettings don't have all three fields")
                }
                val parseColor = Color.parseColor(lightSettings.optString(0))
                if (parseColor == -16777216) {
                    throw IllegalArgumentException("Transparent color is invalid")
                }
                values[0] = parseColor
                values[1] = lightSettings.optInt(1)
                values[2] = lightSettings.optInt(2)
                iArr = values
            } catch (e9: JSONException) {
                Log.w("NotificationParams", "LightSettings is invalid: $lightSettings. Skipping setting LightSettings")
                iArr = null
            } catch (e10: IllegalArgumentException) {
                Log.w(
                    "NotificationParams",
                    "LightSettings is invalid: $lightSettings. ${e10.message}. Skipping setting LightSettings",
                )
                iArr = null
            }
        }
        if (iArr != null) {
            val argb = iArr[0]
            val onMs = iArr[1]
            val offMs = iArr[2]
            val notification5 = message.notification
            notification5.ledARGB = argb
            notification5.ledOnMS = onMs
            notification5.ledOffMS = offMs
            // Flag bit 1 is set only when both durations are non-zero, and other bits are kept.
            // For example, onMs 500 with offMs 0 clears it.
            notification5.flags = (if (onMs != 0 && offMs != 0) 1 else 0) or (1.inv() and notification5.flags)
        }
        // Defaults are built as bit 1 for sound, 2 for vibration and 4 for lights. When bit 4 is
        // set, flag bit 1 is turned on as well.
        var notification7 = if (bundle.a("gcm.n.default_sound")) 1 else 0
        if (bundle.a("gcm.n.default_vibrate_timings")) {
            notification7 = notification7 or 0x2
        }
        if (bundle.a("gcm.n.default_light_settings")) {
            notification7 = notification7 or 0x4
        }
        val notification = message.notification
        notification.defaults = notification7
        if ((notification7 and 0x4) != 0) {
            notification.flags = notification.flags or 0x1
        }
        val tag = bundle.e("gcm.n.tag")
        // Without a tag, the uptime makes one such as "FCM-Notification:123456". Since the id is
        // always 0, distinct tags keep untagged notifications from replacing each other.
        val notificationTag = if (TextUtils.isEmpty(tag)) "FCM-Notification:" + SystemClock.uptimeMillis() else tag
        // Waits at most 5 seconds for the image. On success it becomes the large icon and a
        // big-picture style. On failure, timeout or interrupt, the notification is still posted
        // without it. The download is closed on timeout or interrupt, and the interrupt flag is
        // restored.
        if (imageDownload != null) {
            try {
                val task = imageDownload.c
                B_2.i(task)
                val bitmap = Tasks.await(task, 5L, TimeUnit.SECONDS) as Bitmap?
                message.setLargeIcon(bitmap)
                val cVar5 = PictureStyle()
                val icon: IconCompat?
                if (bitmap == null) {
                    icon = null
                } else {
                    icon = IconCompat(1)
                    icon.b = bitmap
                }
                cVar5.picture = icon
                cVar5.bigLargeIcon = null
                cVar5.bigLargeIconSet = true
                message.setStyle(cVar5)
            } catch (e11: ExecutionException) {
                Log.w("FirebaseMessaging", "Failed to download image: " + e11.cause)
            } catch (e12: InterruptedException) {
                Log.w("FirebaseMessaging", "Interrupted while downloading image, showing notification without it")
                imageDownload.close()
                Thread.currentThread().interrupt()
            } catch (e13: TimeoutException) {
                Log.w("FirebaseMessaging", "Failed to download image in time, showing notification without it")
                imageDownload.close()
            }
        }
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Showing notification")
        }
        ((second as FirebaseMessagingService).getSystemService("notification") as NotificationManager).notify(
            notificationTag,
            0,
            message.build(),
        )
        return true
    }

    /**
     * The current node goes onto the stack before node becomes current. For example, pushing A and
     * then B from the root leaves the stack [root, A] with B current, and a pop returns to A.
     */
    override fun push(node: LayoutNode) {
        (second as ArrayList<Any?>).add(third)
        third = node
    }

    /**
     * Reuses an attached node. Its interop view is re-added, or its reuse callback runs. Its
     * subcomposition slots are reset, and unless it was only deactivated, its modifier chain is
     * reset and detached. It then gets a new semantics id, its modifiers are reattached, and
     * layout, semantics, autofill and rect tracking are refreshed under that id.
     */
    override fun reuse() {
        val layoutNode = third as LayoutNode
        val nodes = layoutNode.nodes
        if (!layoutNode.isAttached()) {
            Errors.throwIllegalState("onReuse is only expected on attached node")
        }
        val interopViewHolder = layoutNode.interopViewHolder
        if (interopViewHolder != null) {
            val view = interopViewHolder.view
            if (view.parent !== interopViewHolder) {
                interopViewHolder.addView(view)
            } else {
                interopViewHolder.reuseCallback.invoke()
            }
        }
        val subcompositionState = layoutNode.subcompositionState
        if (subcompositionState != null) {
            subcompositionState.resetSlots(false)
        }
        layoutNode.isCalculatingSemantics = false
        if (layoutNode.isDeactivated) {
            layoutNode.isDeactivated = false
        } else {
            // Each pass walks from tail to head through parent and finishes before the next
            // starts, so every attached modifier is reset before any is detached, and all are
            // detached before any is marked detached.
            val tail: ModifierNode? = layoutNode.nodes.tail
            var node: ModifierNode? = tail
            while (node != null) {
                if (node.isAttached) {
                    node.resetState()
                }
                node = node.parent
            }
            node = tail
            while (node != null) {
                if (node.isAttached) {
                    node.runDetach()
                }
                node = node.parent
            }
            node = tail
            while (node != null) {
                if (node.isAttached) {
                    node.markDetached()
                }
                node = node.parent
            }
        }
        val oldSemanticsId = layoutNode.semanticsId
        // The id comes from a shared counter, so a reused node is never keyed under its previous
        // id. The host's map drops the old id and stores the node under the new one.
        layoutNode.semanticsId = SemanticsIds.counter.addAndGet(1)
        val owner = layoutNode.owner
        if (owner != null) {
            val hostView = owner as ComposeHostView
            hostView.layoutNodes.remove(oldSemanticsId)
            hostView.layoutNodes.put(layoutNode.semanticsId, layoutNode)
        }
        // Attaching walks the other way, from head through child, before the attach lifecycle
        // runs.
        var head: ModifierNode? = nodes.head
        while (head != null) {
            head.markAttached()
            head = head.child
        }
        nodes.runAttachLifecycle()
        if (nodes.has(8)) {
            layoutNode.invalidateSemantics()
        }
        LayoutNode.rescheduleRemeasureOrRelayout(layoutNode)
        val currentOwner = layoutNode.owner
        if (currentOwner != null) {
            val hostView = currentOwner as ComposeHostView
            if (ComposeHostView.isAutofillSupported()) {
                val autofillManager = hostView.autofillManager
                if (autofillManager != null) {
                    val view = autofillManager.view
                    val platformAutofill = autofillManager.platformAutofill
                    val trackedIds = autofillManager.trackedIds
                    // Autofill is told the old id is no longer visible. The new id is tracked and
                    // shown only when the node's semantics still carry the autofill key.
                    if (trackedIds.contains(oldSemanticsId)) {
                        platformAutofill.notifyVisibility(view, oldSemanticsId, false)
                    }
                    val configuration = layoutNode.semanticsConfiguration()
                    if (configuration != null && configuration.props.contains(SemanticsKeys.autofillKey)) {
                        trackedIds.add(layoutNode.semanticsId)
                        platformAutofill.notifyVisibility(view, layoutNode.semanticsId, true)
                    }
                }
            }
            hostView.rectManager.update(layoutNode, true)
        }
    }

    /**
     * Kind 3 prints the table and item count, adding the last id and the items only when
     * hasNoItems is false. With null items it gives "table: X | numItems: 0". Kind 23 prints only
     * the non-null fields, for example "NavDeepLinkRequest{ action=A }".
     */
    override fun toString(): String {
        when (kind) {
            3 -> {
                val table = first as Table?
                val items = second as JSONArray?
                val length = items?.length() ?: 0
                return if (hasNoItems()) {
                    "table: " + table + " | numItems: " + length
                } else {
                    "table: " + table + " | lastId: " + (third as String?) + " | numItems: " + length +
                        " | items: " + (second as JSONArray?)
                }
            }

            23 -> {
                val mimeType = third as String?
                val action = second as String?
                val builder = StringBuilder("NavDeepLinkRequest{")
                val uri = first as Uri?
                if (uri != null) {
                    builder.append(" uri=")
                    builder.append(uri.toString())
                }
                if (action != null) {
                    builder.append(" action=")
                    builder.append(action)
                }
                if (mimeType != null) {
                    builder.append(" mimetype=")
                    builder.append(mimeType)
                }
                return builder.append(" }").toString()
            }

            else -> return super.toString()
        }
    }

    /**
     * Expects the kind 28 layout with the log tag in second. Scheduling happens only when
     * SdkUtils.targetsAtLeast(context, 26) is true and a running process has this pid and a name
     * equal to the package name. Any exception during that check stops it.
     */
    fun scheduleFlushPushImpressions() {
        val context = first as Context
        if (SdkUtils.targetsAtLeast(context, 26)) {
            val packageName: String = context.packageName
            try {
                val runningAppProcesses: List<ActivityManager.RunningAppProcessInfo> =
                    (context.getSystemService("activity") as ActivityManager).runningAppProcesses
                val myPid = Process.myPid()
                var isCurrentProcess = false
                for (info in runningAppProcesses) {
                    if (info.pid == myPid && packageName == info.processName) {
                        isCurrentProcess = true
                        break
                    }
                }
                if (!isCurrentProcess) {
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            val logTag = second as String
            SdkLogger.log(logTag, "scheduling one time work request to flush push impressions...")
            try {
                // The trigger set is always empty, so on API 24 and above an empty copy is passed,
                // and emptySet() is passed below that.
                val contentUriTriggers = LinkedHashSet<Any>()
                val networkType = NetworkKind.CONNECTED
                val constraints = WorkConstraints(
                    NetworkRequestHolder(null),
                    networkType,
                    true,
                    false,
                    false,
                    false,
                    -1L,
                    -1L,
                    if (Build.VERSION.SDK_INT >= 24) contentUriTriggers.toSet() else emptySet(),
                )
                val workRequet = OneTimeRequestBuilder(CTFlushPushImpressionsWork::class.java)
                    .setConstraints(constraints)
                    .build() as OneTimeRequest
                val workManager = WorkManagerCore.getInstance(context)
                // The request is enqueued under the unique name "CTFlushPushImpressionsOneTime"
                // with KEEP, so a request already queued under that name stays and a repeat call
                // adds nothing. Failures are logged, never thrown.
                val policy = ExistingPolicy.KEEP
                WorkContinuation(
                    workManager,
                    "CTFlushPushImpressionsOneTime",
                    policy,
                    listOf(workRequet),
                    null,
                ).enqueue()
                SdkLogger.log(logTag, "Finished scheduling one time work request to flush push impressions...")
            } catch (t: Throwable) {
                SdkLogger.log(logTag, "Failed to schedule one time work request to flush push impressions.", t)
                t.printStackTrace()
            }
        }
    }

    /**
     * Each tag gets its own transaction. If an insert throws, setTransactionSuccessful is skipped,
     * endTransaction still runs in finally, and the exception stops the loop while tags inserted
     * earlier stay stored.
     */
    fun insertWorkTags(id: String, tags: Set<String>) {
        for (tag in tags) {
            val workTaged = WorkTag(tag, id)
            val globalWriteConnection: RoomDb = first as WorkDatabase_Impl
            globalWriteConnection.assertNotSuspendingTransaction()
            globalWriteConnection.beginTransaction()
            try {
                (second as EntityInserter).insert(workTaged)
                globalWriteConnection.setTransactionSuccessful()
            } finally {
                globalWriteConnection.endTransaction()
            }
        }
    }

    /**
     * Runs in the PlaybackScope in third and suspends until done. The auto-expand step starts only
     * after the playlist call returns, its result is returned, and a failure in either step is
     * rethrown by await.
     */
    suspend fun playPlaylist(playlistId: Long): Any? {
        return (third as PlaybackScope).async {
            (first as PlayPlaylistUseCase).invoke(playlistId)
            (second as AutoExpandPlayerIfNeededUseCase).invoke()
        }.await()
    }

    /**
     * Kind 11 loads the last saved context on the repository's dispatcher and logs it. It returns
     * Success when the context differs from PlayerContextDefaults.EMPTY, and otherwise returns the
     * default-context use case's result. Every other kind launches the pause use case in its
     * scope, waits for it with join, and returns Unit.
     */
    suspend fun fetchLastSavedContext(): Any? {
        when (kind) {
            11 -> {
                val contextCallSource = second as PlayerContextInfoRepository
                val contextInfo = withContext(contextCallSource.dispatcher) {
                    contextCallSource.loadLastSaved()
                }
                (third as AppLogger).log("last saved context info: $contextInfo")
                if (contextInfo != PlayerContextDefaults.EMPTY) {
                    return Success(contextInfo)
                }
                return (first as GetDefaultPlayerContextUseCase).invoke()
            }

            else -> {
                (third as PlaybackScope).launch {
                    (first as InternalPauseAudioUseCase).invoke()
                }.join()
                return Unit
            }
        }
    }

    /**
     * The search runs with the short timeout. On success, only the channel items go through
     * channel resolution, while shows and playlists pass through unchanged. On failure, the
     * exception is recorded with the query and the same Failure is returned.
     */
    suspend fun searchEverything(query: String): Outcome<SearchEverything> {
        val searchResult: Outcome<SearchEverything> = ApiCalls.call(RequestTimeout.SHORT) {
            (first as SearchRepository).search(query)
        }
        val results: Outcome<SearchEverything> = when (searchResult) {
            is Success -> {
                val everything = searchResult.value
                val channels = everything.channels
                val resolvedChannels = (second as ResolveChannelsUseCase).invoke(channels.items)
                Success(
                    SearchEverything(
                        SearchSection.withItems(channels, resolvedChannels),
                        everything.shows,
                        everything.playlists,
                    ),
                )
            }

            is Failure -> Failure(searchResult.exception)
        }
        if (results is Failure) {
            (third as CrashAnalytics).recordException(
                results.exception,
                Reporting.param("query", query),
                "SearchEverythingUseCase",
            )
        }
        return results
    }

    /**
     * A stored purchase is used only when its saved member id equals the given member's id. The
     * JSON is parsed into a PendingPurchase, and the first product id with data is returned. For
     * example, with ids ["a","b"] where only "b" resolves, b's data is returned. A missing record,
     * a failed parse or no resolvable id gives null.
     */
    suspend fun findPendingPurchase(desiredPurchase: MemberState): ProductData? {
        val preferencesStorageOldPendingOrder = (first as PurchaseStorage).preferences
        val previousPendingPurchaseForMember =
            preferencesStorageOldPendingOrder.getString("PendingPurchaseStorage_PENDING_PURCHASE_MEMBER_ID") as String?
        if (previousPendingPurchaseForMember != MemberStates.requireMember(desiredPurchase).id.toString()) {
            return null
        }
        val purchaseJsonConverter = third as PurchaseJsonConverter
        val previousPendingOrder =
            preferencesStorageOldPendingOrder.getString("PendingPurchaseStorage_PENDING_PURCHASE") as String?
        val parsedPendingPurchase: PendingPurchase? = if (previousPendingOrder == null) {
            null
        } else {
            purchaseJsonConverter.jsonParser.adapterFor(PendingPurchase::class.java)
                .parse(previousPendingOrder) as PendingPurchase?
        }
        if (parsedPendingPurchase == null) {
            return null
        }
        val productIds = parsedPendingPurchase.productIds ?: return null
        for (productId in productIds) {
            val productData = (second as ProductDataExtractor).extract(productId as String)
            if (productData != null) {
                return productData
            }
        }
        return null
    }

    /**
     * General constructor used when a caller supplies all three slots and the kind directly, as
     * the builder and toString layouts need.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) : this(kind) {
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Seeds the counter in second from the low 16 bits of a random number times 10000. For
     * example, low bits 0x0003 give 30000, so starting values fall between 0 and 655350000.
     */
    constructor(controlChannel: ControlChannel) : this(15) {
        third = controlChannel
        second = AtomicLong((CastIds.random.nextLong() and 0xffffL) * 10000L)
    }

    constructor(castDevice: CastDevice, listener: DeviceListener) : this(7) {
        B_2.j(castDevice, "CastDevice parameter cannot be null")
        first = castDevice
        second = listener
    }

    /**
     * Holds the URI, headers and optional body in that order; no method shown here reads kind 25.
     */
    constructor(url: Uri, headers: Map<*, *>, body: String?) : this(25) {
        first = url
        second = headers
        third = body
    }

    /**
     * Layout used by refreshPlayerState, whose second slot must be an ActionHandler built for
     * pausing.
     */
    constructor(
        getIsPlayingLiveUseCase: GetIsPlayingLiveUseCase,
        pauseUseCase: ActionHandler,
        stopUseCase: StopUseCase,
    ) : this(14) {
        first = getIsPlayingLiveUseCase
        second = pauseUseCase
        third = stopUseCase
    }

    constructor(
        internalPauseAudioUseCase: InternalPauseAudioUseCase,
        playbackSessionTracker: PlaybackSessionTracker,
        playbackCoroutineScope: PlaybackScope,
    ) : this(12) {
        first = internalPauseAudioUseCase
        second = playbackSessionTracker
        third = playbackCoroutineScope
    }

    constructor(
        playPlaylistUseCase: PlayPlaylistUseCase,
        autoExpandPlayerIfNeededUseCase: AutoExpandPlayerIfNeededUseCase,
        playbackCoroutineScope: PlaybackScope,
    ) : this(13) {
        first = playPlaylistUseCase
        second = autoExpandPlayerIfNeededUseCase
        third = playbackCoroutineScope
    }

    /**
     * The logger is created here with a fixed tag, so callers pass only the use case and the
     * repository.
     */
    constructor(
        getDefaultPlayerContextUseCase: GetDefaultPlayerContextUseCase,
        playerContextInfoRepository: PlayerContextInfoRepository,
    ) : this(11) {
        first = getDefaultPlayerContextUseCase
        second = playerContextInfoRepository
        third = AppLogger("GetLastOrDefaultPlayerContextUseCase")
    }

    constructor(
        castProvider: CastProvider,
        applicationCoroutineScope: ApplicationScope,
        mainDispatcher: CoroutineDispatcher,
    ) : this(10) {
        first = castProvider
        second = applicationCoroutineScope
        third = mainDispatcher
    }

    constructor(
        storage: PurchaseStorage,
        productDataExtractor: ProductDataExtractor,
        purchaseJsonConverter: PurchaseJsonConverter,
    ) : this(17) {
        first = storage
        second = productDataExtractor
        third = purchaseJsonConverter
    }

    constructor(
        searchRepository: SearchRepository,
        resolveChannelsUseCase: ResolveChannelsUseCase,
        crashAnalytics: CrashAnalytics,
    ) : this(20) {
        first = searchRepository
        second = resolveChannelsUseCase
        third = crashAnalytics
    }

    constructor(
        facebookLoginManager: FacebookLoginManager,
        accountManager: AccountManager,
        crashAnalytics: CrashAnalytics,
    ) : this(2) {
        first = facebookLoginManager
        second = accountManager
        third = crashAnalytics
    }

    constructor(
        oldSharedPreferences: SharedPreferences,
        newSharedPreferences: SharedPreferences,
        condition: ValueFilter,
    ) : this(16) {
        first = oldSharedPreferences
        second = newSharedPreferences
        third = condition
    }

    /**
     * scheduleFlushPushImpressions casts second to String, so config.a must hold a string for that
     * call to work.
     */
    constructor(context: Context, config: CleverTapInstanceConfig) : this(28) {
        first = context
        second = config.a
        third = config.c()
    }

    /**
     * The inserter and statement are created from the same database that insertWorkTags and
     * getTagsForWorkSpec use through first.
     */
    constructor(database: WorkDatabase_Impl) : this(0) {
        first = database
        second = EntityInserter(database, 6)
        third = SqlStatement(database, 20)
    }

    /**
     * The context is registered with ContextRegistry during construction, before any method can
     * run.
     */
    constructor(pushController: PushController, context: Context, config: CleverTapInstanceConfig) : this(27) {
        second = context
        first = config
        third = pushController
        ContextRegistry.register(context)
    }

    /**
     * The cue list is copied and wrapped, so later changes to the argument do not affect it. For
     * cues [0,10) and [2,6), second becomes [0,10,2,6] in cue order and third becomes the sorted
     * copy [0,2,6,10].
     */
    constructor(cues: ArrayList<TimedCue>) : this(22) {
        first = Collections.unmodifiableList(ArrayList(cues))
        second = LongArray(cues.size * 2)
        for (i in 0 until cues.size) {
            val cue = cues[i]
            val index = i * 2
            val times = second as LongArray
            times[index] = cue.start
            times[index + 1] = cue.end
        }
        val times = second as LongArray
        val sortedTimes = Arrays.copyOf(times, times.size)
        third = sortedTimes
        Arrays.sort(sortedTimes)
    }

    /**
     * The delegate depends on the SDK level: Api34BackDelegate from 34, Api33BackDelegate on 33,
     * and null below 33.
     */
    constructor(backHandler: BackHandler, view: View) : this(6) {
        val sdkInt = Build.VERSION.SDK_INT
        first = if (sdkInt >= 34) Api34BackDelegate() else if (sdkInt >= 33) Api33BackDelegate() else null
        second = backHandler
        third = view
    }

    constructor(service: FirebaseMessagingService, params: h_2, executor: ExecutorService) : this(29) {
        first = executor
        second = service
        third = params
    }

    /**
     * A CopyOnWriteArrayList holds the providers, and the map keeps each provider's lifecycle
     * binding so removeListener can detach it.
     */
    constructor(onChanged: Runnable) : this(26) {
        second = CopyOnWriteArrayList<OptionsProvider>()
        third = HashMap<OptionsProvider, ProviderBinding>()
        first = onChanged
    }

    /**
     * One list and one MeasureState are created here and reused by every later collectWrapChildren
     * and measureWidget call.
     */
    constructor(container: WidgetContainer) : this(5) {
        first = ArrayList<Widget>()
        second = MeasureState()
        third = container
    }

    /**
     * The root fills both first and third, so the applier starts with the root as the current
     * node, and clearAndReset can return to it.
     */
    constructor(root: LayoutNode) : this(24) {
        first = root
        second = ArrayList<Any?>()
        third = root
    }

    /**
     * second stays null for this kind.
     */
    constructor(player: SessionPlayer, session: y_2) : this(19) {
        third = player
        first = session
    }
}
