/*
 * Fragment that hosts a Compose show list backed by a filter view model and a list view model. The
 * filter view model is scoped through a lazily resolved owner, and the list view model comes from
 * a lazily looked-up back-stack entry. C fills the filter view model's repositories and helpers. R
 * observes the view model's events, wires navigation and starts its filter and loading coroutines.
 * M and N remove and re-add the stored callback on the object W returns.
 */
package app.ui4

import activityhooks.ActivityCallback
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment as b_2
import androidx.lifecycle.S_2
import commonlambdas.FragmentFunction
import composelambdas.ComposableBlock
import composeviews.ComposeViews
import entrylambdas.EntryFunction
import entrylambdas.ObserverFunction
import factorylambdas.FactoryFunction
import fragmentlambdas.FragmentContentFunction
import fragmentlambdas.LazyOwnerFunction
import kotlinx.coroutines.launch
import mixshows.FilterCollectionTask
import mixshows.MixShowsFilterViewModel
import mixshows.MixShowsListViewModel
import mixshows.ShowLoadingTask
import navigation.NavigationAdapter
import ownerlambdas.OwnerFunction
import playback.PlaybackHelper
import uilambdas.FragmentEventFunction
import viewmodels.LazyViewModel

class ShowListFragment : b_2() {
    @JvmField
    val filterViewModel: LazyViewModel<MixShowsFilterViewModel>

    @JvmField
    val listViewModel: LazyViewModel<MixShowsListViewModel>

    @JvmField
    val lifecycleObserver: ActivityCallback

    init {
        // Each view model is built from its store, factory and extras producers
        val ownerProducer = OwnerFunction(this, 1)
        // NONE mode skips synchronisation, so the owner must be resolved on one thread. The store
        // and extras producers share this owner, so both see the same one.
        val owner = lazy(LazyThreadSafetyMode.NONE, OwnerFunction(ownerProducer, 2))
        val storeProducer = LazyOwnerFunction(owner, 20)
        val extrasProducer = LazyOwnerFunction(owner, 21)
        val factoryProducer = FactoryFunction(19, this, owner)
        filterViewModel = LazyViewModel(MixShowsFilterViewModel::class, storeProducer, factoryProducer, extrasProducer)
        // The list view model's store, extras and factory all come from one lazily resolved
        // back-stack entry, so they stay consistent.
        val backStackEntry = lazy(FragmentFunction(25, this))
        val entryStoreProducer = EntryFunction(backStackEntry, 12)
        val entryExtrasProducer = EntryFunction(backStackEntry, 13)
        val entryFactoryProducer = EntryFunction(backStackEntry, 14)
        listViewModel = LazyViewModel(MixShowsListViewModel::class, entryStoreProducer, entryFactoryProducer, entryExtrasProducer)
        lifecycleObserver = ActivityCallback(this, 3)
    }

    /**
     * Copies each dependency from the object u returns onto the filter view model. The playback
     * helper is built fresh around the provider's current service.
     */
    override fun C(context: Context) {
        super.C(context)
        val b = com.bumptech.glide.d_2.u(this)
        val q = requireFilterViewModel()
        q.showRepository = b.showRepository()
        q.channelRepository = b.channelRepository()
        val a1 = b.appComponent
        q.dispatchers = a1.dispatchers()
        q.userStatus = b.userStatus()
        q.playbackHelper = PlaybackHelper(a1.playbackServiceProvider.get())
        q.favoritesRepository = b.favoritesRepository()
        q.eventTracker = b.eventTracker()
    }

    override fun F(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val content = FragmentContentFunction(this, 11)
        return ComposeViews.create(this, ComposableBlock(content, true, -1484375264))
    }

    override fun M() {
        W().removeCallback(lifecycleObserver)
        d0 = true
    }

    override fun N() {
        d0 = true
        val activity = W()
        // Removing before adding keeps the callback registered at most once, even if N runs
        // repeatedly.
        activity.removeCallback(lifecycleObserver)
        activity.addCallback(lifecycleObserver)
    }

    override fun R(view: View, bundle: Bundle?) {
        requireFilterViewModel().events.e(u(), ObserverFunction(FragmentEventFunction(this, 25), 13))
        requireFilterViewModel().run {
            val a = NavigationAdapter(com.bumptech.glide.f_2.d(this@ShowListFragment), 2)
            navigation = a
            filterNavigation = a
            // Any earlier filter collection is cancelled before a new one starts, so repeated
            // calls leave a single collector.
            filterJob?.cancel(null)
            filterJob = S_2.g(this).launch(block = FilterCollectionTask(this, null))
        }
        requireFilterViewModel().run {
            refresh()
            S_2.g(this).launch(block = ShowLoadingTask(this, null))
        }
    }

    fun requireFilterViewModel(): MixShowsFilterViewModel = filterViewModel.value
}
