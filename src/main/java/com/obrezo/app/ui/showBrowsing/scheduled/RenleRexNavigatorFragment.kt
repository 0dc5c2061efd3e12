/*
 * Hosts the scheduled shows screen inside the scheduled_shows_navigation graph, with its view
 * model shared across that graph. When the screen reports a chosen filter and name, the filter is
 * turned into its parcelable form and both are sent to the full-screen scheduled fragment. That
 * fragment uses the name as its title and turns the filter back with toFilter. onViewCreated
 * attaches navigation with a block that refreshes the view model.
 */
package com.obrezo.app.ui.showBrowsing.scheduled

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import com.obrezo.app.R
import com.bumptech.glide.d_2
import androidx.navigation.fragment.findNavController
import compose.composeView
import activity.ScreenDestination
import renlerex.RenleRexViewModel
import app.renlerex.FullScreenRenleRexFragmentArgs

/**
 * Scheduled shows fragment hosted in a navigator.
 */
class RenleRexNavigatorFragment : Fragment() {

    /**
     * Scoped to the graph, so it outlives this fragment while that graph stays on the back stack.
     */
    private val renleRexViewModel: RenleRexViewModel by navGraphViewModels(R.id.scheduled_shows_navigation)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injects the view model's dependencies from the activity component.
        val component = d_2.u(this)
        component.inject(renleRexViewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return composeView {
            // toParcelable is needed because the filter has to fit in the argument bundle.
            RenleRexScreen(renleRexViewModel) { filter, name ->
                findNavController().navigate(R.id.fullScreenRenleRexFragment, FullScreenRenleRexFragmentArgs(filter.toParcelable(), name).toBundle())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resetting the title on every resume replaces the filter name set by the full-screen
        // fragment after returning.
        requireActivity().setTitle(R.string.scheduled_shows)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = renleRexViewModel
        val navigation = ScreenDestination(findNavController(), 1)
        // refresh runs only through this block, once attachNavigation calls it.
        viewModel.attachNavigation(navigation) {
            viewModel.refresh()
        }
    }
}
