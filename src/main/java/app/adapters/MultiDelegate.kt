/*
 * A single adapter class implements many callback and factory interfaces, and it holds an untyped
 * target plus an Int kind that together decide which behavior applies. Each method casts target to
 * the one type it needs, so a method called on an instance built for another purpose throws
 * ClassCastException. The secondary constructors pair each collaborator with its kind code, and
 * the kind-only constructor builds its own target for a few codes. Calls are forwarded to the
 * target for action bar toggling, RecyclerView position bookkeeping, consent maps, SQL argument
 * binding, digest updates, token refresh retries, menu callbacks and measurement logging.
 */
package app.adapters

import ads.AdOverlayHost
import analytics.AnalyticsPolicy
import analytics.AnalyticsSettings
import android.app.Service
import android.content.Context
import android.content.res.AssetManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import barcode.BarcodeWriter
import billing.Purchase2
import bitmatrix.BarcodeMatrix
import app.follow.sync.FollowedChannelCache
import com.google.android.gms.internal.ads.zzche
import com.google.android.gms.internal.measurement.zzs
import com.google.android.gms.internal.measurement.zzv
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.FirebaseNetworkException
import app.tasks3.ActivityDelegate
import compat.DrawerToggleDelegate
import app.tasks3.WindowCallbackDelegate
import ean.Ean13Encoder
import app.feedback.AppFeedbackManager
import feedback.PromptType
import app.channel3.ChannelFiltersManager
import app.member.FollowedChannelsManager
import formats.BarcodeFormats
import history.GetChannelListeningHistoryUseCase
import inject.Factory
import app.network.interceptors.SessionKeyInterceptor
import keys.DigestUpdater
import kotlinx.coroutines.launch
import loaders.AssetFetcherFactory
import loaders.AssetLoader
import loaders.Loader
import loaders.LoaderFactory
import loaders.LoaderRegistry
import logging.LoggerImpl
import app.measurement.AppMeasurementBridge
import app.measurement.AppMeasurementHost
import app.measurement.AppMeasurementImpl
import app.measurement.ConsentStatus
import app.measurement.ConsentType
import measurement.MeasurementEventListener
import app.measurement.ServiceLogger
import popup.MenuBuilder
import menu.MenuCallback
import popup.MenuPresenterCallback
import menu.SubMenuBuilder
import menuhost.MenuHostProvider
import app.playback4.ProgressUpdater
import player.PlayerConfig
import presenter.MenuPresenterHost
import app.quality.CachedSettingGroup
import query.PooledQuery
import recycler.ItemLayoutParams
import recycler.ItemViewHolder
import recycler.UpdateOp
import sqlite.SqlProgram
import sqlite.SqlQuerySource
import app.model.state.Failure
import state.LoadResult
import app.model.state.Success
import sync.PostTask
import tasks.LogEventTask
import tint.TintedAttributes
import token.TokenRefreshScheduler
import yf.B_2
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.EnumMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * target never changes after construction. kind also picks the branch inside get, loadChannels,
 * onMenuModeChange and toString, so one method can serve two different targets.
 */
class MultiDelegate(
    val target: Any,
    val kind: Int,
) : Factory, BarcodeWriter, DrawerToggleDelegate, MenuCallback, zzche, LoaderFactory, AssetFetcherFactory,
    SqlQuerySource, OnFailureListener, zzv, MeasurementEventListener, DigestUpdater, MenuPresenterCallback {

    /**
     * Builds the target from kind alone. Code 8 gets the Ean13Encoder that encode needs, 24 the
     * buffer that updateDigest needs, and 20 an empty consent map. Every other code gets
     * FindChannelByIdContinuation(11); get never reads target, so kinds 0 to 4 work with it.
     */
    constructor(kind: Int) : this(
        when (kind) {
            8 -> Ean13Encoder(0)
            // Eight bytes hold exactly one Long, which is what updateDigest writes on each call.
            24 -> ByteBuffer.allocate(8)
            20 -> EnumMap<ConsentType, ConsentStatus>(ConsentType::class.java)
            else -> FindChannelByIdContinuation(11)
        },
        kind
    )

    /**
     * Kind 19 is the code for an instance that handles showPrompt.
     */
    constructor(appFeedbackManager: AppFeedbackManager) : this(appFeedbackManager, 19)
    /**
     * Copies the argument into a fresh EnumMap, so later setConsentState or setConsentFromCode
     * calls leave the caller's map unchanged.
     */
    constructor(target: EnumMap<ConsentType, ConsentStatus>) : this(EnumMap<ConsentType, ConsentStatus>(ConsentType::class.java), 20) {
        (this.target as EnumMap<ConsentType, ConsentStatus>).putAll(target)
    }
    /**
     * Kind 27 takes the else branch of loadChannels.
     */
    constructor(getChannelListeningHistoryUseCase: GetChannelListeningHistoryUseCase) : this(getChannelListeningHistoryUseCase, 27)
    /**
     * Kind 25 is the only kind that loadChannels routes to the filters manager.
     */
    constructor(channelFiltersManager: ChannelFiltersManager) : this(channelFiltersManager, 25)
    constructor(followedChannelsManager: FollowedChannelsManager) : this(followedChannelsManager, 26)
    /**
     * Kind 16 pairs with logAnalyticsEvent, which casts target to LoggerImpl.
     */
    constructor(loggerImpl: LoggerImpl) : this(loggerImpl, 16)

    /**
     * initActionBar runs before actionBar is read, so the bar is available if it can be created.
     * If actionBar is still null, both setters are skipped without an error, and level is used as
     * the content description resource.
     */
    override fun setIndicatorDrawable(drawable: Drawable?, level: Int) {
        val delegate = target as ActivityDelegate
        delegate.initActionBar()
        delegate.actionBar?.apply {
            setHomeAsUpIndicator(drawable)
            setHomeActionContentDescription(level)
        }
    }

    /**
     * Same lookup as setIndicatorDrawable, but only the content description is updated.
     */
    override fun setIndicatorLevel(level: Int) {
        val delegate = target as ActivityDelegate
        delegate.initActionBar()
        delegate.actionBar?.apply {
            setHomeActionContentDescription(level)
        }
    }

    /**
     * Gets the measurement singleton for the Service target and runs checkInitialized on its
     * logger every time, before returning it.
     */
    fun getServiceLogger(): ServiceLogger {
        val logger = AppMeasurementImpl.getInstance(target as Service, null, null).logger
        AppMeasurementImpl.checkInitialized(logger)
        return logger
    }

    override fun getContext(): Context {
        return (target as ActivityDelegate).getActionBarThemedContext()
    }

    override fun getSql(): String? {
        return (target as PooledQuery).sql
    }

    // Resolves a drawable attribute from the action bar's themed context.
    override fun getThemedDrawable(): Drawable? {
        val context = (target as ActivityDelegate).getActionBarThemedContext()
        // The single requested attribute is read back at index 0. The typed array is recycled once
        // the drawable has been taken from it.
        val typedArray = TintedAttributes.obtain(context, null, intArrayOf(2130969332))
        val drawable = typedArray.getDrawable(0)
        typedArray.recycle()
        return drawable
    }

    override fun isNavigationVisible(): Boolean {
        val delegate = target as ActivityDelegate
        delegate.initActionBar()
        val actionBar = delegate.actionBar
        // Returns false when no action bar exists; otherwise it tests bit 4 of the display
        // options.
        return actionBar != null && (actionBar.getDisplayOptions() and 4) != 0
    }

    /**
     * Only FirebaseNetworkException schedules a retry; any other exception is ignored.
     */
    override fun onFailure(exception: Exception) {
        if (exception is FirebaseNetworkException) {
            val logger = TokenRefreshScheduler.logger
            logger.verbose("Failure to refresh token; scheduling refresh after failure")
            val scheduledRefresh = (target as PostTask).refresher as TokenRefreshScheduler

            // Doubles the retry delay up to 960 seconds, otherwise starts again at 30 seconds.
            val tokenRefreshSeconds = scheduledRefresh.retryDelaySeconds.toInt()
            // Example: a delay of 240 becomes 480, so the next refresh is 480000 ms away. A delay
            // of 960 stays at 960, and any value outside the ladder, including 0, resets to 30.
            scheduledRefresh.retryDelaySeconds = when (tokenRefreshSeconds) {
                30, 60, 120, 240, 480 -> 2L * scheduledRefresh.retryDelaySeconds
                960 -> 960L
                else -> 30L
            }
            // Reads the updated delay, so the recorded time and the posted delay below agree.
            scheduledRefresh.nextRefreshTimeMillis = System.currentTimeMillis() + 1000L * scheduledRefresh.retryDelaySeconds

            logger.verbose("Scheduling refresh for " + scheduledRefresh.nextRefreshTimeMillis)
            // Posts refreshTask on the scheduler's own handler, and it runs once after the new
            // delay.
            scheduledRefresh.handler.postDelayed(scheduledRefresh.refreshTask, 1000L * scheduledRefresh.retryDelaySeconds)
        }
    }

    /**
     * cmd values 1, 2, 4 and 8 select the add, remove, update and move calls on layoutManager; any
     * other value does nothing. For a move, itemCount is passed in the second argument slot.
     */
    fun dispatchItemUpdate(itemUpdate: UpdateOp) {
        val layoutManager = (target as RecyclerView).I
        when (itemUpdate.cmd) {
            1 -> layoutManager.onItemsAdded(itemUpdate.positionStart, itemUpdate.itemCount)
            2 -> layoutManager.onItemsRemoved(itemUpdate.positionStart, itemUpdate.itemCount)
            4 -> layoutManager.onItemsUpdated(itemUpdate.positionStart, itemUpdate.itemCount)
            8 -> layoutManager.onItemsMoved(itemUpdate.positionStart, itemUpdate.itemCount)
        }
    }

    /**
     * The target must be the kind 20 consent map; a status already stored for the type is
     * replaced.
     */
    fun setConsentState(type: ConsentType, status: ConsentStatus) {
        (target as EnumMap<ConsentType, ConsentStatus>)[type] = status
    }

    /**
     * For a submenu, the whole root menu is closed with false before the host's callback, if any,
     * gets the original menu and flag.
     */
    override fun onCloseMenu(menu: MenuBuilder?, allMenusAreClosing: Boolean) {
        if (menu is SubMenuBuilder) {
            menu.parentMenu.getRootMenu().close(false)
        }
        val callback =
            (target as MenuPresenterHost).callback
        callback?.onCloseMenu(menu, allMenusAreClosing)
    }

    /**
     * Kind 25 runs the lookup inside awaitConsistentAndRun on the filters manager. Every other
     * kind must hold a GetChannelListeningHistoryUseCase.
     */
    suspend fun loadChannels(channelId: Long): Any? {
        when (this.kind) {
            25 -> {
                val manager = target as ChannelFiltersManager
                return manager.awaitConsistentAndRun { filters -> filters.findByChannelId(channelId) }
            }
            else -> {
                val result = (target as GetChannelListeningHistoryUseCase).repository.dataSource
                    .getListeningHistory(channelId) as LoadResult
                // A Success value is cast to List and passed through B_2.P, and a Failure is
                // rewrapped with the same exception. Any other LoadResult throws
                // NoWhenBranchMatchedException.
                return when (result) {
                    is Success -> Success(B_2.P(result.value as List<*>))
                    is Failure -> Failure(result.exception)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }

    /**
     * Works from the enum ordinal: the first constant launches checkReadiness and the second
     * launches waitForReadiness, both in the manager's scope, so showPrompt returns without
     * waiting. Any later constant throws.
     */
    fun showPrompt(promptType: PromptType) {
        val appFeedbackManager = target as AppFeedbackManager
        when (promptType.ordinal) {
            0 -> {
                appFeedbackManager.scope.launch { appFeedbackManager.checkReadiness() }
            }
            1 -> {
                appFeedbackManager.scope.launch { appFeedbackManager.waitForReadiness() }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The event reaches the LoggerImpl target only while AnalyticsPolicy.isEnabled returns true;
     * otherwise it is dropped.
     */
    fun logAnalyticsEvent(params: Bundle?, name: String?) {
        val analyticsSettings = AnalyticsSettings.INSTANCE
        if (AnalyticsPolicy.isEnabled()) {
            (target as LoggerImpl).logEvent(params, name)
        }
    }

    /**
     * Creates a new object on every call: kinds 1 to 4 get the matching types and any other kind
     * gets a SessionKeyInterceptor. Handler() binds to the calling thread's Looper, so kind 0 must
     * be resolved on a thread that has one.
     */
    override fun get(): Any {
        return when (this.kind) {
            0 -> ProgressUpdater().also {
                it.handler = Handler()
            }
            1 -> Purchase2()
            2 -> CachedSettingGroup()
            3 -> FollowedChannelCache()
            4 -> PlayerConfig()
            else -> SessionKeyInterceptor()
        }
    }

    /**
     * Only format 15 is accepted. The contents get a leading 0 and go to the Ean13Encoder target
     * with format 8, so a 12-digit input becomes 13 characters.
     */
    override fun encode(contents: String?, format: Int, hints: EnumMap<*, *>?): BarcodeMatrix {
        if (format != 15) {
            throw IllegalArgumentException("Can only encode UPC-A, but got " + BarcodeFormats.nameOf(format))
        }
        return (target as Ean13Encoder).encode("0$contents", 8, hints)
    }

    /**
     * Scans all children, hidden ones included, for a holder at position that is not removed. A
     * visible match ends the loop at once. A hidden match is remembered and the scan goes on, so a
     * later visible match wins. If only a hidden holder is found, null is returned, with a log
     * line when RecyclerView.Y0 is set.
     */
    fun findViewHolderForPosition(position: Int): ItemViewHolder? {
        val target = target as RecyclerView
        val childCount = target.f.getUnfilteredChildCount()
        var hidden: ItemViewHolder? = null
        for (i in 0 until childCount) {
            val holder = RecyclerView.O(target.f.getUnfilteredChildAt(i))
            if (holder != null && !holder.isRemoved() && holder.position == position) {
                if (!(target.f.hiddenViews as ArrayList<*>).contains(holder.itemView)) {
                    hidden = holder
                    break
                }
                hidden = holder
            }
        }
        if (hidden != null) {
            if (!(target.f.hiddenViews as ArrayList<*>).contains(hidden.itemView)) {
                return hidden
            }
            if (RecyclerView.Y0) {
                Log.d("RecyclerView", "assuming view holder cannot be find because it is hidden")
            }
        }
        return null
    }

    /**
     * Example: -30 stores TCF, 30 INITIALIZATION, -20 and 0 both API, -10 MANIFEST, and a code
     * such as 10 stores UNSET.
     */
    fun setConsentFromCode(consentType: ConsentType, code: Int) {
        (target as EnumMap<ConsentType, ConsentStatus>)[consentType] = when (code) {
            -30 -> ConsentStatus.TCF
            30 -> ConsentStatus.INITIALIZATION
            -20, 0 -> ConsentStatus.API
            -10 -> ConsentStatus.MANIFEST
            else -> ConsentStatus.UNSET
        }
    }

    /**
     * Never consumes a selection, so handling falls to whatever else sees the item.
     */
    override fun onMenuItemSelected(menu: MenuBuilder?, item: MenuItem?): Boolean {
        return false
    }

    /**
     * Kind 12 drives window panel id 108: it closes the panel when the toolbar's o() is true, and
     * otherwise opens it only if onPreparePanel agrees. Other kinds treat target as a Toolbar.
     */
    override fun onMenuModeChange(menu: MenuBuilder?) {
        when (this.kind) {
            12 -> {
                val target = target as WindowCallbackDelegate
                val callback = target.callback
                if (target.decorToolbar.toolbar.o()) {
                    callback.onPanelClosed(108, menu)
                } else if (callback.onPreparePanel(0, null, menu)) {
                    callback.onMenuOpened(108, menu)
                }
                return
            }
            else -> {
                val target = target as Toolbar
                val presenter = target.a.O
                // Listeners hear about a closed menu only when there is no presenter or its
                // overflow menu is not showing. m0, if set, is told of the mode change in every
                // case.
                if (presenter == null || !presenter.isOverflowMenuShowing()) {
                    // The list is a CopyOnWriteArrayList, so the loop walks a snapshot, and
                    // listeners added or removed during it do not disturb the iteration.
                    for (listener in target.e0.c as CopyOnWriteArrayList<MenuHostProvider>) {
                        listener.onMenuClosed(menu)
                    }
                }
                target.m0?.onMenuModeChange(menu)
            }
        }
    }

    /**
     * Returns false for the host's own menu. Any other menu is cast to SubMenuBuilder and passed
     * to the host callback, or yields false when the host has no callback.
     */
    override fun onSubMenuSelected(menu: MenuBuilder?): Boolean {
        val target = target as MenuPresenterHost
        if (menu !== target.menu) {
            (menu as SubMenuBuilder).item
            val callback = target.callback
            return callback?.onSubMenuSelected(menu) ?: false
        }
        return false
    }

    /**
     * All four arguments are ignored; the only effect is zzaa on the host's webView when one
     * exists.
     */
    override fun zza(flag: Boolean, code: Int, message: String?, detail: String?) {
        val webView = (target as AdOverlayHost).webView
        if (webView != null) {
            webView.zzaa()
        }
    }

    // Binding types: 1 long, 2 double, 3 string, 4 blob, 5 null.
    override fun bindStatementArguments(statement: SqlProgram) {
        val target = target as PooledQuery
        val arguments = target.bindingTypes
        val length = arguments.size
        // Starts at 1 because SQLite bind indexes are 1-based, and the same index reads each
        // bindings array, so slot 0 is never used. An unknown type code leaves that parameter
        // unbound. A string or blob slot marked 3 or 4 must not hold null, or !! throws.
        for (i in 1 until length) {
            val typeIndex = arguments[i]
            when (typeIndex) {
                1 -> {
                    statement.bindLong(i, target.longBindings[i])
                }
                2 -> {
                    statement.bindDouble(i, target.doubleBindings[i])
                }
                3 -> {
                    val content = target.stringBindings[i]!!
                    statement.bindString(i, content)
                }
                4 -> {
                    val value = target.blobBindings[i]!!
                    statement.bindBlob(i, value)
                }
                5 -> {
                    statement.bindNull(i)
                }
            }
        }
    }

    /**
     * Feeds the key bytes, then the eight big-endian bytes of the Long, into the digest; for
     * example, value 1 adds seven zero bytes and then 1. The shared buffer is rewound and filled
     * under a lock on itself, so concurrent calls on one instance do not interleave. value must be
     * a non-null Long.
     */
    override fun updateDigest(keyBytes: ByteArray, value: Any?, messageDigest: MessageDigest) {
        val longValue = value as Long
        messageDigest.update(keyBytes)
        val buffer = target as ByteBuffer
        synchronized(buffer) {
            buffer.position(0)
            messageDigest.update(buffer.putLong(longValue).array())
        }
    }

    override fun buildFetcher(assets: AssetManager, path: String): com.bumptech.glide.load.data.d_2 {
        return com.bumptech.glide.load.data.j(assets, path, 0)
    }

    /**
     * positionEnd is exclusive: with start 3 and count 2, positions 3 and 4 are affected. Attached
     * holders in range, unless ignored, get flags 2 and 1024 and have their insets marked dirty.
     * Cached holders in range get flag 2 and are passed to recycleCachedViewAt.
     */
    fun markViewHoldersUpdated(positionStart: Int, itemCount: Int) {
        val target = target as RecyclerView
        val childCount = target.f.getUnfilteredChildCount()
        val positionEnd = itemCount + positionStart
        for (i in 0 until childCount) {
            val child = target.f.getUnfilteredChildAt(i)
            val holder = RecyclerView.O(child)
            if (holder != null && !holder.shouldIgnore()) {
                val position = holder.position
                if (position >= positionStart && position < positionEnd) {
                    holder.addFlags(2)
                    holder.addFlags(1024)
                    (child.layoutParams as ItemLayoutParams).insetsDirty = true
                }
            }
        }
        val recycler = target.c
        val cachedViews = recycler.cachedViews
        // Iterates from the end, so even if recycleCachedViewAt removes the entry, the indices
        // still to be visited do not shift.
        for (i in cachedViews.size - 1 downTo 0) {
            val holder = cachedViews[i] as ItemViewHolder?
            if (holder != null) {
                val position = holder.position
                if (position >= positionStart && position < positionEnd) {
                    holder.addFlags(2)
                    recycler.recycleCachedViewAt(i)
                }
            }
        }
        target.G0 = true
    }

    /**
     * Every attached holder that is not ignored, and every cached holder, at or after
     * positionStart shifts up by itemCount. For example, inserting 2 items at 5 moves a holder at
     * 5 to 7 and leaves one at 4 alone. Only the attached pass sets structureChanged, and a layout
     * is requested in all cases.
     */
    fun offsetPositionsForInsert(positionStart: Int, itemCount: Int) {
        val target = this.target as RecyclerView
        val childCount = target.f.getUnfilteredChildCount()
        for (i in 0 until childCount) {
            val view = target.f.getUnfilteredChildAt(i)
            val holder = RecyclerView.O(view)
            if (holder != null && !holder.shouldIgnore() && holder.position >= positionStart) {
                if (RecyclerView.Y0) {
                    Log.d(
                        "RecyclerView",
                        "offsetPositionRecordsForInsert attached child $i holder $holder now at position ${(holder.position + itemCount)}"
                    )
                }
                holder.offsetPosition(itemCount, false)
                target.C0.structureChanged = true
            }
        }
        val cachedViews = target.c.cachedViews
        val size = cachedViews.size
        for (i in 0 until size) {
            val holder = cachedViews[i] as ItemViewHolder?
            if (holder != null && holder.position >= positionStart) {
                if (RecyclerView.Y0) {
                    Log.d(
                        "RecyclerView",
                        "offsetPositionRecordsForInsert cached $i holder $holder now at position ${(holder.position + itemCount)}"
                    )
                }
                holder.offsetPosition(itemCount, false)
            }
        }
        target.requestLayout()
        target.F0 = true
    }

    /**
     * Holders from the lower to the higher of from and to, inclusive, are shifted. The moved item
     * jumps by to minus from, and the others step by one toward the gap it left. From 2 to 5: 2
     * becomes 5, and 3, 4, 5 become 2, 3, 4. From 5 to 2: 5 becomes 2, and 2, 3, 4 become 3, 4, 5.
     */
    fun offsetPositionsForMove(from: Int, to: Int) {
        val target = this.target as RecyclerView
        val childCount = target.f.getUnfilteredChildCount()
        var start = from
        val end: Int
        val inBetweenOffset: Int
        if (from < to) {
            end = to
            inBetweenOffset = -1
        } else {
            end = from
            start = to
            inBetweenOffset = 1
        }
        for (i in 0 until childCount) {
            val holder = RecyclerView.O(target.f.getUnfilteredChildAt(i))
            if (holder != null && holder.position >= start && holder.position <= end) {
                if (RecyclerView.Y0) {
                    Log.d("RecyclerView", "offsetPositionRecordsForMove attached child $i holder $holder")
                }
                if (holder.position == from) {
                    holder.offsetPosition(to - from, false)
                } else {
                    holder.offsetPosition(inBetweenOffset, false)
                }
                target.C0.structureChanged = true
            }
        }
        val cachedViews = target.c.cachedViews
        val size = cachedViews.size
        for (i in 0 until size) {
            val holder = cachedViews[i] as ItemViewHolder?
            if (holder != null) {
                val position = holder.position
                if (position >= start && position <= end) {
                    if (position == from) {
                        holder.offsetPosition(to - from, false)
                    } else {
                        holder.offsetPosition(inBetweenOffset, false)
                    }
                    if (RecyclerView.Y0) {
                        Log.d("RecyclerView", "offsetPositionRecordsForMove cached child $i holder $holder")
                    }
                }
            }
        }
        target.requestLayout()
        target.F0 = true
    }

    override fun toString(): String =
        when (kind) {
            // Writes 1 followed by each ConsentType's status code in declaration order, using
            // UNSET's code for types with no entry. Other kinds fall back to the default toString.
            20 -> {
            val sb = StringBuilder("1")
            ConsentType.values().forEach {
                val status = (target as EnumMap<ConsentType, ConsentStatus>)[it] ?: ConsentStatus.UNSET
                sb.append(status.code)
            }
            sb.toString()
        }
        else -> super.toString()
        }

    /**
     * A null or empty appId never posts anything. It only logs an error, and only when the host
     * has a measurement service. Otherwise a LogEventTask holding this instance and the arguments
     * is posted through zzl().
     */
    override fun logEvent(appId: String?, event: String?, params: Bundle?) {
        val target = target as AppMeasurementHost
        if (TextUtils.isEmpty(appId)) {
            val appMeasurement = target.measurementService
            if (appMeasurement != null) {
                val logger = appMeasurement.logger
                AppMeasurementImpl.checkInitialized(logger)
                logger.error.logWithArg("AppId not known when logging event", event)
            }
            return
        }
        target.zzl().post(LogEventTask(this, appId, event, params))
    }

    /**
     * The registry is ignored; the loader wraps the AssetManager target and receives this instance
     * as its third argument.
     */
    override fun build(registry: LoaderRegistry?): Loader {
        return AssetLoader(0, target as AssetManager, this)
    }

    override fun zza(
        level: zzs,
        message: String,
        args: List<Any?>,
        isInternal: Boolean,
        isService: Boolean
    ) {
        val target = target as AppMeasurementBridge
        // Ordinal 0 picks debug, 3 verbose, and anything unlisted info. For 1 and 4, isInternal is
        // checked first, then a non-service call picks the client logger, and a service call picks
        // the plain error or warning logger.
        val logger = when (level.ordinal) {
            0 -> target.zzj().debug
            1 -> {
                if (isInternal) target.zzj().internalError
                else if (!isService) target.zzj().clientError
                else target.zzj().error
            }
            4 -> {
                if (isInternal) target.zzj().internalWarning
                else if (!isService) target.zzj().clientWarning
                else target.zzj().warning
            }
            3 -> target.zzj().verbose
            else -> target.zzj().info
        }

        // One to three args use the matching method, while zero or more than three log the message
        // alone and drop any arguments. The two-argument method takes the message between the two
        // values.
        when (args.size) {
            1 -> logger.logWithArg(message, args[0])
            2 -> logger.logWithTwoArgs(args[0], message, args[1])
            3 -> logger.logWithThreeArgs(message, args[0], args[1], args[2])
            else -> logger.log(message)
        }
    }

}
