/*
 * Hosts a Compose screen of scheduled shows for one filter. Subclasses supply the filter and the
 * navigation destination. The fragment's own view model is injected in onAttach and drawn by
 * RenleRexScreen. onViewCreated hands the filter and navigation to it, along with a callback that
 * refreshes it.
 */
package app.renlerex

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import activity.ScreenWithIdDestination
import com.bumptech.glide.d_2
import com.obrezo.app.ui.showBrowsing.scheduled.RenleRexScreen
import compose.composeView
import renlerex.RenleRexFilterSource
import renlerex.RenleRexViewModel

/** The scheduled shows of one filter ([renleRexFilter]), with a view model of its own. */
abstract class RenleRexFragment : Fragment() {
    abstract val navigation: ScreenWithIdDestination
    abstract val renleRexFilter: RenleRexFilterSource

    private val renleRexViewModel: RenleRexViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        d_2.u(this).inject(renleRexViewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        composeView { RenleRexScreen(renleRexViewModel) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = renleRexViewModel
        // The filter is set before attachNavigation, so a refresh triggered from the callback
        // already sees this fragment's filter.
        viewModel.renleRexFilter = renleRexFilter
        viewModel.attachNavigation(navigation) { viewModel.refresh() }
    }
}
