/*
 * Shows a curator's detail items in a RecyclerView that is a list or a two-column grid, depending
 * on which recycler view the inflated layout holds. onViewCreated observes items and navigation,
 * builds the adapter with VelteTixCallback handlers, installs it with a layout manager, then loads
 * the curator by slug inside the navigateWhenUserContextConfirmed block. For the grid,
 * setupLayoutManager waits for a layout pass that gives the view a width, then installs a
 * GridLayoutManager and a spacing decoration. setItems posts new items onto the recycler view.
 */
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
import androidx.navigation.fragment.findNavController
import android.view.ViewTreeObserver
import app.curator.VelteTixViewModel
import app.velteTix.VelteTixAdapter
import app.velteTix.VelteTixCallback
import app.velteTix.VelteTixFragmentArgs
import app.velteTix.SpacingItemDecoration
import com.obrezo.app.databinding.FragmentCuratorDetailsBinding as FragmentCuratorDetailBinding
import app.curator.ListRow
import app.curator.loadCurator
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import activity.SearchNavigation
import app.ui.channels.FunctionObserver
import viewbinding.viewBinding

class VelteTixFragment : b_2(R.layout.fragment_curator_details) {
    val args: VelteTixFragmentArgs by navArgs()

    val binding: FragmentCuratorDetailBinding by viewBinding(this, FragmentCuratorDetailBinding::bind)
    val viewModel: VelteTixViewModel by viewModels()

    /**
     * Assigned in onViewCreated before setupLayoutManager reads its spanSizeLookup; setItems and
     * the grid setup both need it set.
     */
    lateinit var adapter: VelteTixAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Supplies the view model's dependencies from the activity and app components.
        d_2.u(this).inject(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed,
        // even though the fragment lives on.
        viewModel.detailItems.observe(viewLifecycleOwner, FunctionObserver(VelteTixCallback(this, 0), 3))
        viewModel.navigation2.observe(viewLifecycleOwner, FunctionObserver(VelteTixCallback(this, 1), 3))

        adapter = VelteTixAdapter(
            VelteTixCallback(this, 2),
            VelteTixCallback(this, 3)
        )

        adapter.onItemClickListener = VelteTixCallback(this, 4)
        (getRecyclerView()?.setAdapter(adapter))
        setupLayoutManager()

        val curatorViewModel = viewModel
        val navigation = SearchNavigation(findNavController())
        val curatorSlug = args.curatorSlug
        // The load is launched in viewModelScope, so it continues across view recreation and is
        // cancelled only when the view model is cleared.
        curatorViewModel.navigateWhenUserContextConfirmed(
            navigation
        ) { curatorViewModel.viewModelScope.launch { curatorViewModel.loadCurator(curatorSlug) } }
    }

    fun getRecyclerView(): RecyclerView? {
        // Both bindings are nullable; the list view is used if present, and the grid only when the
        // list is absent.
        return binding.listRecyclerView ?: binding.gridRecyclerView
    }

    fun setupLayoutManager() {
        val recyclerView: RecyclerView = getRecyclerView() ?: return

        fun removeListener() {
            recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }

        // A list needs no width, so its LinearLayoutManager is set at once.
        if (recyclerView != binding.gridRecyclerView) {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            return
        }

        // The grid is set up once the view has a width and no spacing decoration yet.
        when {
            // An existing decoration means the grid was already set up, so the listener is just
            // removed and repeated layout passes do not stack decorations.
            recyclerView.itemDecorationCount > 0 -> removeListener()
            // A width of 0 means the view has not been laid out yet; the listener calls back into
            // this method after the next layout pass.
            recyclerView.width == 0 -> recyclerView.viewTreeObserver.addOnGlobalLayoutListener(
                layoutListener
            )
            else -> {
                removeListener()

                val gridLayoutManager =
                    GridLayoutManager(requireContext(), 2).apply {
                        // The adapter's lookup decides for each position how many of the 2 columns
                        // its item takes.
                        spanSizeLookup = this@VelteTixFragment.adapter.spanSizeLookup
                    }
                recyclerView.layoutManager = gridLayoutManager
                val spacing = resources.getDimensionPixelOffset(R.dimen.curator_detail_grid_spacing)
                recyclerView.addItemDecoration(SpacingItemDecoration(spacing, adapter))
            }
        }
    }

    /**
     * Kept as one field so that removeOnGlobalLayoutListener receives the same instance that was
     * added.
     */
    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { setupLayoutManager() }

    fun setItems(items: List<ListRow>) {
        // The posted runnable runs after the current layout pass and puts the new items in place.
        getRecyclerView()?.post {
            adapter.items = items
            // notifyDataSetChanged rebinds every visible row, since no diff is computed between
            // old and new items.
            adapter.notifyDataSetChanged()
        }
    }
}
