/*
 * Runs one of many small callbacks on a captured object, chosen by the integer kind that is fixed
 * at construction along with that object. Kinds 0 through 28 each have their own branch, and any
 * other value falls to the last branch. Each branch casts the captured object and the single
 * argument to the types it expects, so a mismatch throws ClassCastException. Branches return Unit
 * for side effects, a Boolean for the key and id matchers, or a computed value such as a copied
 * state, a description string or a builder result. The only state is the pair of fields, so one
 * instance can be invoked repeatedly.
 */
package app.ui.actions2

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import bindings.ScheduleHeaderBinding
import cards.CardItem
import cards.KeyedCardItem
import catalog.CatalogItem
import catalog.StyleFilter
import com.obrezo.app.ui.showBrowsing.scheduled.RenleRexFilterParcelable
import com.obrezo.app.ui.showBrowsing.scheduled.createFilterParcelable
import contexts.IdContext
import contexts.ItemContext
import contexts.KeyContext
import database.DatabaseConfig
import database.DatabaseHolder
import database.OpenHelperFactory
import filters.FilterGroupState
import filters.FilterRow
import filters.FilterSource
import filters.IndexedItem
import filters.KeyedFilterRow
import fonts.FamilyResolver
import fonts.ResolveRequest
import graphics.LayerScope
import handlers.JobCompletionCallback
import input.CommitTextEdit
import input.ComposingTextEdit
import input.CursorEdit
import input.DeleteAllEdit
import input.DeletionEdit
import input.FinishComposingEdit
import input.RegionEdit
import input.SelectionEdit
import input.TextEdit
import items.GroupItem
import items.IdGroupItem
import items.KeyedListItem
import items.ListItem
import media.MediaCollection
import media.MediaItem
import navigation.navigateTo
import navigators.StyleNavigator
import playback.PlaybackSession
import runtime.CompositionDriver
import runtime.DriverState
import runtime.FloatState
import runtime.NumberState
import runtime.SnapshotValueState
import runtime.ValueRecorder
import saveable.StateRegistry
import renlerex.RenleRexArgs
import sharing.ShareInfoBuilder
import showfilters.StyleShowFilter
import shows.ShowItem
import snapshots.TrackedRecord
import sqlite.SqlDatabase
import stylechannels.StyleChannelsArgs
import styledetail.StyleDetailArgs
import styles.StylesLoadFailed
import styles.StylesLoadState
import styles.StylesViewModel
import app.styles.StylesFragment
import sync.Releasable
import toggles.ToggleRow
import tracking.ObjectSet
import java.io.Serializable
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException

/**
 * Function object that runs one of several small callbacks, chosen by [kind], on [captured].
 */
class FindChannelByKeyContinuation : (Any?) -> Any? {
    val kind: Int
    val captured: Any?

    constructor(kind: Int, captured: Any?, extra: Any?) {
        this.kind = kind
        this.captured = captured
    }

    /**
     * Always selects kind 10, whose branch turns the captured list into indexed entries.
     */
    constructor(source: FilterSource, items: List<*>) {
        kind = 10
        captured = items
    }

    constructor(captured: Any?, kind: Int) {
        this.kind = kind
        this.captured = captured
    }

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                val state = captured as SliderState
                val layerScope = o as LayerScope
                // The lower 32 bits of the packed size hold the height.
                layerScope.setTranslationY(state.position.floatValue() - Float.fromBits((layerScope.size and 0xffffffffL).toInt()))
                Unit
            }
            1 -> {
                // Swaps the loading view for the date pager and hands it the received list.
                val binding = captured as ScheduleHeaderBinding
                @Suppress("UNCHECKED_CAST")
                val dates = o as List<Nothing>
                val loadingRelativeLayout = binding.loadingRelativeLayout
                loadingRelativeLayout.visibility = View.GONE
                val datePagerView = binding.datePagerView
                datePagerView.visibility = View.VISIBLE
                datePagerView.setDates(dates)
                Unit
            }
            2 -> {
                // Forwards the toggle's new checked value to the row's own listener.
                val row = captured as ToggleRow
                val checked = o as Boolean
                row.onCheckedChange.invoke(checked)
                Unit
            }
            3 -> {
                val releasable = captured as Releasable
                releasable.release(null)
                Unit
            }
            4 -> {
                // Only a failed load gives feedback, a long toast plus a log line, and every other
                // load state is ignored.
                val fragment = captured as StylesFragment
                if ((o as StylesLoadState) is StylesLoadFailed) {
                    Toast.makeText(fragment.requireContext(), fragment.resources.getString(2132017412), Toast.LENGTH_LONG).show()
                    fragment.logger.log("Failed to load styles, trying again")
                }
                Unit
            }
            5 -> {
                // Navigates by the navigator's variant: variant 0 passes key and name, variant 2
                // passes only the name, and any other variant passes a filter built from the key
                // plus the name. When the filter has no name, the key is used as the display name.
                val viewModel = captured as StylesViewModel
                val filter = o as StyleFilter
                val key = filter.key
                val name = filter.name ?: key
                val navigator = viewModel.navigation as StyleNavigator
                when (navigator.variant) {
                    0 -> {
                        val controller = navigator.navController
                        StyleDetailArgs(key, name)
                        val bundle = Bundle()
                        bundle.putString("styleKey", key)
                        bundle.putString("styleName", name)
                        navigator.navigateTo(controller, 2131361870, bundle)
                    }
                    2 -> {
                        val controller = navigator.navController
                        StyleChannelsArgs(name)
                        val bundle = Bundle()
                        bundle.putString("styleName", name)
                        navigator.navigateTo(controller, 2131361914, bundle)
                    }
                    else -> {
                        val controller = navigator.navController
                        val parcelable = createFilterParcelable(StyleShowFilter(key))
                        RenleRexArgs(parcelable, name)
                        val bundle = Bundle()
                        // Puts the filter as a Parcelable when its class implements Parcelable,
                        // otherwise as a Serializable, and throws UnsupportedOperationException
                        // when it implements neither.
                        if (Parcelable::class.java.isAssignableFrom(RenleRexFilterParcelable::class.java)) {
                            bundle.putParcelable("filter", parcelable)
                        } else {
                            if (!Serializable::class.java.isAssignableFrom(RenleRexFilterParcelable::class.java)) {
                                throw UnsupportedOperationException(
                                    RenleRexFilterParcelable::class.java.name
                                        .plus(" must implement Parcelable or Serializable or must be an Enum.")
                                )
                            }
                            bundle.putSerializable("filter", parcelable as Serializable)
                        }
                        bundle.putString("styleName", name)
                        navigator.navigateTo(controller, 2131361954, bundle)
                    }
                }
                Unit
            }
            6 -> {
                // Kinds 6 to 9 are matchers. A non-KeyContext or non-IdContext argument gives null
                // on the left, so the result is true only when the item's own key or id is also
                // null. The cast of the captured item throws if it is not the keyed or id-bearing
                // subtype.
                val item = captured as ListItem
                val ctx = o as ItemContext
                val keyContext = ctx as? KeyContext
                keyContext?.key == (item as KeyedListItem).key
            }
            7 -> {
                val item = captured as GroupItem
                val ctx = o as ItemContext
                val idContext = ctx as? IdContext
                idContext?.id == (item as IdGroupItem).id
            }
            8 -> {
                val card = captured as CardItem
                val ctx = o as ItemContext
                val keyContext = ctx as? KeyContext
                keyContext?.key == (card as KeyedCardItem).key
            }
            9 -> {
                val row = captured as FilterRow
                val ctx = o as ItemContext
                val keyContext = ctx as? KeyContext
                keyContext?.key == (row as KeyedFilterRow).key
            }
            10 -> {
                // Pairs each catalog id with its list position, so [id 7, id 3] becomes
                // [IndexedItem(7, 0), IndexedItem(3, 1)], and returns a copy of the group state
                // with those entries as its items.
                val items = captured as List<*>
                val member = o as FilterGroupState
                val ordered = items.mapIndexed { index, item -> IndexedItem((item as CatalogItem).id, index) }
                member.copy(items = ordered)
            }
            11 -> {
                // Sets the session phase to 3 and clears its attempt counter.
                val session = captured as PlaybackSession
                session.phase = 3
                session.attempts = 0
                Unit
            }
            12 -> {
                // Returns whatever the callable produces, and any exception it throws propagates
                // to the caller.
                val callable = captured as Callable<*>
                callable.call()
            }
            13 -> {
                val holder = captured as DatabaseHolder
                holder.database = o as SqlDatabase
                Unit
            }
            14 -> {
                // Returns the helper the factory builds from the given configuration.
                val factory = captured as OpenHelperFactory
                factory.create(o as DatabaseConfig)
            }
            15 -> {
                (captured as ValueRecorder).record(o)
                Unit
            }
            16 -> {
                val driver = captured as CompositionDriver
                // Wraps the job's completion cause, which may be null, in a CancellationException
                // so that later readers see both the shutdown and its origin.
                val cause = o as Throwable?
                val cancellation = CancellationException("Recomposer effect job completed")
                cancellation.initCause(cause)
                // Reading runnerJob and changing state under the driver's lock keeps the two
                // consistent for other code that takes the same lock.
                synchronized(driver.lock) {
                    val job = driver.runnerJob
                    // With a running job, the driver goes to ShuttingDown, the job is cancelled,
                    // pending work is dropped, and a JobCompletionCallback built with the driver
                    // and cause is registered for when the job ends. Without a job, the driver
                    // records the cancellation as its close cause and goes straight to ShutDown.
                    if (job != null) {
                        driver.state.value = DriverState.ShuttingDown
                        job.cancel(cancellation)
                        driver.pendingWork = null
                        job.invokeOnCompletion(JobCompletionCallback(18, driver, cause))
                    } else {
                        driver.closeCause = cancellation
                        driver.state.value = DriverState.ShutDown
                    }
                }
                Unit
            }
            17 -> {
                (captured as FloatState).setFloatValue(o as Float)
                Unit
            }
            18 -> {
                (captured as NumberState).setIntValue(o as Int)
                Unit
            }
            19 -> {
                (captured as NumberState).setLongValue(o as Long)
                Unit
            }
            20 -> {
                (captured as SnapshotValueState).setValue(o)
                Unit
            }
            21 -> {
                // TrackedRecord values get addFlags(4) before insertion, and every value is added
                // to the set.
                val set = captured as ObjectSet
                if (o is TrackedRecord) {
                    o.addFlags(4)
                }
                set.add(o)
                Unit
            }
            22 -> {
                val resolver = captured as FamilyResolver
                // Resolves a copy of the request whose first field is null, keeping weight, style,
                // synthesis and cacheKey, and returns the resolved value.
                val request = o as ResolveRequest
                resolver.resolve(ResolveRequest(null, request.weight, request.style, request.synthesis, request.cacheKey)).value
            }
            23 -> {
                val current = captured as TextEdit
                val command = o as TextEdit
                // The prefix is " > " only when the command is the very same instance as the
                // current one, by identity rather than equality, and three spaces otherwise, so
                // formatted lines stay aligned.
                val builder = StringBuilder(if (current === command) " > " else "   ")
                // Commit and composing commands report only the text length and cursor position,
                // not the text itself. Unrecognised commands report their simple class name, or a
                // placeholder for anonymous classes.
                val description = when (command) {
                    is CommitTextEdit ->
                        "CommitTextCommand(text.length=${command.content.text.length}, newCursorPosition=${command.newCursorPosition})"
                    is ComposingTextEdit ->
                        "SetComposingTextCommand(text.length=${command.content.text.length}, newCursorPosition=${command.newCursorPosition})"
                    is CursorEdit -> command.toString()
                    is SelectionEdit -> command.toString()
                    is RegionEdit -> command.toString()
                    is DeletionEdit -> command.toString()
                    is FinishComposingEdit -> "FinishComposingTextCommand()"
                    is DeleteAllEdit -> "DeleteAllCommand()"
                    else -> "Unknown EditCommand: ".plus(command::class.simpleName ?: "{anonymous EditCommand}")
                }
                builder.append(description).toString()
            }
            24 -> (captured as kotlin.text.f_2).c(o as Int)
            25 -> {
                // With no filter installed, every value is accepted.
                val filter = (captured as StateRegistry).valueFilter
                if (filter != null) filter.accepts(o) else true
            }
            26 -> {
                // Kinds 26 to 28 and the final branch each hand their captured item to the share
                // builder method for its type and return that method's result.
                val item = captured as CatalogItem
                val shareInfoBuilder = o as ShareInfoBuilder
                shareInfoBuilder.forCatalogItem(item)
            }
            27 -> {
                val show = captured as ShowItem
                val shareInfoBuilder = o as ShareInfoBuilder
                shareInfoBuilder.forShow(show)
            }
            28 -> {
                val mediaItem = captured as MediaItem
                val shareInfoBuilder = o as ShareInfoBuilder
                shareInfoBuilder.forMediaItem(mediaItem)
            }
            else -> {
                // Reached for any kind other than 0 through 28, which includes negative values.
                val collection = captured as MediaCollection
                val shareInfoBuilder = o as ShareInfoBuilder
                shareInfoBuilder.forMediaCollection(collection)
            }
        }
    }
}
