/*
 * Dispatches a one-argument callback whose behaviour is chosen by `kind`. `first` and `second` are
 * values captured at construction, and `x` is the argument passed at call time. Each branch casts
 * all three to the types it expects, so a `kind` built with mismatched values fails with a
 * ClassCastException only when invoked. The branches cover DAO inserts and deletes over a passed
 * connection, font resolution and typeface-cache upkeep, shutting down a recomposition loop,
 * launching coroutine jobs for view models, pushing state into views, and constraint setup. Any
 * `kind` not listed, including negative values, falls through to the context insert at the end.
 */
package app.playlists2

import actions.ItemActions
import android.view.View
import android.widget.TextView
import androidx.lifecycle.S_2
import anchors.AnchorLinks
import asyncfonts.AsyncFontCache
import app.bootstrap.AuthContext
import ui.banner.PremiumBannerView
import callbacks.AuthCallback
import app.channels3.ChannelFilterCrossRef
import channelfilters.ChannelFilterEntity
import channelfilters.ChannelFiltersDao
import channelfilters.FilterChannelEntity
import closing.Closeables
import collection.EvictingCache
import collection.KeyedCache
import collection.MultiValueMap
import collection.ValueSink
import com.obrezo.app.ui.playlistDetail.PlaylistEndDialog
import com.obrezo.app.ui.settings.QualitySettingsSelectorFragment
import com.obrezo.domain.refresh.RefreshSetup
import com.bumptech.glide.f_2
import common.ImageLoading
import common.TypefaceRequestCache
import composables.ComposableBlock
import constraints.ConstraintBlock
import constraints.ConstraintRef
import constraints.SizeSpec
import content.ActionTask
import content.ChannelFiltersRefreshJob
import content.ChannelFiltersRefresher
import app.cache2.ImageQuality
import contexts.ContextDao
import contexts.ContextEntity
import coroutines.JobLauncher
import coroutines.StartMode
import coroutines.TaskScope
import databinding.FollowedPlaylistsBinding
import databinding.PlaylistEndDialogBinding
import app.premium.databinding.QualitySettingsViewBinding
import db.DbConnection
import dialogs.DismissHandle
import dispatch.HandlerDispatcher
import elements.ContainerElement
import elements.Element
import elements.ObjectElement
import events.ItemEvent
import filters.ChannelFiltersRepository
import flow.MutableValueFlow
import flow.ValueFlowImpl
import followed.PlaylistsEmpty
import followed.PlaylistsLoaded
import followed.PlaylistsState
import fonts.AsyncLoadJob
import fonts.AsyncResult
import fonts.AsyncState
import fonts.CacheEntry
import fonts.CacheKey
import fonts.DefaultFamily
import fonts.FontEntry
import fonts.FontListFamily
import fonts.FontRequest
import fonts.FontResolver
import fonts.GenericFamily
import fonts.ImmutableResult
import fonts.PlatformTypefaces
import fonts.TypefaceResult
import fonts.Weight
import grid.GridInterval
import grid.GridScope
import griditems.ItemContentLambda
import java.util.concurrent.CancellationException
import jobs.ItemEventJob
import keys.ItemKeyLambda
import app.keyvalue.KeyValueDao
import app.keyvalue.KeyValue as KeyValueEntity
import kotlin.jvm.internal.Ref
import layout.MeasuredNode
import layoutstate.LayoutInfo
import layoutstate.LayoutOwner
import layoutstate.LayoutSnapshot
import app.playlists3.Playlist
import model.RefreshOptions
import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import app.storage.events.PerformanceEventDao
import com.obrezo.framework.storage.performanceEvents.PerformanceEventEntity
import app.playback5.QualitySetting
import premium.PremiumPageVisitAction
import premium.PremiumViewModel
import activity.PurchaseDestination
import quality.QualitySettingsLoadJob
import quality.QualitySettingsState
import quality.QualitySettingsViewModel
import refreshing.RefreshStrategy
import runtime.ComposerState
import runtime.IntValue
import runtime.MutableValue
import runtime.RecompositionLoop
import runtime.ValueRecorder
import renlerex.ObserveFollowedShowsLambda
import schedule.ScheduleArguments
import renlerex.RenleRexViewModel
import renlerex.UpdateDataIfNeededLambda
import settingsui.QualitySettingsAdapter
import functions.SelectionCallback
import statehold.StateHolder
import sync.LockObject
import synthesis.Synthesizer
import tasks.PendingRunnable
import app.vote.TrackLoadContinuation
import tracks.TrackViewModel
import app.vote.TrackVoteContinuation
import views.ViewUtils

/**
 * `kind` selects the branch of `invoke`. `first` and `second` are read only through the casts in
 * that branch, and `second` may be null only for kinds whose branch casts it to a nullable type.
 */
class CallbackDispatcher(
    val kind: Int,
    val first: Any,
    val second: Any?,
) : (Any?) -> Any? {

    /**
     * Builds a kind-8 dispatcher. When invoked with a RefreshSetup, kind 8 registers the
     * repository and schedules a refresh through the refresher.
     */
    constructor(
        repository: ChannelFiltersRepository,
        refresher: ChannelFiltersRefresher,
        options: RefreshOptions,
    ) : this(8, repository, refresher)

    /**
     * Resolves the typeface for `second` using the resolver in `first`. A FontListFamily goes
     * through weight and style matching, the result and permanent caches, and loading. Any other
     * family is created from the platform typefaces near the end, or throws.
     */
    private fun resolveFont(x: Any?): Any? {
        val resolver = first as FontResolver
        val request = second as FontRequest
        val onAsyncCompletion = x as Function1<*, *>
        val asyncAdapter = resolver.asyncAdapter
        val loader = resolver.platformLoader
        val fallback = resolver.fallback
        val family = request.family
        var result: Any?
        if (family !is FontListFamily) {
            result = null
        } else {
            val fonts = family.fonts
            val weight = request.weight
            val style = request.style
            // Sized to the whole list because, in the worst case, every font matches.
            var matched = ArrayList<Any?>(fonts.size)
            for (i in 0 until fonts.size) {
                val font = fonts[i]
                // An exact match needs both the requested weight and the requested style. Otherwise
                // the nearest-weight search below runs.
                if ((font as FontEntry).weight == weight && font.style == style) {
                    matched.add(font)
                }
            }
            if (matched.isEmpty()) {
                // No exact match, so the candidates narrow to fonts with the requested style. If
                // none have that style, every font in the family stays a candidate.
                val sameStyle = ArrayList<Any?>(fonts.size)
                for (i in 0 until fonts.size) {
                    val font = fonts[i]
                    if ((font as FontEntry).style == style) {
                        sameStyle.add(font)
                    }
                }
                val candidates: List<*> = if (!sameStyle.isEmpty()) sameStyle else fonts
                val target = weight.value
                // No exact weight: pick the nearest one, preferring lighter weights for light requests
                if (weight.compareTo(Weight.lowerThreshold) < 0) {
                    var below: Weight? = null
                    var above: Weight? = null
                    for (i in 0 until candidates.size) {
                        val candidate = (candidates[i] as FontEntry).weight
                        val value = candidate.value
                        if (value.compareTo(target) < 0) {
                            if (below == null || value.compareTo(below.value) > 0) {
                                below = candidate
                            }
                        } else {
                            // Reached with value >= target, so this test holds only when value
                            // equals target. An exact weight ends the scan with both bounds set to
                            // it.
                            if (value.compareTo(target) <= 0) {
                                below = candidate
                                above = below
                                break
                            }
                            if (above == null || value.compareTo(above.value) < 0) {
                                above = candidate
                            }
                        }
                    }
                    if (below == null) {
                        below = above
                    }
                    // Collects every candidate with the chosen weight, since several fonts can
                    // share one. Only the first of them is used further down.
                    matched = ArrayList(candidates.size)
                    for (i in 0 until candidates.size) {
                        val font = candidates[i]
                        if ((font as FontEntry).weight == below) {
                            matched.add(font)
                        }
                    }
                } else {
                    val upper = Weight.upperThreshold
                    if (weight.compareTo(upper) > 0) {
                        // Heavy request: prefer heavier weights
                        var below: Weight? = null
                        var above: Weight? = null
                        for (i in 0 until candidates.size) {
                            val candidate = (candidates[i] as FontEntry).weight
                            val value = candidate.value
                            if (value.compareTo(target) < 0) {
                                if (below == null || value.compareTo(below.value) > 0) {
                                    below = candidate
                                }
                            } else {
                                if (value.compareTo(target) <= 0) {
                                    below = candidate
                                    above = below
                                    break
                                }
                                if (above == null || value.compareTo(above.value) < 0) {
                                    above = candidate
                                }
                            }
                        }
                        // Heavy requests prefer the heavier side. A request for 800 with
                        // candidates 600 and 900 picks 900, and picks 600 only when nothing at or
                        // above 800 exists.
                        if (above != null) {
                            below = above
                        }
                        matched = ArrayList(candidates.size)
                        for (i in 0 until candidates.size) {
                            val font = candidates[i]
                            if ((font as FontEntry).weight == below) {
                                matched.add(font)
                            }
                        }
                    } else {
                        // Middle request: first look at weights up to the upper threshold
                        var below: Weight? = null
                        var above: Weight? = null
                        for (i in 0 until candidates.size) {
                            val candidate = (candidates[i] as FontEntry).weight
                            // Only weights at or below the upper threshold count in this first
                            // pass. Among them the heavier side still wins when both sides exist.
                            if (candidate.value.compareTo(upper.value) <= 0) {
                                val value = candidate.value
                                if (value.compareTo(target) < 0) {
                                    if (below == null || value.compareTo(below.value) > 0) {
                                        below = candidate
                                    }
                                } else {
                                    if (value.compareTo(target) <= 0) {
                                        below = candidate
                                        above = below
                                        break
                                    }
                                    if (above == null || value.compareTo(above.value) < 0) {
                                        above = candidate
                                    }
                                }
                            }
                        }
                        if (above != null) {
                            below = above
                        }
                        matched = ArrayList(candidates.size)
                        for (i in 0 until candidates.size) {
                            val font = candidates[i]
                            if ((font as FontEntry).weight == below) {
                                matched.add(font)
                            }
                        }
                        // Empty only when no candidate weighs at or below the upper threshold. In
                        // that case `below` stayed null and matched no font.
                        if (matched.isEmpty()) {
                            // Then fall back to weights from the upper threshold on
                            val lowerLimit = Weight.upperThreshold
                            var closestBelow: Weight? = null
                            var closestAbove: Weight? = null
                            for (i in 0 until candidates.size) {
                                val candidate = (candidates[i] as FontEntry).weight
                                if (lowerLimit == null || candidate.value.compareTo(lowerLimit.value) >= 0) {
                                    val value = candidate.value
                                    if (value.compareTo(target) < 0) {
                                        if (closestBelow == null || value.compareTo(closestBelow.value) > 0) {
                                            closestBelow = candidate
                                        }
                                    } else {
                                        if (value.compareTo(target) <= 0) {
                                            closestBelow = candidate
                                            closestAbove = closestBelow
                                            break
                                        }
                                        if (closestAbove == null || value.compareTo(closestAbove.value) < 0) {
                                            closestAbove = candidate
                                        }
                                    }
                                }
                            }
                            // Among weights at or above the upper threshold, the lightest one at
                            // or over the target wins. The closest lighter weight is used only
                            // when none exists.
                            if (closestAbove != null) {
                                closestBelow = closestAbove
                            }
                            matched = ArrayList(candidates.size)
                            for (i in 0 until candidates.size) {
                                val font = candidates[i]
                                if ((font as FontEntry).weight == closestBelow) {
                                    matched.add(font)
                                }
                            }
                        }
                    }
                }
            }
            val cache = asyncAdapter.cache
            val pair: Pair<List<*>?, Any?>
            // An empty match list, which happens only when the family has no fonts, skips caching
            // and uses the fallback typeface for the request.
            if (matched.size > 0) {
                val font = matched[0] as FontEntry
                val lock = cache.lock as LockObject
                var loaded: Any? = null
                // Both cache lookups run under the cache lock: the result cache first, then the
                // permanent cache. The load itself runs outside the lock, so two callers can both
                // miss and load the same font.
                val found = synchronized(lock) {
                    val key = CacheKey(font)
                    var entry = (cache.resultCache as KeyedCache).get(key) as CacheEntry?
                    if (entry == null) {
                        entry = (cache.permanentCache as EvictingCache).lookup(key) as CacheEntry?
                    }
                    if (entry != null) {
                        loaded = entry.result
                        true
                    } else {
                        false
                    }
                }
                if (!found) {
                    // A failing platform load is replaced by the fallback typeface. That
                    // replacement is what gets stored in the cache for this font, so the load is
                    // not retried on the next lookup.
                    loaded = try {
                        loader.load(font)
                    } catch (e: Exception) {
                        fallback.invoke(request)
                    }
                    AsyncFontCache.put(cache, font, loader, loaded)
                }
                // A cached or loaded null also falls back, so the synthesizer always receives a
                // typeface from the loader or the fallback.
                val typeface = if (loaded == null) fallback.invoke(request) else loaded
                // Receives the requested weight and style along with the matched font, because the
                // matched font can differ from the request after the nearest-weight search.
                val synthesized = Synthesizer.synthesize(request.synthesisFlags, typeface, font, request.weight, request.style)
                pair = Pair(null, synthesized)
            } else {
                val typeface = fallback.invoke(request)
                pair = Pair(null, typeface)
            }
            val pending = pair.first
            val value = pair.second
            if (pending == null) {
                result = ImmutableResult(value, true)
            } else {
                val state = AsyncState(pending, value, request, asyncAdapter.cache, onAsyncCompletion, loader)
                JobLauncher.launch(asyncAdapter.scope, null, StartMode.UNDISPATCHED, AsyncLoadJob(state, null), 1)
                result = AsyncResult(state)
            }
        }
        // `result` is still null only when the family is not a FontListFamily, since every path in
        // the branch above assigns it.
        if (result == null) {
            val typefaces = resolver.typefacesHolder.typefaces as PlatformTypefaces
            val requestedFamily = request.family
            val style = request.style
            val weight = request.weight
            val immutable: ImmutableResult?
            if (requestedFamily != null && requestedFamily !is DefaultFamily) {
                immutable = if (requestedFamily !is GenericFamily) {
                    null
                } else {
                    ImmutableResult(typefaces.createNamed(requestedFamily, weight, style), true)
                }
            } else {
                immutable = ImmutableResult(typefaces.createDefault(style, weight), true)
            }
            if (immutable == null) {
                throw IllegalStateException("Could not load font")
            }
            result = immutable
        }
        return result
    }

    /**
     * Records `x` as the outcome for the request in `second`, under the cache's lock. A
     * non-cacheable result removes any earlier entry for the request, so an older result is not
     * served after it.
     */
    private fun updateTypefaceCache(x: Any?): Any? {
        val cache = first as TypefaceRequestCache
        val request = second as FontRequest
        val result = x as TypefaceResult
        synchronized(cache.lock as LockObject) {
            if (result.isCacheable()) {
                (cache.results as KeyedCache).put(request, result)
            } else {
                (cache.results as KeyedCache).remove(request)
            }
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(x: Any?): Any? = when (kind) {
        28 -> {
            // Inserts one performance event through the DAO's insert adapter, using the connection
            // passed as `x`.
            val dao = first as PerformanceEventDao
            val entity = second as PerformanceEventEntity
            dao.insertAdapter.insert(x as DbConnection, entity)
            Unit
        }
        27 -> {
            val dao = first as PerformanceEventDao
            // Deletes the listed events one row at a time with a single prepared statement. Null
            // entries are skipped.
            val entities = second as ArrayList<*>
            val connection = x as DbConnection
            val deleteAdapter = dao.deleteAdapter
            val statement = connection.prepare("DELETE FROM `PerformanceEventEntity` WHERE `id` = ?")
            try {
                var index = 0
                val size = entities.size
                while (index < size) {
                    val item = entities[index]
                    index++
                    if (item != null) {
                        // Binding, stepping and then resetting lets the same statement be bound
                        // again for the next id.
                        deleteAdapter.bind(statement, item)
                        statement.step()
                        statement.reset()
                        f_2.g(connection)
                    }
                }
            } catch (t: Throwable) {
                // On any failure the statement is closed with the failure as cause, and the
                // failure is then rethrown. The close after the loop runs only when every delete
                // succeeded.
                try {
                    throw t
                } finally {
                    Closeables.closeFinally(statement, t)
                }
            }
            Closeables.closeFinally(statement, null)
            Unit
        }
        26 -> {
            // Inserts a filter-channel row through the channel insert adapter.
            val dao = first as ChannelFiltersDao
            val entity = second as FilterChannelEntity
            dao.channelInsertAdapter.insert(x as DbConnection, entity)
            Unit
        }
        25 -> {
            val dao = first as ChannelFiltersDao
            // Unlike the insert branches, the connection is captured in `second` and `x` is the
            // map the DAO fills with related rows.
            val connection = second as DbConnection
            val map = x as MultiValueMap
            dao.fetchRelations(connection, map)
            Unit
        }
        24 -> {
            // Inserts a channel filter row through the filter insert adapter.
            val dao = first as ChannelFiltersDao
            val entity = second as ChannelFilterEntity
            dao.filterInsertAdapter.insert(x as DbConnection, entity)
            Unit
        }
        23 -> {
            // Inserts a cross-reference row linking a channel filter and a channel.
            val dao = first as ChannelFiltersDao
            val crossRef = second as ChannelFilterCrossRef
            dao.crossRefInsertAdapter.insert(x as DbConnection, crossRef)
            Unit
        }
        22 -> {
            // Inserts a key-value row through the key-value DAO's insert adapter.
            val dao = first as KeyValueDao
            val entity = second as KeyValueEntity
            dao.insertAdapter.insert(x as DbConnection, entity)
            Unit
        }
        21 -> {
            val width = first as IntValue
            val height = second as IntValue
            val node = x as MeasuredNode
            // The size is packed as width in the high and height in the low 32 bits
            val bits = node.packedSize()
            width.setIntValue((bits shr 32).toInt())
            height.setIntValue((bits and 0xFFFFFFFFL).toInt())
            Unit
        }
        19 -> resolveFont(x)
        20 -> updateTypefaceCache(x)
        18 -> {
            // Marks the recomposition loop as shut down. Both the stored close cause and the state
            // change happen under the loop's lock, so they are updated together.
            val loop = first as RecompositionLoop
            val cause = second as Throwable?
            val error = x as Throwable?
            synchronized(loop.lock) {
                val closeCause: Throwable?
                if (cause != null) {
                    if (error != null) {
                        // The later error is attached to the original cause as suppressed unless
                        // it is a cancellation. When there is no original cause, the close cause
                        // stays null even if an error is passed.
                        val suppressed = if (error is CancellationException) null else error
                        if (suppressed != null) {
                            cause.addSuppressed(suppressed)
                        }
                    }
                    closeCause = cause
                } else {
                    closeCause = null
                }
                loop.closeCause = closeCause
                val stateFlow = loop.stateFlow
                stateFlow.updateState(null, ComposerState.ShutDown)
            }
            Unit
        }
        17 -> {
            // Records the value first and then forwards it to the sink, if one was captured.
            val recorder = first as ValueRecorder
            val sink = second as ValueSink?
            recorder.record(x)
            sink?.onValue(x)
            Unit
        }
        16 -> {
            // Stores the action task before launching the two jobs. Only the vote continuation
            // receives the auth context. The order of the launch calls does not fix the order in
            // which the jobs finish.
            val viewModel = first as TrackViewModel
            val task = second as ActionTask
            val authContext = x as AuthContext
            viewModel.actionTask = task
            JobLauncher.launch(S_2.g(viewModel), null, null, TrackLoadContinuation(viewModel, null), 3)
            JobLauncher.launch(S_2.g(viewModel), null, null, TrackVoteContinuation(viewModel, authContext, null), 3)
            Unit
        }
        15 -> {
            // Adds one grid interval covering all the items. Keys come from the item list, and
            // each cell's content comes from the composable that wraps the items and the per-item
            // callback.
            val items = first as List<*>
            val onItem = second as Function1<*, *>
            val scope = x as GridScope
            val size = items.size
            val keyLambda = ItemKeyLambda(1, items)
            val contentLambda = ItemContentLambda(items, onItem, 2)
            val composable = ComposableBlock(contentLambda, true, -1942245546)
            scope.intervals.addInterval(size, GridInterval(null, GridScope.defaultSpan, keyLambda, composable))
            Unit
        }
        14 -> {
            // Stores the schedule arguments, then restores "selectedDate" from the saved state. A
            // value held in that key's flow takes precedence over the plain stored value.
            val viewModel = first as RenleRexViewModel
            val arguments = second as ScheduleArguments
            viewModel.arguments = arguments

            val store = viewModel.savedState.b
            val values = store.values as LinkedHashMap<String, Any?>
            val flows = store.flows as LinkedHashMap<String, Any?>
            var value: Any?
            try {
                val flow = flows["selectedDate"] as MutableValueFlow?
                if (flow != null) {
                    value = (flow as ValueFlowImpl).value
                    if (value == null) {
                        value = values["selectedDate"]
                    }
                } else {
                    value = values["selectedDate"]
                }
            } catch (e: ClassCastException) {
                values.remove("selectedDate")
                (store.providers as LinkedHashMap<String, Any?>).remove("selectedDate")
                flows.remove("selectedDate")
                value = null
            }
            val restored = value as String?
            val time: LocalDateTime?
            if (restored != null) {
                viewModel.logger.log("Restoring previously selected date: " + restored)
                // DateTime.parse reads the string as an ISO date-time. Conversion to local time
                // drops the zone.
                time = DateTime.parse(restored).toLocalDateTime()
            } else {
                time = null
            }
            // Called with null when nothing was stored, so a date is selected on every call.
            viewModel.selectDate(time)

            JobLauncher.launch(S_2.g(viewModel), null, null, UpdateDataIfNeededLambda(viewModel, null), 3)
            viewModel.onPlayerStatusUpdateUseCase.register(viewModel.playerStatusListener)
            // Any earlier followed-shows job is cancelled before a new one starts, so repeated
            // calls leave a single observer.
            viewModel.followedShowsJob?.cancel(null)
            viewModel.followedShowsJob = JobLauncher.launch(S_2.g(viewModel), null, null, ObserveFollowedShowsLambda(viewModel, null), 3)
            Unit
        }
        13 -> {
            // Launches a job that applies the item actions to the event, on the captured scope.
            val scope = first as TaskScope
            val actions = second as ItemActions
            val event = x as ItemEvent
            JobLauncher.launch(scope, null, null, ItemEventJob(actions, event, null), 3)
            Unit
        }
        12 -> {
            // Publishes the owner and the new layout info as one snapshot by replacing the
            // holder's state value.
            val holder = first as StateHolder
            val owner = second as LayoutOwner
            val info = x as LayoutInfo
            val snapshot = LayoutSnapshot(owner, info)
            (holder.state as MutableValue).value = snapshot
            Unit
        }
        11 -> {
            val action = first as Function0<*>
            val shouldClose = second as Function0<*>?
            val handle = x as DismissHandle
            // The action always runs first. The handle then closes unless `shouldClose` is present
            // and returns false, so a null `shouldClose` always closes it.
            action.invoke()
            if (if (shouldClose != null) shouldClose.invoke() as Boolean else true) {
                handle.close()
            }
            Unit
        }
        10 -> {
            val binding = first as QualitySettingsViewBinding
            val fragment = second as QualitySettingsSelectorFragment
            val state = x as QualitySettingsState?
            binding.progressLayout.visibility = View.GONE
            binding.qualitySettingsListView.visibility = View.VISIBLE
            val settingsState = state!!
            val adapter = fragment.adapter
            // The selected item and the items are set before refresh, so the adapter redraws with
            // both.
            adapter.selectedItem = settingsState.selectedItem
            adapter.items = settingsState.items
            adapter.refresh()
            Unit
        }
        9 -> {
            val adapter = first as QualitySettingsAdapter
            val setting = second as QualitySetting
            (adapter.onItemSelected as SelectionCallback).invoke(setting)
            Unit
        }
        8 -> {
            val repository = first as ChannelFiltersRepository
            val refresher = second as ChannelFiltersRefresher
            val setup = x as RefreshSetup
            // The repository is registered by name before its refresh condition is set. The
            // refresh job runs when the condition for a check on app activation holds.
            setup.register(repository, "channelFiltersRepository")
            setup.onCondition(
                setup.condition(repository, RefreshStrategy.CHECKING_ON_APP_ACTIVATION),
                ChannelFiltersRefreshJob(refresher, repository, null)
            )
            Unit
        }
        7 -> {
            // Tracks the span covered by successive regex matches. `startRef` is set only on the
            // first match, where it is still -1. `endRef` moves to the exclusive end of each
            // match, so matches at 3..5 and 10..11 leave start 3 and end 12.
            val startRef = first as Ref.IntRef
            val endRef = second as Ref.IntRef
            val result = x as MatchResult
            if (startRef.element == -1) {
                startRef.element = result.range.first
            }
            endRef.element = result.range.last + 1
            ""
        }
        6 -> {
            val viewModel = first as QualitySettingsViewModel
            val callback = second as AuthCallback
            val authContext = x as AuthContext
            // Launches the settings load, then passes the auth context on to the wrapped callback.
            JobLauncher.launch(S_2.g(viewModel), null, null, QualitySettingsLoadJob(viewModel, null), 3)
            callback.invoke(authContext)
            Unit
        }
        5 -> {
            val reference = first as ConstraintRef
            val endReference = second as ConstraintRef
            val block = x as ConstraintBlock
            // Links the block's start to the reference's start, its top to the reference's lower
            // anchor, its bottom to the parent's bottom, and its end to the start of
            // `endReference`.
            AnchorLinks.linkWithMargin(block.startAnchor, reference.startAnchor, 0.0f, 6)
            AnchorLinks.linkAnchors(block.topAnchor, reference.lowerAnchor, 10)
            AnchorLinks.linkAnchorsMasked(block.bottomAnchor, block.parent.bottomAnchor, 4, 4)
            AnchorLinks.linkWithMargin(block.endAnchor, endReference.startAnchor, 0.0f, 6)

            // Store the "spread" size in the delegate and write it to the constraint container
            val spec = SizeSpec("spread")
            val delegate = block.widthDelegate
            val property = ConstraintBlock.properties[0]
            delegate.current = spec
            val container = (delegate.owner as ConstraintBlock).container
            val name = property.name
            val value = spec.value
            val max = spec.max
            val min = spec.min
            val element: Element
            // Without min or max keywords, the width is written as the plain value. Otherwise it
            // becomes an object holding "value" plus whichever of "min" and "max" are set.
            if (min.keyword == null && max.keyword == null) {
                element = value.toElement()
            } else {
                val bounded: ContainerElement = ObjectElement(CharArray(0))
                if (min.keyword != null) {
                    bounded.put("min", min.toElement())
                }
                if (max.keyword != null) {
                    bounded.put("max", max.toElement())
                }
                bounded.put("value", value.toElement())
                element = bounded
            }
            container.put(name, element)
            Unit
        }
        4 -> {
            val dispatcher = first as HandlerDispatcher
            val runnable = second as PendingRunnable
            // Removes any posts of this runnable that have not yet run. A run that has already
            // started is not affected.
            dispatcher.handler.removeCallbacks(runnable)
            Unit
        }
        3 -> {
            val binding = first as PlaylistEndDialogBinding
            val dialog = second as PlaylistEndDialog
            // Loads the playlist artwork at the dimension read from resources, with a placeholder.
            // A null playlist throws at the `!!`.
            val playlist = x as Playlist?
            val artworkImageView = binding.artworkImageView
            val size: Int? = dialog.resources.getDimensionPixelSize(2131166593)
            val placeholder: Int? = 2131231600
            ImageLoading.loadImage(artworkImageView, size, placeholder, playlist!!, ImageQuality.DEFAULT)
            Unit
        }
        2 -> {
            val viewModel = first as PremiumViewModel
            val destination = second as PurchaseDestination
            val authContext = x as AuthContext
            // Launches the premium page-visit action with the auth context and the purchase
            // destination.
            JobLauncher.launch(S_2.g(viewModel), null, null, PremiumPageVisitAction(viewModel, authContext, destination, null), 3)
            Unit
        }
        1 -> {
            val binding = first as FollowedPlaylistsBinding
            val fragment = second as FollowedPlaylistsFragment
            val state = x as PlaylistsState
            val playlistsList = binding.playlistsList
            val container = binding.container
            val label = binding.collapsedPremiumBannerLabel
            val loaded = state is PlaylistsLoaded
            // The list is visible only for the loaded state. Any state other than empty or loaded
            // only hides the list.
            playlistsList.visibility = if (loaded) View.VISIBLE else View.GONE
            if (state is PlaylistsEmpty) {
                // The view is detached from any current parent first, since Android throws when
                // adding a view that already has one.
                ViewUtils.removeFromParent(fragment.emptyFollowedPlaylistView)
                container.addView(fragment.emptyFollowedPlaylistView)
                ViewUtils.removeFromParent(label)
            } else if (loaded) {
                ViewUtils.removeFromParent(fragment.emptyFollowedPlaylistView)
                ViewUtils.removeFromParent(label)
                // Re-adding the label after removing it places it as the container's last child.
                container.addView(label)
            }
            Unit
        }
        0 -> {
            val tracker = first as StickyViewTracker
            val fragment = second as PremiumUpsellFragment
            val showUpsell = x as Boolean
            // Showing the upsell makes the expanded banner the sticky view. Otherwise the
            // collapsed label is used.
            val target: View = if (showUpsell) {
                fragment.premiumUpsellStickyViewWrapper.expandedView as PremiumBannerView
            } else {
                fragment.premiumUpsellStickyViewWrapper.collapsedLabel as TextView
            }
            tracker.stickyView = target
            // The sticky view is shown only when the upsell is hidden and the tracker holds more
            // than one item.
            fragment.premiumUpsellStickyViewWrapper.setStickyVisible(!showUpsell && tracker.items.size > 1)
            Unit
        }
        else -> {
            // Inserts a context row. Every kind not matched above ends up here.
            val dao = first as ContextDao
            val entity = second as ContextEntity
            dao.insertAdapter.insert(x as DbConnection, entity)
            Unit
        }
    }
}
