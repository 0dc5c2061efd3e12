package com.obrezo.app.ui.showBrowsing.mix

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.obrezo.app.R
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import compose.composeView
import app.adapter.ObjectDispatcher
import app.ui4.MixShowsNavigatorArgs
import activity.SimpleDestination
import app.shows.ShowsTabViewModel

class MixShowsNavigatorFragment : Fragment() {

    /**
     * Scoped to the mix shows navigation graph, so fragments in that graph share one instance that
     * lives while the graph stays on the back stack.
     */
    private val navigatorViewModel: ShowsTabViewModel by navGraphViewModels(R.id.mix_shows_navigation)
    private val args: MixShowsNavigatorArgs by navArgs()

    /**
     * Runs on every attach, so the shared view model has its dependencies set again each time.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injects the view model's dependencies from the activity component.
        val component = d_2.u(this)
        val viewModel = navigatorViewModel
        val appComponent = component.appComponent
        viewModel.channelsRepository = appComponent.channelsRepository()
        viewModel.favoritesManager = component.favoritesManager()
        viewModel.playerController = appComponent.playerControllerProvider.get()
        viewModel.analytics = component.analytics()
        viewModel.uiStateManager = appComponent.uiStateManagerProvider.get()
        viewModel.followManager = component.followManager()
        viewModel.showPlayer = component.showPlayer()
        viewModel.appFeatures = appComponent.appFeaturesProvider.get()
        viewModel.followedShowsDispatcher =
            ObjectDispatcher(component.appComponent.followedShowsSyncProvider.get())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return composeView {
            ShowsTabScreen(navigatorViewModel)
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears any title left by the previous screen.
        requireActivity().setTitle("")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = navigatorViewModel
        val navigation = SimpleDestination(f_2.d(this))
        // The blocks are read once here. The callback then opens the mix with them and the same
        // navigation.
        val blocks = args.blocks
        viewModel.attachNavigation(navigation) {
            viewModel.openMix(navigation, blocks)
        }
    }
}
