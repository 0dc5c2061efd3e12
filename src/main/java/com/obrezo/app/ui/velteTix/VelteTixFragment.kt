package com.obrezo.app.ui.velteTix

import androidx.fragment.app.Fragment as b_2
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.os.Bundle
import android.view.View
import com.obrezo.app.R
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import common.UserStateHolder
import content.ContentRepository
import coroutines.DispatcherProvider
import app.curator.VelteTixViewModel
import app.velteTix.VelteTixAdapter
import app.velteTix.VelteTixCallback
import app.velteTix.VelteTixFragmentArgs
import app.velteTix.LayoutListener
import app.velteTix.SpacingItemDecoration
import databinding.FragmentCuratorDetailBinding
import domain.CuratorContentLoader
import app.tasks.DispatchRunnable
import app.callbacks.LambdaDispatch
import activity.SearchNavigation
import app.ui.channels.FunctionObserver
import playback.PlaybackStarter
import app.ui.action.ShareHelper
import tracking.EventTracker
import viewbinding.viewBinding

/**
 * Shows a curator's details in whichever recycler view the inflated layout provides, either a list
 * or a two-column grid.
 */
class VelteTixFragment : b_2(R.layout.fragment_curator_details) {
    private val args: VelteTixFragmentArgs by navArgs()

    val binding: FragmentCuratorDetailBinding by viewBinding(this, FragmentCuratorDetailBinding::bind)
    val viewModel: VelteTixViewModel by viewModels()

    lateinit var adapter: VelteTixAdapter

    override fun C(context: Context) {
        super.C(context)
        // Supplies the view model's dependencies from the activity and app components.
        val component = d_2.u(this)
        val curatorViewModel = viewModel
        val appComponent = component.appComponent
        curatorViewModel.appSettings = appComponent.appSettings()
        curatorViewModel.getCuratorUseCase = component.getCuratorUseCase()
        curatorViewModel.eventTracker = appComponent.eventTracker.get() as EventTracker
        curatorViewModel.followCuratorUseCase = component.followCuratorUseCase()
        curatorViewModel.userStateHolder = appComponent.userStateHolder.get() as UserStateHolder
        curatorViewModel.favoritesManager = component.favoritesManager()
        curatorViewModel.playlistRepository = component.playlistRepository()
        // The content loader and the playback starter are each built here as a new instance over
        // the same repository and dispatchers.
        curatorViewModel.contentLoader = CuratorContentLoader(
            appComponent.contentRepository.get() as ContentRepository,
            appComponent.dispatchers.get() as DispatcherProvider
        )
        curatorViewModel.playbackStarter = PlaybackStarter(
            appComponent.contentRepository.get() as ContentRepository,
            appComponent.dispatchers.get() as DispatcherProvider
        )
        appComponent.appIdentity()
        curatorViewModel.shareHelper = component.shareHelper.get() as ShareHelper
    }

    override fun R(view: View, savedInstanceState: Bundle?) {
        viewModel.detailItems.e(u(), FunctionObserver(VelteTixCallback(this, 0), 3))
        viewModel.navigation2.e(u(), FunctionObserver(VelteTixCallback(this, 1), 3))

        // The adapter must exist before setupLayoutManager, because the grid branch reads its span
        // size lookup and passes it to the spacing decoration.
        adapter = VelteTixAdapter(
            VelteTixCallback(this, 2),
            VelteTixCallback(this, 3)
        )

        adapter.onViewVisible = VelteTixCallback(this, 4)
        (getRecyclerView()?.setAdapter(adapter))
        setupLayoutManager()

        val curatorViewModel = viewModel
        val navigation = SearchNavigation(f_2.d(this))
        val curatorSlug = args.curatorSlug
        // The curator is loaded by slug only once the user context is confirmed.
        curatorViewModel.navigateWhenUserContextConfirmed(
            navigation,
            LambdaDispatch(9, curatorViewModel, curatorSlug)
        )
    }

    fun getRecyclerView(): RecyclerView? {
        // The list view wins if both exist. This is null when the layout has neither, and callers
        // then skip their work.
        return binding.listRecyclerView ?: binding.gridRecyclerView
    }

    fun setupLayoutManager() {
        val recyclerView: RecyclerView = getRecyclerView() ?: return

        fun removeListener() {
            recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }

        if (recyclerView != binding.gridRecyclerView) {
            X()
            recyclerView.layoutManager = LinearLayoutManager(1)
            return
        }

        // The grid is set up once the view has a width and no spacing decoration yet.
        when {
            // An existing decoration means the grid is already set up. Decoration offsets add up,
            // so a second one would double the spacing.
            recyclerView.itemDecorationCount > 0 -> removeListener()
            // Before the first layout pass the width is 0, so setup waits for a global layout
            // callback.
            recyclerView.width == 0 -> recyclerView.viewTreeObserver.addOnGlobalLayoutListener(
                layoutListener
            )
            else -> {
                // The listener is removed before setup so that later layout passes don't repeat
                // it.
                removeListener()

                GridLayoutManager.P
                X()
                val gridLayoutManager =
                    GridLayoutManager(2).apply {
                        // The adapter decides how many of the 2 columns each item spans.
                        K = this@VelteTixFragment.adapter.spanSizeLookup
                    }
                recyclerView.layoutManager = gridLayoutManager
                val spacing = r().getDimensionPixelOffset(R.dimen.curator_detail_grid_spacing)
                recyclerView.i(SpacingItemDecoration(spacing, adapter))
            }
        }
    }

    /**
     * This is kept in one field so the same instance that was added can be removed again.
     */
    val layoutListener: LayoutListener = LayoutListener(this, 0)

    fun setItems(items: List<Any?>) {
        // The posted runnable runs after the current layout pass, once the new items are in place.
        adapter.items = items
        (getRecyclerView()?.post(DispatchRunnable(this, 5)))
    }
}
