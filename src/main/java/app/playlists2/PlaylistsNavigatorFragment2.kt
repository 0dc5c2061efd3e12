package app.playlists2

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelLazy
import app.callbacks.DispatchingThunk
import app.lambdas2.DispatchFunction0
import app.auth.ui.ArgumentsProvider
import app.channels.FunctionObserverAdapter
import navigation.ContentNavigator
import app.owners.ViewModelOwnerProvider
import app.playlist.followed.FollowedPlaylistsViewModel
import app.playlist.followed.PlaylistsNavigatorViewModel
import app.stores.ViewModelStoreProvider
import app.ui.channels.ActivityScopedProvider
import app.usecases.FollowedPlaylistsUseCase

class PlaylistsNavigatorFragment2 : BasePlaylistsFragment() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * LazyThreadSafetyMode.NONE skips locking, so this must only be read from one thread.
     */
    private val parentLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelOwnerProvider(ViewModelOwnerProvider(this, 23), 24))

    private val playlistsViewModel: FollowedPlaylistsViewModel by ViewModelLazy(
            FollowedPlaylistsViewModel::class, ViewModelStoreProvider(parentLazy, 12), DispatchFunction0(1, this, parentLazy), ViewModelStoreProvider(parentLazy, 13))

    override fun getViewModel(): FollowedPlaylistsViewModel {
        return playlistsViewModel
    }

    private val activityLazy = lazy(ArgumentsProvider(14, this))

    private val navigatorViewModel: PlaylistsNavigatorViewModel by ViewModelLazy(
            PlaylistsNavigatorViewModel::class, ActivityScopedProvider(activityLazy, 6), ActivityScopedProvider(activityLazy, 8), ActivityScopedProvider(activityLazy, 7)
    )

    /**
     * Runs from the base onAttach, so these view model fields are set before onViewCreated
     * observes it.
     */
    override fun injectDependencies() {
        val component = com.bumptech.glide.d_2.u(this)
        val viewModel = getViewModel()
        viewModel.playlistsRepository = component.playlistsRepository()
        viewModel.playerController = component.playerController()
        val appComponent = component.appComponent
        viewModel.coroutineDispatchers = appComponent.coroutineDispatchers()
        viewModel.premiumBannerManager = component.premiumBannerManager()
        viewModel.analyticsTracker = component.analyticsTracker()
        component.sessionManager()
        viewModel.followedPlaylistsRepository = appComponent.followedPlaylistsRepository()
        viewModel.navigationTracker = component.navigationTracker()
        appComponent.memberRepository()
        viewModel.followedPlaylistsUseCase = FollowedPlaylistsUseCase(
            appComponent.playlistsServiceProvider.get(),
            appComponent.memberStoreProvider.get())
        viewModel.contentWidthProvider = component.contentWidthProvider()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Read once here and captured by the observer below.
        val binding = binding
        super.onViewCreated(view, bundle)

        val findPlaylistToFollowView = FindPlaylistToFollowView(requireContext())
        findPlaylistToFollowView.setFindPlaylistToFollowClickListener(DispatchingThunk(this, 22))
        this.findPlaylistToFollowView = findPlaylistToFollowView

        // Registered after the base class's own itemsState observer; both receive every state.
        this.getViewModel().itemsState.observe(
            this.viewLifecycleOwner,
            FunctionObserverAdapter(
                CallbackDispatcher(1, binding, this)
            )
        )
        // Navigation is attached again on each view creation.
        getViewModel().attachNavigation(ContentNavigator(com.bumptech.glide.f_2.d(this), 3))

    }

    /**
     * Null until onViewCreated first runs.
     */
    var findPlaylistToFollowView: FindPlaylistToFollowView? = null

    /**
     * The adapter's callbacks are bound to the view model instance current when the adapter is
     * created.
     */
    override fun createAdapter(columnWidth: Int): PlaylistsAdapter {
        return PlaylistsAdapter(
            columnWidth,
            getViewModel()::playPlaylist,
            getViewModel()::toPlaylistContextDialog)
    }

    /**
     * Called by the base class only after the adapter is installed, so the loaded items have
     * somewhere to go.
     */
    override fun fetchPlaylists() {
        getViewModel().loadPlaylists()
    }
}
