/*
 * One class that serves many unrelated roles: each constructor stores a kind code and an object in
 * target, and each method casts target to the type that method needs. A method called on an
 * instance built for a different role fails with ClassCastException, so callers must pair each
 * method with the constructor that stores the matching target. Only get() branches on kind. The
 * other methods ignore kind and rely on the target's type alone. Some targets are built once at
 * construction, such as a content builder, a provider client or a metadata bundle, and later calls
 * read or change that shared object.
 */
package compat

import actions.Action
import adapters.FlowAdapter
import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.ContentInfo
import android.view.WindowManager
import androidx.compose.runtime.mutableStateOf
import billing.BillingResponse
import billing.PurchasesResult
import callbacks.Callback
import app.channels2.FollowedChannelsRepositoryImpl
import channels.FollowedChannelsRepositoryProvider
import com.obrezo.app.ui.auth.signup.SignupFragment
import com.bumptech.glide.i_2
import com.google.android.gms.internal.play_billing.zzbt
import common.Callbacks
import config.FeatureConfig
import content.ContentBuilder
import content.ContentPayload
import contentcompat.PlatformContent
import datasource.LocalDataSource
import defaults.DefaultModel
import display.DisplayHandler
import factory.ValueFactory
import flows.FlowCalls
import follow.FollowedShowsManager
import fonts.ContentQuery
import fragments.FragmentSupport
import holders.ValueHolder
import inject.InstanceProvider
import java.util.Collections
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withContext
import media.ExternalMediaPreferencesManager
import modules.FragmentModule
import app.network.PingResponse
import node.NodeLocals
import org.joda.time.DateTime
import org.joda.time.base.AbstractInstant
import app.ping.FetchPingLambda
import app.ping.PingRepository
import player.OpenPlayerOnTuneInRepository
import presets.DefaultPreset
import provider.ValueProvider
import purchases.BillingConnection
import ripple.ContentLocals
import ripple.RippleLocals
import ripple.RippleNode
import ripple.RippleSettings
import runtime.DefaultTransportFactory
import app.data.schedule.Episode
import app.data.schedule.Show
import app.data.schedule.UpcomingEvent
import sessions.SessionEvent
import settings.KeepScreenOnManager
import settings.QualitySettingsManager
import showinfo.ShowDetails
import shows.ShowRepository
import app.adapters.LocalDataSourceProvider
import startup.Initializer
import transport.EncodingName
import transport.EventPriority
import transport.EventTransportFactory
import transport.TransportEvent
import ui.ColorBox
import ui.ColorSource
import ui.ContentInfoApi
import user.UserContext
import app.bootstrap.UserContextManager

/**
 * Adapter whose behaviour is chosen by [kind]; [target] holds the object it works on.
 */
class MultiProvider : ContentQuery, DisplayHandler, ContentBuilder, Initializer, ValueFactory, ColorSource {
    /**
     * Set once by the constructor; only get() reads it to choose which value to build.
     */
    @JvmField
    val kind: Int

    /**
     * Its runtime type depends on which constructor ran, and the constructor that takes only a
     * kind leaves it null for any kind other than 19 or 20.
     */
    @JvmField
    var target: Any? = null

    override fun initialize() {}

    override fun update(callback: Callback) {
        // Needs a WindowManager target and hands its default display to the callback.
        callback.setDisplay((target as WindowManager).defaultDisplay)
    }

    override fun build(): ContentPayload {
        // Needs the ContentInfo.Builder from the ClipData constructor; builds it and wraps the
        // result twice, so setters must run before this.
        return ContentPayload(PlatformContent(ContentInfoApi.build(target as ContentInfo.Builder)))
    }

    /**
     * Returns null rather than false when the key is absent, so callers can tell an unset flag
     * from an explicit false.
     */
    fun sessionsEnabled(): Boolean? {
        val metaData = target as Bundle
        if (metaData.containsKey("firebase_sessions_enabled")) {
            return metaData.getBoolean("firebase_sessions_enabled")
        }
        return null
    }

    override fun close() {
        // The cast is nullable because the Uri constructor may store a null client; in that case
        // release is skipped.
        val client = target as ContentProviderClient?
        client?.release()
    }

    override fun setLinkUri(uri: Uri?) {
        ContentInfoApi.setLinkUri(target as ContentInfo.Builder, uri)
    }

    override fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        // A null client returns a null cursor without querying.
        val client = target as ContentProviderClient? ?: return null
        return try {
            // The selection is fixed to a single placeholder that selectionArgs fills; sort order
            // and cancellation are null. Only RemoteException is caught and logged as null, while
            // other exceptions propagate.
            client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    override fun setFlags(flags: Int) {
        ContentInfoApi.setFlags(target as ContentInfo.Builder, flags)
    }

    /**
     * If the state already holds a context, it is returned without suspending and onWait is not
     * called; otherwise onWait runs once and the call suspends in FlowCalls.firstValue.
     */
    suspend fun awaitUserContext(onWait: Action?): UserContext {
        val userContext = (target as UserContextManager).userContext
        val value = userContext.value as UserContext?
        if (value != null) {
            return value
        }
        onWait?.invoke()
        return FlowCalls.firstValue(FlowAdapter(userContext, 2)) as UserContext
    }

    /**
     * Kinds 17, 23 and 25 to 28 get their own values; every other kind, including those set by the
     * role-specific constructors, gets a new DefaultModel.
     */
    override fun get(): Any {
        when (kind) {
            17 -> {
                val packageName = ((target as ValueProvider).get() as Context).packageName
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                return packageName
            }
            23 -> {
                val fragment = (target as FragmentModule).fragment as SignupFragment
                // The fragment is prepared before it is returned, so callers receive it already
                // set up.
                FragmentSupport.prepare(fragment)
                return fragment
            }
            25 -> return DefaultPreset
            26 -> return (target as FollowedChannelsRepositoryProvider).get() as FollowedChannelsRepositoryImpl
            27 -> return (target as LocalDataSourceProvider).get() as LocalDataSource
            28 -> {
                // Each call creates a new config with enabled set to true; nothing is cached.
                val config = FeatureConfig()
                config.enabled = true
                return config
            }
            else -> return DefaultModel()
        }
    }

    /**
     * Airing means start <= serverTime < start + duration. For example, with a 10:00 start and 30
     * minutes, a server time of 10:00 gives true and 10:30 gives false.
     */
    suspend fun isEpisodeAiring(episode: Episode, details: ShowDetails): Boolean {
        val start: DateTime = episode.startTime ?: return false
        val end: DateTime = start.plus(details.duration) ?: return false
        val repository = target as PingRepository
        // The server time is fetched on the repository's dispatcher on every call, and a missing
        // ping or server time counts as not airing.
        val ping = withContext(repository.dispatcher, FetchPingLambda(repository, null)) as PingResponse?
        val serverTime: AbstractInstant = ping?.serverTime ?: return false
        return !(start.compareTo(serverTime) > 0 || serverTime.compareTo(end) >= 0)
    }

    suspend fun isShowFollowed(show: Show): Boolean {
        val result = (target as FollowedShowsManager).isFollowing(show)
        // Both null and false count as not followed.
        return result == true
    }

    /**
     * Tries the node's own color source first, then the settings color, and finally the content
     * color local.
     */
    override fun colorValue(): Long {
        val node = target as RippleNode
        val color = node.colorSource.colorValue()
        // 16L stands for an unset color, so the next source is tried
        if (color != 16L) {
            return color
        }
        val settings = NodeLocals.currentValueOf(node, RippleLocals.settings) as RippleSettings?
        if (settings != null) {
            val settingsColor = settings.color
            if (settingsColor != 16L) {
                return settingsColor
            }
        }
        // The last fallback is returned without checking it against the unset value.
        return (NodeLocals.currentValueOf(node, ContentLocals.contentColor) as ColorBox).value
    }

    /**
     * Uses the same half-open window as isEpisodeAiring but with the event's own end, so an event
     * whose end equals the server time is reported as not airing.
     */
    suspend fun isEventAiring(event: UpcomingEvent): Boolean {
        val start: DateTime = event.start ?: return false
        val end: DateTime = event.end ?: return false
        val repository = target as PingRepository
        val ping = withContext(repository.dispatcher, FetchPingLambda(repository, null)) as PingResponse?
        val serverTime: AbstractInstant = ping?.serverTime ?: return false
        return !(start.compareTo(serverTime) > 0 || serverTime.compareTo(end) >= 0)
    }

    fun log(sessionEvent: SessionEvent) {
        // A transport is requested again on each call; the factory must be a
        // DefaultTransportFactory or the cast fails.
        val factory = (target as InstanceProvider).get() as EventTransportFactory
        val encoding = EncodingName("json")
        // The transformer is another MultiProvider with kind 13 wrapped in a Callback; the event
        // is sent as JSON with default priority.
        val transformer = Callback(this, 13)
        (factory as DefaultTransportFactory).transport("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
            .schedule(TransportEvent(null, sessionEvent, EventPriority.DEFAULT, null), Callbacks(25))
    }

    @Suppress("UNCHECKED_CAST")
    fun onPurchasesResult(result: BillingResponse?, purchases: List<*>?) {
        val deferred = target as CompletableDeferred<PurchasesResult>
        // A null result or null list throws here; once the deferred is completed, later
        // completions leave the first result in place.
        deferred.complete(PurchasesResult(result!!, purchases!!))
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoApi.setExtras(target as ContentInfo.Builder, bundle)
    }

    constructor(connection: BillingConnection) {
        kind = 7
        target = connection.client as zzbt
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Stores the factory as target.
     */
    constructor(owner: Any?, factory: ValueFactory, kind: Int) {
        this.kind = kind
        target = factory
    }

    constructor(openPlayerOnTuneInRepository: OpenPlayerOnTuneInRepository) {
        kind = 5
        target = openPlayerOnTuneInRepository
    }

    constructor(showRepository: ShowRepository) {
        kind = 8
        target = showRepository
    }

    constructor(keepScreenOnManager: KeepScreenOnManager) {
        kind = 4
        target = keepScreenOnManager
    }

    constructor(followedShowsManager: FollowedShowsManager) {
        kind = 9
        target = followedShowsManager
    }

    constructor(externalMediaPreferencesManager: ExternalMediaPreferencesManager) {
        kind = 3
        target = externalMediaPreferencesManager
    }

    constructor(pingRepository: PingRepository) {
        kind = 11
        target = pingRepository
    }

    constructor(qualitySettingsManager: QualitySettingsManager) {
        kind = 2
        target = qualitySettingsManager
    }

    constructor(userContextManager: UserContextManager) {
        kind = 13
        target = userContextManager
    }

    constructor(builder: i_2) {
        kind = 22
        // Copies the builder's map before wrapping it, so later changes to the builder do not show
        // through.
        target = Collections.unmodifiableMap(HashMap(builder.a))
    }

    constructor(context: Context) {
        kind = 15
        val metaData = context.packageManager.getApplicationInfo(context.packageName, 128).metaData
        // Missing metadata becomes an empty bundle, so sessionsEnabled always receives a non-null
        // bundle.
        target = metaData ?: Bundle.EMPTY
    }

    constructor(transportFactoryProvider: InstanceProvider) {
        kind = 12
        target = transportFactoryProvider
    }

    constructor(kind: Int) {
        this.kind = kind
        // Only kinds 19 and 20 get a target here.
        when (kind) {
            19 -> target = ValueHolder(18)
            20 -> target = mutableStateOf(false)
        }
    }

    constructor(context: Context, uri: Uri) {
        kind = 10
        // The client may be null when no provider matches; query and close both handle that case.
        target = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    constructor(data: ClipData, source: Int) {
        kind = 16
        // The stored builder is shared by setLinkUri, setFlags, setExtras and build.
        target = ContentInfoApi.newBuilder(data, source)
    }
}
