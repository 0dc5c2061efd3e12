/*
 * Packs many unrelated zero-argument callbacks into one class: the constructor stores a target and
 * an integer selector, and invoke casts the target to the type that selector expects before
 * running the matching branch. The branches cover marquee sizing, config refresh, resetting
 * scheduled work, saved-state handle lookup, navigation controller setup for a NavHostFragment,
 * input services and text-node invalidation. Branches share no state; each reads only the two
 * fields. A target of the wrong type for its selector fails with ClassCastException, and any
 * selector other than 0 to 28, negatives included, falls to the final else branch.
 */
package app.callbacks

import actions.RemoteActions
import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.os.Build
import android.util.Log
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.navigation.fragment.NavHostFragment
import browse.BrowseFragment
import browse.BrowseNavigation
import bundles.BundleReader
import channels.ChannelResults
import channels.EventChannel
import com.obrezo.app.ui.premium.PremiumFragment
import com.obrezo.app.ui.settings.MyAccountFragment
import compat.PendingIntents
import containers.EntryDeque
import content.ContentSource
import drawing.DrawSource
import geometry.Bounds
import gestures.GestureEvent
import gestures.GestureState
import input.ConnectionHost
import input.InputMethodHost
import jobs.JobSchedulers
import jobs.SystemJobs
import modifiers.ModifierNode
import nav.BackStackEntry
import nav.DeepLinkPattern
import nav.DirectionAction
import nav.HostController
import nav.PendingAction
import nav.SavedEntryState
import navfragments.ChildDialogNavigator
import navfragments.ChildFragmentNavigator
import navmodels.ControllerViewModels
import navstate.HandleViewModel
import nodes.NodeUtils
import owners.OwnerSource
import owners.OwnerThunk
import pager.PageOffset
import pager.PagerHost
import providers.StateProviderThunk
import resources.ClosableResource
import resources.ResourceHolder
import routing.AccountRouter
import routing.PremiumRouter
import storage.StateRegistry
import support.Checks
import tabs.TabsViewModel
import targets.TargetNode
import tasks.TaskRunner
import text.TextFieldNode
import text.TextNode
import units.PackedSize
import units.SizeSource
import viewmodels.ProviderFactory
import work.SchedulerDispatch
import work.WorkManagerCore
import work.WorkTask

/** Runs one of several small callbacks, chosen by [selector], against [target]. */
class DispatchingThunk(
    @JvmField val target: Any?,
    @JvmField val selector: Int,
) : () -> Any? {

    /**
     * The result type depends on the selector: many branches return Unit because they run only for
     * their effects, while others return a value the caller must cast.
     */
    override fun invoke(): Any? {
        return when (selector) {
            0 -> {
                val node = target as MarqueeNode
                // A null result means the content fits and there is nothing to scroll. Otherwise
                // the target is content width plus spacing: for example, content 500 px with
                // spacing 40 px gives 540f.
                if (node.contentWidth() <= node.containerWidth()) {
                    null
                } else {
                    // Reading the spacing records it as a dependency of this value.
                    node.spacingState.value
                    val width = node.contentWidth()
                    (node.spacingPx() + width).toFloat()
                }
            }

            1 -> {
                val node = target as ConfigNode
                // The config and the effect are always updated together. A null lookup clears
                // both, so an old effect never outlives its config.
                val config = NodeUtils.currentValueOf(node, ConfigLocals.LOCAL_CONFIG) as NodeConfig?
                node.config = config
                node.effect = if (config != null) {
                    ConfiguredEffect(config.context, config.density, config.color, config.padding)
                } else {
                    null
                }
                Unit
            }

            // Takes whatever the channel can give without waiting and passes that result through
            // valueOrNull, so the caller gets either an event or null.
            2 -> ChannelResults.valueOrNull((target as EventChannel).receiveNow()) as GestureEvent?

            3 -> {
                TaskRunner.run(target as WorkTask)
                Unit
            }

            4 -> {
                val manager = target as WorkManagerCore
                val database = manager.database
                val context = manager.context
                // On API 34 and later, every job from JobSchedulers.forContext(context) is
                // cancelled first; older releases skip straight to the system scheduler.
                if (Build.VERSION.SDK_INT >= 34) {
                    JobSchedulers.forContext(context).cancelAll()
                }
                val scheduler = context.getSystemService("jobscheduler") as JobScheduler?
                val jobs = SystemJobs.pendingJobs(context, scheduler)
                // A null or empty pending list cancels nothing; otherwise each job is cancelled by
                // its id on the same scheduler it was read from.
                if (jobs != null && !jobs.isEmpty()) {
                    for (job in jobs) {
                        SystemJobs.cancelJob(scheduler, (job as JobInfo).id)
                    }
                }
                val workSpecs = database.E()
                val db = workSpecs.db
                // The reset update runs inside a transaction. endTx runs whether or not the update
                // threw, so a failure leaves the transaction unmarked. The outer finally releases
                // the compiled statement even if beginTx or endTx throws.
                db.assertNotSuspending()
                val statement = workSpecs.resetStatement
                val compiled = statement.acquire()
                try {
                    db.beginTx()
                    try {
                        compiled.executeUpdateDelete()
                        db.markTxSuccessful()
                    } finally {
                        db.endTx()
                    }
                } finally {
                    statement.release(compiled)
                }
                // Rescheduling comes only after the reset has committed, so the schedulers start
                // from the reset state.
                SchedulerDispatch.schedule(manager.configuration, database, manager.schedulers)
                Unit
            }

            5 -> {
                val node = (target as androidx.compose.foundation.lazy.layout.c_2).j_2
                // Draw is invalidated only when a node is present; a null node makes this branch
                // do nothing.
                if (node != null) {
                    NodeUtils.invalidateDraw(node)
                }
                Unit
            }

            // Returns a new OwnerThunk with selector 0 without running it, leaving the moment of
            // evaluation to the caller.
            6 -> OwnerThunk(target as OwnerSource, 0)

            // Reads the third element. A list with fewer than three items throws
            // IndexOutOfBoundsException, and a null or non-Int element fails the cast.
            7 -> (target as List<*>)[2] as Int

            // Selectors 8, 9 and 14 hand back the target itself; 8 and 9 first check its type
            // through the cast.
            8 -> target as ContentSource

            9 -> target as DrawSource

            10 -> PageOffset(target as GestureState, 0.0f)

            11 -> (target as PagerHost).current()

            // size() is read once for each call and packed into a new PackedSize.
            12 -> PackedSize((target as SizeSource).size())

            13 -> {
                val entryImpl = (target as BackStackEntry).impl
                // The handle is available only between creation and destruction of the entry. Both
                // checks run before any provider or view model is touched, so a call that is too
                // early or too late throws IllegalStateException and creates nothing.
                if (!entryImpl.isCreated) {
                    throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
                }
                if ((entryImpl.lifecycle as androidx.lifecycle.x_2).d == androidx.lifecycle.o_2.DESTROYED) {
                    throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
                }
                // The provider combines the entry with the value of its default factory. The model
                // is then fetched from the provider's store under the default-key prefix followed
                // by the class name, and the branch returns that model's handle.
                val provider = ProviderFactory.create(
                    entryImpl.entry as BackStackEntry,
                    entryImpl.defaultFactory.value as androidx.lifecycle.a0_2,
                )
                val modelClass = kotlin.jvm.internal.C_2.a(HandleViewModel::class.java)
                val store = provider.a as com.google.firebase.messaging.s_2
                // A class with no name, such as a local or anonymous class, is rejected before any
                // lookup.
                val name = modelClass.b()
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                (store.k(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name) as HandleViewModel).handle
            }

            14 -> target

            // Selector 15 acquires a resource and selector 16 closes one; each call does exactly
            // one of the two.
            15 -> (target as ResourceHolder).acquire()

            16 -> {
                (target as ClosableResource).close()
                Unit
            }

            17 -> {
                val intent = RemoteActions.actionIntent(target as RemoteAction)
                // On API 34 and later the intent is sent with basic ActivityOptions passed through
                // allowBackgroundStart, and a CanceledException is logged, not thrown. Before API
                // 34, send() is called bare, so a cancelled intent's CanceledException reaches the
                // caller.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        PendingIntents.sendWithOptions(
                            intent,
                            PendingIntents.allowBackgroundStart(ActivityOptions.makeBasic()).toBundle(),
                        )
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: $intent error: $e")
                    }
                } else {
                    intent.send()
                }
                Unit
            }

            18 -> {
                // Creates and wires a navigation controller for this fragment. The fragment must
                // already be attached, because its context is needed before anything else.
                val fragment = target as NavHostFragment
                val context = fragment.context
                    ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
                val controller = HostController(context)
                val impl = controller.impl
                val observer = impl.lifecycleObserver
                val navigators = impl.navigators
                // Observer registration changes only when the lifecycle owner is not already this
                // fragment.
                if (fragment != impl.lifecycleOwner) {
                    impl.lifecycleOwner?.j()?.f(observer)
                    impl.lifecycleOwner = fragment
                    fragment.o0.a(observer)
                }
                val viewModelStore = fragment.viewModelStore
                // The view-model store may change only while the back queue is empty. Once entries
                // exist, a different store throws instead of being swapped in.
                if (impl.viewModel != ControllerViewModels.forStore(viewModelStore)) {
                    if (!impl.backQueue.isEmpty()) {
                        throw IllegalStateException("ViewModelStore should be set before setGraph call")
                    }
                    impl.viewModel = ControllerViewModels.forStore(viewModelStore)
                }
                // The dialog navigator is added before the fragment navigator, and both share the
                // fragment's child fragment manager.
                navigators.addNavigator(ChildDialogNavigator(fragment.requireContext(), fragment.childFragmentManager))
                val dialogContext = fragment.requireContext()
                val childManager = fragment.childFragmentManager
                val containerId = fragment.U
                // A container id of 0 or -1 counts as unset and is replaced by the fixed resource
                // id; any other value is used as is.
                val hostId = if (containerId == 0 || containerId == -1) 2131362753 else containerId
                navigators.addNavigator(ChildFragmentNavigator(dialogContext, childManager, hostId))

                // Restore the controller state saved with the fragment.
                val state = (fragment.s0.registry as StateRegistry)
                    .consumeRestored("android-support-nav:fragment:navControllerState")
                // Restoration runs only when saved state exists. Each section is optional: a
                // missing navigator-state or back-stack key leaves that field null.
                if (state != null) {
                    // The class loader is set before any nested bundle is read, so parcelable
                    // contents unmarshal with the app's classes.
                    state.setClassLoader(context.classLoader)
                    val backStackStates = impl.backStackStates
                    impl.navigatorState = if (state.containsKey("android-support-nav:controller:navigatorState")) {
                        BundleReader.requireBundle(state, "android-support-nav:controller:navigatorState")
                    } else {
                        null
                    }
                    impl.backStackToRestore = if (state.containsKey("android-support-nav:controller:backStack")) {
                        BundleReader.requireBundleList(state, "android-support-nav:controller:backStack").toTypedArray()
                    } else {
                        null
                    }
                    // Saved back-stack states are cleared before they are refilled, even if the
                    // saved state holds none.
                    backStackStates.clear()
                    if (state.containsKey("android-support-nav:controller:backStackDestIds")) {
                        // Destination ids are paired with string ids by position, and an empty
                        // string id is stored as null. For example, destIds [5, 7] with ids ["a",
                        // ""] map 5 to "a" and 7 to null. ids must be at least as long as destIds,
                        // or indexing throws.
                        if (state.containsKey("android-support-nav:controller:backStackIds")) {
                            val destIds = state.getIntArray("android-support-nav:controller:backStackDestIds")
                                ?: Checks.missingKey("android-support-nav:controller:backStackDestIds")
                            val ids = state.getStringArrayList("android-support-nav:controller:backStackIds")
                                ?: Checks.missingKey("android-support-nav:controller:backStackIds")
                            var index = 0
                            for (destId in destIds) {
                                impl.backStackMap.put(destId, if (ids[index] != "") ids[index] else null)
                                index++
                            }
                        }
                    }
                    if (state.containsKey("android-support-nav:controller:backStackStates")) {
                        val stateIds = state.getStringArrayList("android-support-nav:controller:backStackStates")
                            ?: Checks.missingKey("android-support-nav:controller:backStackStates")
                        for (id in stateIds) {
                            // Each listed id is restored only if its own keyed list exists; other
                            // ids are skipped. Saved entries are appended in order, so each deque
                            // keeps the saved sequence.
                            if (BundleReader.contains(state, "android-support-nav:controller:backStackStates:" + id)) {
                                val saved = BundleReader.requireBundleList(
                                    state,
                                    "android-support-nav:controller:backStackStates:" + id,
                                )
                                val deque = EntryDeque<SavedEntryState>(saved.size)
                                for (bundle in saved) {
                                    deque.addLast(SavedEntryState(bundle))
                                }
                                backStackStates.put(id, deque)
                            }
                        }
                    }
                    val handled = state.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                    // A missing key reads as false with one default and true with the other.
                    val restored: Boolean? =
                        if (!handled && state.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                            null
                        } else {
                            handled
                        }
                    // A null result, meaning the key was absent, is stored as false.
                    controller.deepLinkHandled = restored ?: false
                }
                (fragment.s0.registry as StateRegistry)
                    .registerProvider("android-support-nav:fragment:navControllerState", StateProviderThunk(controller, 3))
                // Each saved-state key is consumed before its provider is registered.
                // StateProviderThunk wraps the controller with selector 3 and the fragment with
                // selector 4.
                val graphState = (fragment.s0.registry as StateRegistry)
                    .consumeRestored("android-support-nav:fragment:graphId")
                // When present, the restored graph id is written before the read at 368, so it
                // takes precedence over the arguments.
                if (graphState != null) {
                    fragment.A0 = graphState.getInt("android-support-nav:fragment:graphId")
                }
                (fragment.s0.registry as StateRegistry)
                    .registerProvider("android-support-nav:fragment:graphId", StateProviderThunk(fragment, 4))
                val graphId = fragment.A0
                val inflater = controller.inflaterLazy
                // A non-zero stored graph id is inflated with no start arguments. Otherwise the
                // graph id and start-destination arguments come from args. When that id is also 0,
                // or args is null, no graph is set and the controller is still returned.
                if (graphId != 0) {
                    impl.setGraph(inflater.value.inflate(graphId), null)
                } else {
                    val args = fragment.i
                    val argGraphId = if (args != null) {
                        args.getInt("android-support-nav:fragment:graphId")
                    } else {
                        0
                    }
                    val startArgs = args?.getBundle("android-support-nav:fragment:startDestinationArgs")
                    if (argGraphId != 0) {
                        impl.setGraph(inflater.value.inflate(argGraphId), startArgs)
                    }
                }
                controller
            }

            19 -> {
                val node: ModifierNode = target as TargetNode
                // A detached node yields Bounds.NONE and is never measured.
                if (node.isAttached) Checks.boundsOf(node) else Bounds.NONE
            }

            20 -> {
                (target as PendingAction).invoke()
                Unit
            }

            21 -> DeepLinkPattern(target as String, null, null)

            22 -> {
                val navigation = ((target as BrowseFragment).viewModelLazy.value as TabsViewModel)
                    .navigation() as BrowseNavigation
                // Moves the browse pager back to its first page, with smooth scrolling turned on.
                navigation.pager.setCurrentItem(0, true)
                Unit
            }

            23 -> {
                val fragment = target as PremiumFragment
                val router = fragment.viewModel().navigation() as PremiumRouter
                // Navigates through the router's own controller with a fixed action id.
                router.navigate(router.controller, DirectionAction(2131361941))
                Unit
            }

            // Looks up the input method service from the context of the host's view.
            24 -> ((target as InputMethodHost).view as View).context
                .getSystemService("input_method") as InputMethodManager

            // Passing false creates the connection as a non-full editor.
            25 -> BaseInputConnection((target as ConnectionHost).view, false)

            // Selectors 26 and 27 do the same thing for text fields and text nodes. Dropping the
            // cached layout and invalidating semantics, measurement and draw makes the next pass
            // rebuild the layout; both return true.
            26 -> {
                val node = target as TextFieldNode
                node.cachedLayout = null
                NodeUtils.invalidateSemantics(node)
                NodeUtils.invalidateMeasurement(node)
                NodeUtils.invalidateDraw(node)
                true
            }

            27 -> {
                val node = target as TextNode
                node.cachedLayout = null
                NodeUtils.invalidateSemantics(node)
                NodeUtils.invalidateMeasurement(node)
                NodeUtils.invalidateDraw(node)
                true
            }

            28 -> {
                val fragment = target as MyAccountFragment
                // Navigates through the router's own controller to a fixed destination id.
                val router = fragment.viewModel().navigation() as AccountRouter
                router.navigate(router.controller, 2131361925)
                Unit
            }

            else -> androidx.lifecycle.S_2.f(target as androidx.lifecycle.d0_2)
        }
    }
}
