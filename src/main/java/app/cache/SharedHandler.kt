/*
 * Bundles many small, unrelated handlers into one class that stores its state in two untyped
 * slots, first and second, plus an integer kind tag, all set by whichever constructor built the
 * instance. Each method casts the slots to the types it needs, so a method only works on an
 * instance made by the matching constructor; the wrong one fails with a ClassCastException. The
 * roles include media source event forwarding, a subtitle cue timeline, an HTTP callback, action
 * mode handling, font and billing callbacks, use-case helpers, a database connection opener and
 * measurement trigger retries. The companion object holds process-wide configuration filled by the
 * Context constructor, a lazily created singleton, and helpers that read and write small files in
 * app storage.
 */
package app.cache

import actionview.CompatActionMode
import adload.UrlLoadCallback
import adlog.AdLog
import app.measurement.Flags
import analytics.LogValue
import analytics.MeasurementHost
import analytics.TriggerRegistrar
import analytics.TriggerRetryTask
import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.ActionMode
import android.view.Menu
import android.view.WindowInsetsAnimation
import android.view.animation.Animation
import appcontext.AppContext
import async.AwaitingResult
import async.Dispatching
import asyncutil.Resumptions
import billing.BillingConnection
import billingapi.SetupResult
import channelfilter.ChannelEntry
import app.channel3.ChannelFilter
import checks.Requirements
import collection.CompatArrayMap
import com.google.android.gms.internal.ads.zzaqg
import com.google.android.gms.internal.ads.zzaql
import com.google.android.gms.measurement.internal.zzno
import app.model.state.Failure
import core.PlayerSlideRequestSink
import app.model.state.Success
import curators.CuratorRepository
import curators.LoadCuratorTask
import database.DatabaseConfig
import database.DatabaseOptions
import deferred.OpenAction
import delegate.CompatDelegate
import delegate.FadeOutListener
import di.AppModule
import events.EventHandler
import executors.CallbackExecutor
import failures.FailureFactory
import app.member.FollowedChannelsManager
import app.member.FollowedPlaylistsManager
import follows.ListenHistoryAggregator
import fontres.FontFactory
import fonts.FontRequestResult
import fontstyle.FontFamilyList
import fontstyle.Weights
import graphics.CompatInsets
import app.stream.DrataDexRepository
import app.tasks.HostActivity
import host.PairTask
import http.FatalErrors
import http.HttpCall
import http.ResultCallback
import inject.InstanceFactory
import app.sync2.InteractionEventManager
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.regex.Pattern
import locking.DatabaseLock
import lockerrors.LockErrorHandler
import mediacontrol.MediaControlManager
import mediacontrol.MediaControlStyle
import mediasource.ChildSource
import mediasource.DrmEventTask
import mediasource.LoadEventTask
import mediautil.Checks
import mediautil.IndexedEventTask
import mediautil.PostingHandler
import mediautil.SearchUtil
import menu.CompatMenuBuilder
import menu.CompatMenuWrapper
import navigation.NavigationController
import offers.FakeOfferExpiryRepository
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.joda.time.DateTime
import playback.EventForwarder
import app.playlists3.Playlist
import premium.OnDrariViaUpdateUseCase
import schedule.ScheduledEvent
import source.LoadData
import source.LoadErrorTask
import source.LoadInfo
import source.PeriodId
import source.SourceEventListener
import sqldriver.ConnectionOpener
import sqldriver.DriverConnection
import subtitles.CueTimeline
import support.ActionModeCallbackWrapper
import support.StoredIdFileFilter
import tasks.StatusTask
import tracking.CrashAnalytics
import tracking.PushAnalytics
import trackingext.TrackingExtensions
import typeface.TypefaceCallback
import upcoming.UpcomingEventsForDateUseCase
import usecase.ValueProvider
import util.ActionTask
import util.FileChecks
import util.Streams
import viewcompat.BoundsHelper
import viewcompat.InsetsRequests
import viewcompat.ViewAnimations

/**
 * The implemented interfaces let one instance be handed to any of those APIs, but only the methods
 * whose slot casts fit its constructor will run.
 */
class SharedHandler : CueTimeline, SourceEventListener, InstanceFactory, EventHandler, ConnectionOpener, zzaqg,
    Callback {

    /**
     * The primary slot, and the only one declared var; its type depends on the constructor, from a
     * listener or repository to an array or a cue list.
     */
    @JvmField
    var first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val kind: Int

    /**
     * Kind 1 has two forms. This one wraps the animator in a new AnimatorSet held in second and
     * leaves first null, so which slot is non-null tells the forms apart.
     */
    constructor(animator: Animator) {
        this.kind = 1
        this.first = null
        val animatorSet = AnimatorSet()
        this.second = animatorSet
        animatorSet.play(animator)
    }

    /**
     * The other kind 1 form keeps the Animation in first and leaves second null.
     */
    constructor(animation: Animation?) {
        this.kind = 1
        this.first = animation
        this.second = null
    }

    /**
     * Two-colour gradient: the colours sit in first and matching stop offsets in second, 0 for the
     * start colour and 1 for the end colour.
     */
    constructor(startColor: Int, endColor: Int) {
        this.kind = 8
        this.first = intArrayOf(startColor, endColor)
        this.second = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Three-colour gradient: the centre colour is placed at offset 0.5, halfway between the ends.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        this.kind = 8
        this.first = intArrayOf(startColor, centerColor, endColor)
        this.second = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * The lower and upper bounds are converted to CompatInsets up front, so toString can print
     * them without touching the platform Bounds object.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds?) {
        this.kind = 13
        this.first = CompatInsets.from(BoundsHelper.lowerBound(bounds))
        this.second = CompatInsets.from(BoundsHelper.upperBound(bounds))
    }

    /**
     * Copies parallel boxed lists into primitive arrays of colours.size entries. stops must have
     * at least that many entries and neither list may hold null, or the loop throws on the index
     * or on the !! unwrap.
     */
    constructor(colors: ArrayList<Int?>, stops: ArrayList<Float?>) {
        this.kind = 8
        val size = colors.size
        this.first = IntArray(size)
        this.second = FloatArray(size)
        // Example: colors [red, blue] with stops [0.0, 1.0] yields first = intArrayOf(red, blue)
        // and second = floatArrayOf(0f, 1f).
        for (index in 0..<size) {
            (this.first as IntArray)[index] = (colors[index]!!).toInt()
            (this.second as FloatArray)[index] = (stops[index]!!).toFloat()
        }
    }

    /**
     * This and the following two-argument constructors store a collaborator pair for one of the
     * suspend or callback methods below, which cast first and second back to these same types.
     */
    constructor(activity: HostActivity, navController: NavigationController) {
        this.kind = 22
        this.first = activity
        this.second = navController
    }

    constructor(manager: MediaControlManager, pushAnalytics: PushAnalytics) {
        this.kind = 9
        this.first = manager
        this.second = pushAnalytics
    }

    constructor(playerSlideRequestSink: PlayerSlideRequestSink, interactionEventManager: InteractionEventManager) {
        this.kind = 3
        this.first = playerSlideRequestSink
        this.second = interactionEventManager
    }

    constructor(repository: CuratorRepository, crashAnalytics: CrashAnalytics) {
        this.kind = 23
        this.first = repository
        this.second = crashAnalytics
    }

    constructor(
        onDrariViaUpdateUseCase: OnDrariViaUpdateUseCase,
        fakeOfferExpiryRepository: FakeOfferExpiryRepository
    ) {
        this.kind = 6
        this.first = onDrariViaUpdateUseCase
        this.second = fakeOfferExpiryRepository
    }

    constructor(followedChannelsManager: FollowedChannelsManager, crashAnalytics: CrashAnalytics) {
        this.kind = 21
        this.first = followedChannelsManager
        this.second = crashAnalytics
    }

    constructor(followedPlaylistsManager: FollowedPlaylistsManager, crashAnalytics: CrashAnalytics) {
        this.kind = 5
        this.first = followedPlaylistsManager
        this.second = crashAnalytics
    }

    constructor(
        getUpcomingEventsForDateUseCase: UpcomingEventsForDateUseCase,
        getChannelFilterUseCase: ValueProvider
    ) {
        this.kind = 11
        this.first = getUpcomingEventsForDateUseCase
        this.second = getChannelFilterUseCase
    }

    /**
     * The module argument is not stored; only the two providers are kept, and get() calls both of
     * them.
     */
    constructor(module: AppModule?, channelHistoryProvider: ValueProvider?, playlistHistoryProvider: ValueProvider?) {
        this.kind = 16
        this.first = channelHistoryProvider
        this.second = playlistHistoryProvider
    }

    /**
     * The wrapped opener goes in first and the configuration in second; openConnection reads only
     * second and passes this instance to the open step.
     */
    constructor(config: DatabaseConfig?, actual: ConnectionOpener) {
        this.kind = 17
        this.second = config
        this.first = actual
    }

    /**
     * A null list becomes the shared empty list. Otherwise first is a read-only view of items, so
     * later changes to items still show through it. code and label are not stored.
     */
    constructor(code: Int, label: String?, items: ArrayList<*>?, payload: ByteArray?) {
        this.kind = 25
        this.first = if (items == null) Collections.EMPTY_LIST else Collections.unmodifiableList(items)
        this.second = payload
    }

    /**
     * This overload with an extra trailing parameter only throws UnsupportedOperationException;
     * the event-forwarding override further down takes six parameters.
     */
    fun onLoadError(
        windowIndex: Int,
        periodId: PeriodId?,
        loadInfo: LoadInfo?,
        loadData: LoadData?,
        error: IOException?,
        wasCanceled: Boolean,
        unused: Nothing? = null
    ): Nothing = throw UnsupportedOperationException()

    override fun onRetryScheduled(windowIndex: Int, periodId: PeriodId?, state: Int) {
        // Every media source callback follows this pattern: map the child's window and period into
        // the parent's numbering, then post a task to the handler of the EventForwarder in second.
        // The task's trailing integer chooses which event it delivers.
        val pair = resolvePair(windowIndex, periodId)
        // A null pair means the period does not belong to the child source, so the event is
        // dropped and no listener sees it.
        if (pair != null) {
            ((this.second as EventForwarder).handler as PostingHandler).post(IndexedEventTask(
                this,
                pair,
                state,
                1
            )
            )
        }
    }

    override fun onUpstreamDiscarded(windowIndex: Int, periodId: PeriodId?, loadData: LoadData?) {
        val pair = resolvePair(windowIndex, periodId)
        if (pair != null) {
            ((this.second as EventForwarder).handler as PostingHandler).post(PairTask(
                this,
                pair,
                loadData,
                14
            )
            )
        }
    }

    fun prepareActionMode(actionMode: CompatActionMode?, menu: Menu?): Boolean {
        // Insets are requested on the sub-decor before the client callback runs, so any layout
        // change it triggers takes the current action mode into account.
        InsetsRequests.request((this.second as CompatDelegate).subDecor)
        val wrapper = this.first as ActionModeCallbackWrapper
        val callback = wrapper.callback as ActionMode.Callback
        val wrappedActionMode = wrapper.wrap(actionMode)
        // The cache maps each framework menu to one wrapper, so repeated prepare calls for the
        // same menu pass the client the same wrapper object.
        val menus = wrapper.menus as CompatArrayMap<Menu?, Menu?>
        var wrappedMenu = menus.get(menu)
        // On a cache miss a new wrapper is built and stored under the unwrapped menu, which is the
        // key later calls look up.
        if (wrappedMenu == null) {
            wrappedMenu = CompatMenuWrapper(wrapper.context as Context, menu as CompatMenuBuilder?)
            menus.put(menu, wrappedMenu)
        }
        return callback.onPrepareActionMode(wrappedActionMode, wrappedMenu)
    }

    override fun onFailure(call: Call, e: IOException) {
        // Failures thrown by the callback itself are not allowed to escape into the HTTP library's
        // thread. Those that FatalErrors.throwIfFatal lets through are only printed.
        try {
            (this.first as ResultCallback).onError(this.second as HttpCall, e)
        } catch (t: Throwable) {
            FatalErrors.throwIfFatal(t)
            t.printStackTrace()
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val callback = this.first as ResultCallback
        val httpCall = this.second as HttpCall
        // Parsing happens before the callback is told anything. If parsing throws, the error goes
        // to onError and the method returns, so onResult never sees a partial value.
        val parsed = try {
            httpCall.parse(response)
        } catch (t: Throwable) {
            FatalErrors.throwIfFatal(t)
            try {
                callback.onError(httpCall, t)
            } catch (t2: Throwable) {
                FatalErrors.throwIfFatal(t2)
                t2.printStackTrace()
            }
            return
        }
        // An exception thrown inside onResult is printed, not passed to onError, so a callback
        // never gets both a result and an error for one response.
        try {
            callback.onResult(httpCall, parsed)
        } catch (t3: Throwable) {
            FatalErrors.throwIfFatal(t3)
            t3.printStackTrace()
        }
    }

    override fun onLoadStarted(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, loadData: LoadData?) {
        val pair = resolvePair(windowIndex, periodId)
        if (pair != null) {
            ((this.second as EventForwarder).handler as PostingHandler).post(LoadEventTask(
                this,
                pair,
                loadInfo,
                loadData,
                0
            )
            )
        }
    }

    override fun onDrmSessionAcquired(windowIndex: Int, periodId: PeriodId?) {
        val pair = resolvePair(windowIndex, periodId)
        if (pair != null) {
            ((this.second as EventForwarder).handler as PostingHandler).post(DrmEventTask(
                this,
                pair,
                0
            )
            )
        }
    }

    override fun onLoadCompleted(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, loadData: LoadData?) {
        val pair = resolvePair(windowIndex, periodId)
        if (pair != null) {
            ((this.second as EventForwarder).handler as PostingHandler).post(LoadEventTask(
                this,
                pair,
                loadInfo,
                loadData,
                1
            )
            )
        }
    }

    override fun onLoadCanceled(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, loadData: LoadData?) {
        val pair = resolvePair(windowIndex, periodId)
        if (pair != null) {
            ((this.second as EventForwarder).handler as PostingHandler).post(LoadEventTask(
                this,
                pair,
                loadInfo,
                loadData,
                2
            )
            )
        }
    }

    override fun onLoadError(
        windowIndex: Int,
        periodId: PeriodId?,
        loadInfo: LoadInfo?,
        loadData: LoadData?,
        error: IOException?,
        wasCanceled: Boolean
    ) {
        val pair = resolvePair(windowIndex, periodId)
        if (pair != null) {
            ((this.second as EventForwarder).handler as PostingHandler).post(LoadErrorTask(
                this,
                pair,
                loadInfo,
                loadData,
                error,
                wasCanceled,
                1
            )
            )
        }
    }

    override fun onDrmKeysRestored(windowIndex: Int, periodId: PeriodId?) {
        val pair = resolvePair(windowIndex, periodId)
        if (pair != null) {
            ((this.second as EventForwarder).handler as PostingHandler).post(DrmEventTask(
                this,
                pair,
                1
            )
            )
        }
    }

    override fun onDrmSessionReleased(windowIndex: Int, periodId: PeriodId?) {
        val pair = resolvePair(windowIndex, periodId)
        if (pair != null) {
            ((this.second as EventForwarder).handler as PostingHandler).post(DrmEventTask(
                this,
                pair,
                2
            )
            )
        }
    }

    override fun onDrmSessionError(windowIndex: Int, periodId: PeriodId?, error: Exception?) {
        val pair = resolvePair(windowIndex, periodId)
        if (pair != null) {
            ((this.second as EventForwarder).handler as PostingHandler).post(PairTask(
                this,
                pair,
                error,
                15
            )
            )
        }
    }

    /**
     * The child source in first supplies the period list and the index offset. A null periodId
     * still yields a pair, with a null period, while a non-null period with no match yields null.
     */
    fun resolvePair(windowIndex: Int, periodId: PeriodId?): Pair<Int, PeriodId?>? {
        val child = this.first as ChildSource
        var resolved: PeriodId? = null
        if (periodId != null) {
            // Look for a period of the child source with the same sequence number.
            var index = 0
            // Linear scan comparing only sequence numbers. If it stops before the end, that index
            // holds the first period with the same sequence number.
            while (index < child.periodIds.size &&
                (child.periodIds.get(index) as PeriodId).sequenceNumber != periodId.sequenceNumber
            ) {
                index++
            }
            if (index < child.periodIds.size) {
                // The resolved period keeps the original ids but its period uid becomes a pair of
                // (child uid, original uid), so periods from different children stay distinct.
                resolved = periodId.withPeriodUid(Pair.create(child.uid, periodId.periodUid))
            }
            if (resolved == null) {
                return null
            }
        }
        // Example: with windowIndexOffset 3, window 2 of the child becomes window 5 of the parent.
        return Pair.create(windowIndex + child.windowIndexOffset, resolved)
    }

    /**
     * second must hold event times sorted ascending. Returns the index of the first time strictly
     * greater than timeUs, or -1 when no such time exists.
     */
    override fun nextEventIndex(timeUs: Long): Int {
        val times = this.second as ArrayList<Long>
        var index = Collections.binarySearch(times, timeUs)
        // A miss returns -(insertionPoint) - 1, so inv() recovers the insertion point. Example:
        // times [0, 10, 10, 20] and timeUs 5 give -2, which inverts to 1.
        if (index < 0) {
            index = index.inv()
        } else {
            // Skip past all entries equal to the searched time.
            val size = times.size
            // For a hit at either 10 in [0, 10, 10, 20], the loop walks forward to index 3, the
            // time 20. For timeUs 25 the insertion point 4 equals the size, so -1 is returned.
            do {
                index++
            } while (index < size && times[index].compareTo(timeUs) == 0)
        }
        if (index < times.size) {
            return index
        }
        return -1
    }

    override fun cuesAt(timeUs: Long): List<*> {
        // A floor index of -1 means no event time fits, so no cues are shown. Any other index
        // selects the cue list at that position, so first and second must be parallel lists of
        // equal length.
        val index = SearchUtil.binarySearchFloor(this.second as ArrayList<Long>, timeUs, false)
        if (index == -1) {
            return Collections.EMPTY_LIST
        }
        return (this.first as ArrayList<*>)[index] as List<*>
    }

    override fun eventTimeAt(index: Int): Long {
        val times = this.second as ArrayList<Long>
        // Both checks together require 0 <= index < eventTimeCount().
        Checks.checkArgument(index >= 0)
        Checks.checkArgument(index < times.size)
        return times[index]
    }

    override fun eventTimeCount(): Int {
        return (this.second as ArrayList<*>).size
    }

    override fun get(): Any {
        // Both providers are queried on every call, so each get() builds a new aggregator over the
        // repositories they return at that moment.
        val channelDrataDexRepository = (this.first as ValueProvider).get() as DrataDexRepository
        val playlistDrataDexRepository = (this.second as ValueProvider).get() as DrataDexRepository
        return ListenHistoryAggregator(channelDrataDexRepository, playlistDrataDexRepository)
    }

    fun onFontResult(result: FontRequestResult) {
        val executor = this.second as CallbackExecutor
        val callback = this.first as TypefaceCallback
        val status = result.status
        // Status 0 carries a typeface, which is handed to the callback through an ActionTask. Any
        // other status goes to the callback as a StatusTask, with no typeface.
        if (status == 0) {
            val typeface = result.typeface
            executor.execute(ActionTask(
                23,
                callback,
                typeface
            )
            )
            return
        }
        executor.execute(StatusTask(
            status,
            2,
            callback
        )
        )
    }

    /**
     * Teardown order: notify the client, cancel a pending popup show, fade out the action mode
     * view, clear the mode, then refresh insets and tell the delegate the mode ended.
     */
    fun onDestroyActionMode2(actionMode: CompatActionMode?) {
        val wrapper = this.first as ActionModeCallbackWrapper
        (wrapper.callback as ActionMode.Callback).onDestroyActionMode(wrapper.wrap(actionMode))
        val delegate = this.second as CompatDelegate
        // If the popup's show runnable is still queued, it is removed here, so a popup cannot
        // appear after its action mode is gone.
        if (delegate.actionModePopup != null) {
            delegate.window.decorView.removeCallbacks(delegate.showPopupRunnable)
        }
        if (delegate.actionModeView != null) {
            val fadeAnimation = delegate.fadeAnimation
            // Any running fade is cancelled first, so two fades never compete for the same view;
            // the new fade is stored so a later call can cancel it in turn.
            if (fadeAnimation != null) {
                fadeAnimation.cancel()
            }
            val animation = ViewAnimations.animate(delegate.actionModeView)
            animation.alpha(0.0f)
            delegate.fadeAnimation = animation
            // The listener receives this instance and finishes the hide once the fade ends.
            animation.setListener(FadeOutListener(
                this,
                2
            )
            )
        }
        // actionMode is cleared before insets are requested, so the insets pass sees no active
        // mode.
        delegate.actionMode = null
        InsetsRequests.request(delegate.subDecor)
        delegate.onActionModeEnded()
    }

    /**
     * Reads the application's manifest metadata into the companion's static fields, so building an
     * instance changes process-wide configuration; getInstance ensures that happens once through
     * it.
     */
    constructor(context: Context?) {
        this.kind = 0
        var bundle: Bundle? = null
        // Any failure here, including a null context failing the !! unwrap, leaves bundle null,
        // which is replaced by an empty Bundle below.
        try {
            bundle = context!!.packageManager.getApplicationInfo(
                context.packageName,
                128
            ).metaData
        } catch (t: Throwable) {
            // Without readable metadata an empty bundle is used.
        }
        bundle = if (bundle == null) Bundle() else bundle
        // The account, token, region and proxy fields are filled only while still null, so values
        // set before the first construction survive. Most of the other fields are overwritten on
        // every construction.
        if (accountId == null) {
            accountId = readMetaString(bundle, "CLEVERTAP_ACCOUNT_ID")
        }
        if (accountToken == null) {
            accountToken = readMetaString(bundle, "CLEVERTAP_TOKEN")
        }
        if (accountRegion == null) {
            accountRegion = readMetaString(bundle, "CLEVERTAP_REGION")
        }
        if (proxyDomain == null) {
            proxyDomain = readMetaString(bundle, "CLEVERTAP_PROXY_DOMAIN")
        }
        if (spikyProxyDomain == null) {
            spikyProxyDomain = readMetaString(bundle, "CLEVERTAP_SPIKY_PROXY_DOMAIN")
        }
        notificationIcon = readMetaString(bundle, "CLEVERTAP_NOTIFICATION_ICON")
        // These boolean flags are true only when the metadata value's text is exactly "1". A
        // missing key gives null, and null compares as false.
        useGoogleAdId = "1" == readMetaString(bundle,
            "CLEVERTAP_USE_GOOGLE_AD_ID")
        appLaunchDisabled = "1" == readMetaString(bundle,
            "CLEVERTAP_DISABLE_APP_LAUNCHED")
        inAppExclude = readMetaString(bundle,
            "CLEVERTAP_INAPP_EXCLUDE")
        sslPinning = "1" == readMetaString(bundle,
            "CLEVERTAP_SSL_PINNING")
        backgroundSync = "1" == readMetaString(bundle,
            "CLEVERTAP_BACKGROUND_SYNC")
        useCustomId = "1" == readMetaString(bundle,
            "CLEVERTAP_USE_CUSTOM_ID")
        fcmSenderId = readMetaString(bundle,
            "FCM_SENDER_ID")
        // A missing key passes null to parseInt, which throws NumberFormatException; the catch
        // then sets level 0 and logs a warning.
        try {
            val parseInt = Integer.parseInt(readMetaString(bundle,
                "CLEVERTAP_ENCRYPTION_LEVEL"))
            // Only 0 and 1 are accepted. Example: a value of "2" parses, fails this check, and is
            // replaced by 0 with an info log.
            if (parseInt == 0 || parseInt == 1) {
                encryptionLevel = parseInt
            } else {
                encryptionLevel = 0
                ConfigLog.info("Supported encryption levels are only 0 and 1. Setting it to 0 by default")
            }
        } catch (t: Throwable) {
            encryptionLevel = 0
            ConfigLog.warn(
                "Unable to parse encryption level from the Manifest, Setting it to 0 by default",
                t.cause
            )
        }
        val senderId = fcmSenderId
        if (senderId != null) {
            // replace removes every occurrence of the prefix, not just a leading one; a null
            // sender id is left as null.
            fcmSenderId = senderId.replace("id:",
                "")
        }
        appPackage = readMetaString(bundle,
            "CLEVERTAP_APP_PACKAGE")
        betaEnabled = "1" == readMetaString(bundle,
            "CLEVERTAP_BETA")
        if (intentService == null) {
            intentService = readMetaString(bundle,
                "CLEVERTAP_INTENT_SERVICE")
        }
        this.first = readMetaString(bundle,
            "CLEVERTAP_DEFAULT_CHANNEL_ID")
        val identifiers = readMetaString(bundle,
            "CLEVERTAP_IDENTIFIER")
        // A comma-separated value such as "a,b" becomes the array ["a", "b"]. A missing or empty
        // value becomes the shared empty string array rather than null.
        this.second = if (TextUtils.isEmpty(identifiers)) ArrayDefaults.EMPTY_STRINGS else Pattern.compile(",").split(identifiers)
    }

    /**
     * Stores the three values as given, with no checks.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Same effect as the three-argument form, but second comes before first; flag is ignored and
     * only gives the constructor a different signature.
     */
    constructor(kind: Int, second: Any?, first: Any?, flag: Boolean) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Two empty insertion-ordered maps, so iterating either one returns entries in the
            // order they were added.
            15 -> {
                this.first = LinkedHashMap<Any?, Any?>()
                this.second = LinkedHashMap<Any?, Any?>()
            }
            // Builds two font families with regular, medium and bold entries, each made from a
            // bundled font resource ID paired with a weight.
            26 -> {
                val regular = Weights.REGULAR
                val regularFont = FontFactory.create(2131296269, regular)
                val medium = Weights.MEDIUM
                val mediumFont = FontFactory.create(2131296270, medium)
                val bold = Weights.BOLD
                this.first = FontFamilyList(listOf(regularFont, mediumFont, FontFactory.create(2131296256, bold)))
                this.second = FontFamilyList(listOf(FontFactory.create(2131296267, regular),
                    FontFactory.create(2131296268, medium), FontFactory.create(2131296266, bold)))
                if (listOf(FontFactory.create(2131296279, medium), FontFactory.create(2131296278, bold)).isEmpty()) {
                    Requirements.fail("At least one font should be passed to FontFamily")
                }
            }
            else -> {
                // Otherwise second becomes an unmodifiable set of string values collected as
                // invalidValues, among them null, the empty string and the text null, while first
                // starts as an empty string.
                val invalidValues = HashSet<String?>()
                invalidValues.add("")
                invalidValues.add(null)
                invalidValues.add("null")
                invalidValues.add("9774d56d682e549c")
                invalidValues.add("dead00beef")
                this.second = Collections.unmodifiableSet(invalidValues)
                this.first = ""
            }
        }
    }

    override fun toString(): String {
        // Only the insets-bounds form (kind 13) gets a custom text; every other kind uses the
        // default object text.
        if (this.kind != 13) {
            return super.toString()
        }
        return "Bounds{lower=" + (this.first as CompatInsets) + " upper=" + (this.second as CompatInsets) + "}"
    }

    suspend fun applyMediaControlStyle(style: MediaControlStyle) {
        val pushAnalytics = this.second as PushAnalytics
        val manager = this.first as MediaControlManager
        // The standard style is only stored while a controller is connected.
        val skipUpdate = style == MediaControlStyle.STANDARD &&
            (manager.playerState.currentSession.value?.connectedControllers ?: 0) <= 0
        // When style is LEGACY, or STANDARD with a connected controller, the state flow is updated
        // before the setting is stored, so observers see the new style first.
        if (!skipUpdate) {
            manager.styleState.update(style)
            // The stored flag is true only for LEGACY, so picking STANDARD always writes false
            // when the update runs.
            manager.settings.store.putBoolean("useLegacyExternalMediaControl", style == MediaControlStyle.LEGACY)
        }
        // The selection is logged even when the update was skipped.
        when (style) {
            MediaControlStyle.STANDARD -> TrackingExtensions.logEvent(pushAnalytics, "Standard Media Controls Selected")
            MediaControlStyle.LEGACY -> TrackingExtensions.logEvent(pushAnalytics, "Legacy Media Controls Selected")
        }
    }

    suspend fun fetchCurator(curatorSlug: String): Any? {
        val repository = this.first as CuratorRepository
        // The load runs on the repository's dispatcher. The result is returned unchanged, whether
        // it is a Failure or not.
        val result = Dispatching.runOn(repository.dispatcher, LoadCuratorTask(repository, curatorSlug, null))
        // A failure is recorded along with the requested slug and then still returned, so the
        // caller decides how to handle it.
        if (result is Failure) {
            (this.second as CrashAnalytics).recordException(
                result.error,
                TrackingExtensions.paramsOf("curatorSlug", curatorSlug),
                "GetCuratorUseCase"
            )
        }
        return result
    }

    suspend fun fetchFollowedChannels(): Any? {
        val manager = this.first as FollowedChannelsManager
        val result = manager.loadFollowedChannels()
        // The failure is only reported; the caller receives the same result object the manager
        // returned.
        if (result is Failure) {
            TrackingExtensions.recordError(
                this.second as CrashAnalytics,
                result.error,
                "GetFollowedChannelsUseCase"
            )
        }
        return result
    }

    suspend fun fetchUpcomingEvents(dateTime: DateTime?, filterId: String?): Any? {
        val channelIds: Set<Long>
        val filterUseCase = this.second as ValueProvider
        // The channel filter is loaded first; if that fails, the events are never loaded and a
        // Failure wrapping the same error is returned.
        val filterResult = filterUseCase.loadChannelFilter(filterId)
        if (filterResult is Failure) {
            return FailureFactory.create(filterResult.error, "exception", filterResult.error)
        }
        val filter = filterResult.valueOrNull() as ChannelFilter?
        if (filter != null) {
            channelIds = filter.channels.map { (it as ChannelEntry).id }.toSet()
        } else {
            channelIds = emptySet()
        }
        val eventsUseCase = this.first as UpcomingEventsForDateUseCase
        val eventsResult = eventsUseCase.load(dateTime)
        // Example: filter channels {1, 2} and an event on channels [3, 2] gives one match at id 2;
        // the break adds that event only once even if several channels match.
        if (eventsResult is Success) {
            val matchingEvents = ArrayList<Any?>()
            for (event in eventsResult.value as List<*>) {
                // Events whose details or channel list are null are skipped rather than treated as
                // matching.
                val channels = (event as ScheduledEvent).details?.channels ?: continue
                val ids = channels.map { (it as ChannelEntry).id }
                if (ids.isEmpty()) {
                    continue
                }
                for (id in ids) {
                    if (channelIds.contains(id)) {
                        matchingEvents.add(event)
                        break
                    }
                }
            }
            return Success(matchingEvents)
        } else if (eventsResult is Failure) {
            return FailureFactory.create(eventsResult.error, "exception", eventsResult.error)
        } else {
            // Reached only if the result is neither Success nor Failure.
            throw NoWhenBranchMatchedException()
        }
    }

    suspend fun unfollowPlaylist(playlist: Playlist): Any? {
        val manager = this.first as FollowedPlaylistsManager
        val result = manager.unfollow(playlist)
        // The playlist id is converted to text for the crash report parameters; the result is
        // returned unchanged.
        if (result is Failure) {
            (this.second as CrashAnalytics).recordException(result.error, TrackingExtensions.paramsOf("playlistId",
                playlist.id.toString()), "UnfollowPlaylistUseCase")
        }
        return result
    }

    override fun zza(error: zzaql) {
        val message = error.toString()
        // first holds the URL that failed; second is completed with null, so a waiting caller gets
        // no result rather than an exception.
        AdLog.error("Failed to load URL: " + (this.first as String) + "\n" + message)
        (this.second as UrlLoadCallback).complete(null)
    }

    /**
     * Every file-based open goes through an in-process reentrant lock and, when DatabaseLock
     * provides one, a file lock held for the whole connection attempt.
     */
    override fun openConnection(fileName: String): DriverConnection {
        val config = this.second as DatabaseConfig
        var path = fileName
        // ":memory:" names an in-memory database and is kept as-is; any other name is resolved to
        // a full path under the app's database directory.
        if (path != ":memory:") {
            path = ((config.options as DatabaseOptions).context.getDatabasePath(path)).absolutePath
        }
        // The second argument is true only for a file-based database whose configuration is
        // neither finished nor in progress.
        val databaseLock = DatabaseLock(path, !config.configured && !config.initializing && path != ":memory:")
        val onLocked = OpenAction(
            config,
            this,
            path,
            7
        )
        val onLockError = LockErrorHandler(path, 1)
        val reentrantLock = databaseLock.lock
        // The reentrant lock is taken before the file lock and released after it, in the outer
        // finally, so both are released in reverse order even when the open throws.
        reentrantLock.lock()
        val fileLock = databaseLock.fileLock
        try {
            try {
                // If the file lock cannot be taken, the error goes to the lock error handler and
                // an exception leaves the method; the outer finally still releases the reentrant
                // lock.
                fileLock?.acquire()
            } catch (t: Throwable) {
                onLockError.invoke(t)
                throw NullPointerException()
            }
            try {
                return onLocked.invoke() as DriverConnection
            } finally {
                // The file lock is released once the connection attempt is over.
                if (fileLock != null) {
                    val channel = fileLock.channel as FileChannel?
                    if (channel != null) {
                        try {
                            channel.close()
                        } finally {
                            // The channel reference is cleared even if close throws, so a later
                            // attempt starts with no open channel.
                            fileLock.channel = null
                        }
                    }
                }
            }
        } finally {
            reentrantLock.unlock()
        }
    }

    fun onBillingSetupFinished(billingResult: SetupResult) {
        val connection = this.first as BillingConnection
        // The response code is only logged; the caller is resumed with the client's readiness
        // instead.
        connection.logger.log("Billing setup finished (" + billingResult.responseCode + ")")
        // Setup completion and disconnection both resume the same waiting result, each with the
        // current isReady value.
        Resumptions.resumeSafely(this.second as AwaitingResult, connection.client.isReady())
    }

    fun onBillingServiceDisconnected() {
        val connection = this.first as BillingConnection
        connection.logger.log("Billing service disconnected")
        // A disconnection normally resumes with the client's current readiness, not with a fixed
        // failure value.
        Resumptions.resumeSafely(this.second as AwaitingResult, connection.client.isReady())
    }

    fun onRegisterTriggerFailed(throwable: Throwable) {
        val appTrigger: zzno = this.first as zzno
        val registrar = this.second as TriggerRegistrar
        // Registrar state is changed below, so this must run on the registrar's worker thread; the
        // in-progress flag is cleared first so a new registration can start.
        registrar.checkOnWorkerThread()
        registrar.registrationInProgress = false
        val host = registrar.host as MeasurementHost
        // With error handling switched off, every failure just schedules the next registration and
        // logs; no retry delay or pending list is touched.
        if (!host.config.isEnabled(null, Flags.TRIGGER_ERROR_HANDLING)) {
            registrar.scheduleNextRegistration()
            registrar.log().error.logWithValue("registerTriggerAsync failed with throwable", throwable)
            return
        }
        // 1: retriable error, 2: retry with backoff, 3: drop the trigger
        val failureKind: Int
        // backgroundRestricted is reset only when classification is enabled. With classification
        // off, or a null message, every failure is treated as kind 2.
        if (host.config.isEnabled(null, Flags.TRIGGER_ERROR_CLASSIFICATION)) {
            val message = throwable.message
            registrar.backgroundRestricted = false
            if (message != null) {
                // Example: an IllegalStateException whose message contains "Background" is kind 1
                // and also sets backgroundRestricted.
                if ((throwable is IllegalStateException) || message.contains("garbage collected") || throwable.javaClass.simpleName == "ServiceUnavailableException") {
                    if (message.contains("Background")) {
                        registrar.backgroundRestricted = true
                    }
                    failureKind = 1
                } else if ((throwable is SecurityException) && !message.endsWith("READ_DEVICE_CONFIG")) {
                    failureKind = 3
                } else {
                    failureKind = 2
                }
            } else {
                failureKind = 2
            }
        } else {
            failureKind = 2
        }
        // These nested checks act like a when over kinds 1, 2 and 3; any other value returns
        // without doing anything.
        if (failureKind - 1 != 0) {
            if (failureKind - 1 != 1) {
                if (failureKind - 1 != 2) {
                    return
                }
                registrar.log().error.logWithIdAndValue(LogValue.of(host.appIdentity().appId()), "registerTriggerAsync failed. Dropping URI. App ID, Throwable", throwable)
                // Dropping reads the stored dropped-trigger map, adds this trigger to it and
                // writes the map back, then resets the delay and schedules the next registration.
                val droppedTriggers = registrar.storage().loadDroppedTriggers()
                droppedTriggers.put(appTrigger.c, appTrigger.b)
                registrar.storage().saveDroppedTriggers(droppedTriggers)
                registrar.retryDelaySeconds = 1
                registrar.scheduleNextRegistration()
            } else {
                // Kind 2 puts the trigger back on the pending list before deciding whether to
                // schedule a retry.
                registrar.pendingTriggers().add(appTrigger)
                // Delays double 1, 2, 4, 8, 16, 32 seconds. After the 32-second retry the delay is
                // 64, so the next failure resets it to 1 and stops without scheduling.
                if (registrar.retryDelaySeconds > 32) {
                    registrar.retryDelaySeconds = 1
                    registrar.log().warn.logWithIdAndValue(
                        LogValue.of(host.appIdentity().appId()),
                        "registerTriggerAsync failed. May try later. App ID, throwable",
                        LogValue.of(throwable.toString())
                    )
                    return
                } else {
                    registrar.log().warn.logWithValues(
                        "registerTriggerAsync failed. App ID, delay in seconds, throwable",
                        LogValue.of(host.appIdentity().appId()),
                        LogValue.of(registrar.retryDelaySeconds.toString()),
                        LogValue.of(throwable.toString())
                    )
                    val delaySeconds = registrar.retryDelaySeconds
                    if (registrar.retryTask == null) {
                        // The retry task is created once, the first time one is needed, and reused
                        // for every later backoff.
                        registrar.retryTask = TriggerRetryTask(registrar, host, 0)
                    }
                    registrar.retryTask.schedule((delaySeconds * 1000).toLong())
                    registrar.retryDelaySeconds = registrar.retryDelaySeconds shl 1
                }
            }
        } else {
            // A retriable failure resets the backoff and queues the trigger without scheduling
            // anything here.
            registrar.log().warn.logWithIdAndValue(LogValue.of(host.appIdentity().appId()), "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable", LogValue.of(throwable.toString()))
            registrar.retryDelaySeconds = 1
            registrar.pendingTriggers().add(appTrigger)
        }
    }

    companion object {
        /**
         * These fields are shared by the whole process and are filled by the Context constructor;
         * fields it assigns on every construction take the values from the latest one.
         */
        @JvmField
        var inAppExclude: String? = null
        @JvmField
        var sslPinning: Boolean = false
        @JvmField
        var backgroundSync: Boolean = false
        @JvmField
        var useCustomId: Boolean = false
        @JvmField
        var fcmSenderId: String? = null
        @JvmField
        var appPackage: String? = null
        @JvmField
        var betaEnabled: Boolean = false
        @JvmField
        var intentService: String? = null
        @JvmField
        var encryptionLevel: Int = 0
        @JvmField
        var accountId: String? = null
        @JvmField
        var accountToken: String? = null
        @JvmField
        var accountRegion: String? = null
        @JvmField
        var proxyDomain: String? = null
        @JvmField
        var spikyProxyDomain: String? = null
        @JvmField
        var notificationIcon: String? = null
        @JvmField
        var useGoogleAdId: Boolean = false
        @JvmField
        var appLaunchDisabled: Boolean = false

        /**
         * The singleton slot used by getInstance; it is public and mutable, so code that sets it
         * directly bypasses the lock.
         */
        @JvmField
        var instance: SharedHandler? = null

        /**
         * Locks on the class so two threads cannot both build the instance. Only the first call's
         * context is used; later contexts are ignored.
         */
        @JvmStatic
        fun getInstance(context: Context?): SharedHandler {
            synchronized(SharedHandler::class.java) {
                if (instance == null) {
                    instance = SharedHandler(context)
                }
                return instance!!
            }
        }

        /**
         * Any value type is turned into text with toString. A null bundle, a missing key or any
         * exception gives null.
         */
        @JvmStatic
        fun readMetaString(bundle: Bundle?, key: String?): String? {
            try {
                val value = bundle!!.get(key)
                if (value != null) {
                    return value.toString()
                }
            } catch (t: Throwable) {
            }
            return null
        }

        /**
         * The file format is an int that must equal 1, followed by one UTF string; any other
         * leading int gives null, and any read error gives null after the stream is closed.
         */
        @JvmStatic
        fun readPersistedString(): String? {
            val file = AppContext.context.getFileStreamPath(".flurryb.")
            if (file != null && file.exists()) {
                var stream: DataInputStream? = null
                val value: String?
                try {
                    stream = DataInputStream(FileInputStream(file))
                    // readUTF expects the length-prefixed modified UTF-8 that
                    // DataOutputStream.writeUTF produces in persistString.
                    value = if (1 == stream.readInt()) stream.readUTF() else null
                } catch (t: Throwable) {
                    try {
                        Log.getStackTraceString(t)
                    } finally {
                        Streams.closeQuietly(stream)
                    }
                    return null
                }
                Streams.closeQuietly(stream)
                return value
            }
            return null
        }

        /**
         * Writes the format readPersistedString expects: the int 1, then the string. Null or empty
         * values are not written, so an earlier value stays on disk.
         */
        @JvmStatic
        fun persistString(value: String?) {
            if (TextUtils.isEmpty(value)) {
                return
            }
            val file = AppContext.context.getFileStreamPath(".flurryb.")
            // Nothing is written unless FileChecks.prepare succeeds for the target file.
            if (!FileChecks.prepare(file)) {
                return
            }
            var stream: DataOutputStream? = null
            try {
                stream = DataOutputStream(FileOutputStream(file))
                stream.writeInt(1)
                stream.writeUTF(value)
            } catch (t: Throwable) {
                try {
                    Log.getStackTraceString(t)
                } finally {
                    Streams.closeQuietly(stream)
                }
                return
            }
            Streams.closeQuietly(stream)
        }

        @JvmStatic
        fun readFirstStoredFile(): String? {
            val filesDir = AppContext.context.filesDir
            if (filesDir == null) {
                return null
            }
            // Only names accepted by StoredIdFileFilter are listed, and the first one is used;
            // File.list makes no promise about order, so with several matches the pick can vary.
            val names = filesDir.list(StoredIdFileFilter())
            if (names == null || names.size == 0) {
                return null
            }
            val file = AppContext.context.getFileStreamPath(names[0])
            if (file == null || !file.exists()) {
                return null
            }
            var stream: DataInputStream? = null
            var value: String? = null
            try {
                stream = DataInputStream(FileInputStream(file))
                // Header of two unsigned shorts, then two UTF strings; the second one is returned.
                if (46586 == stream.readUnsignedShort() &&
                    2 == stream.readUnsignedShort()
                ) {
                    // The first string is read only to move past it.
                    stream.readUTF()
                    value = stream.readUTF()
                }
            } catch (t: Throwable) {
                try {
                    Log.getStackTraceString(t)
                } finally {
                    Streams.closeQuietly(stream)
                }
                return null
            }
            Streams.closeQuietly(stream)
            return value
        }
    }
}
