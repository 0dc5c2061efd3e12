package com.obrezo.app.ui.channelDetails

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import callbacks.BoundCallback
import app.channels.FunctionObserverAdapter
import composeruntime.ComposableContent
import composeui.ComposeFragments
import app.channel.ChannelDetailViewModel
import detailactions.LoadChannelAction
import app.ui.ChannelDetailFragmentArgs
import app.adapter.ObjectDispatcher
import app.member.FollowedChannelsManager
import fragmentlambdas.ComposeContentLambda
import app.dratadex.DrataDexHolder
import popup.MenuViewHost
import navigation.ChannelDetailNavigation
import player.IsChannelInPlayerUseCase
import app.di.TrackPlayerInfoListenerRegistrar
import app.debug.UseCaseRunner
import values.NullableValues

/**
 * Compose-hosted channel detail screen. The channel loads only once the user context has been
 * confirmed.
 */
class ChannelDetailFragment : Fragment() {
    private val detailViewModel: ChannelDetailViewModel by viewModels()
    private val args: ChannelDetailFragmentArgs by navArgs()

    /**
     * Every view model collaborator is set here, before onViewCreated starts the load through
     * requireUserContext.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = com.bumptech.glide.d_2.u(this)
        val viewModel = detailViewModel
        val app = component.appComponent
        viewModel.sessionManager = app.sessionManager()
        viewModel.memberRepository = component.memberRepository()
        viewModel.toolbarUpdater = app.toolbarUpdaterProvider.get()
        viewModel.analytics = component.analytics()
        viewModel.uiStateManager = app.uiStateManagerProvider.get()
        viewModel.userContextManager = component.userContextManager()
        viewModel.upsellNavigator = component.upsellNavigator()
        viewModel.channelRepository = app.channelRepository()
        viewModel.getChannelCurrentTrackUseCase = component.getChannelCurrentTrackUseCase()
        // The runner builds its own IsChannelInPlayerUseCase from the player repository. It does
        // not share one with any field on the view model.
        viewModel.useCaseRunner = UseCaseRunner(
            app.apiHolderProvider.get(),
            component.getChannelCurrentTrackUseCase(),
            IsChannelInPlayerUseCase(app.playerRepository()),
            app.uiBusProvider.get()
        )
        viewModel.getChannelUseCase = component.getChannelUseCase()
        viewModel.getChannelShowsUseCase = component.getChannelShowsUseCase()
        viewModel.objectDispatcher = ObjectDispatcher(app.playerManagerProvider.get())
        // Resolved without keeping the results.
        component.getCurrentlyAiringChannelEventUseCase()
        IsChannelInPlayerUseCase(app.playerRepository())
        component.getChannelCurrentTrackUseCase()
        viewModel.getSimilarChannelsUseCase = component.getSimilarChannelsUseCase()
        viewModel.followedChannelsManager = FollowedChannelsManager(app.followedChannelsRepositoryProvider.get(), 0)
        viewModel.playChannelUseCase = component.playChannelUseCase()
        viewModel.favoriteChannelUseCase = component.favoriteChannelUseCase()
        viewModel.channelArtworkLoader = component.channelArtworkLoader()
        viewModel.appFeatures = app.appFeaturesProvider.get()
        viewModel.channelSettingsUseCase = component.channelSettingsUseCase()
        viewModel.playerController = component.playerController()
        viewModel.networkStatusMonitor = component.networkStatusMonitor()
        // Resolved without keeping the results.
        component.trackHistoryUseCase()
        component.followChannelUseCase()
        // The menu host wraps a history holder built from the listen-history sync provider.
        viewModel.menuViewHost = MenuViewHost(DrataDexHolder(app.drataDexSyncProvider.get(), 1))
        // Resolved without keeping the results.
        app.appFeaturesProvider.get()
        app.upcomingEventRepositoryProvider.get()
        app.crashAnalyticsProvider.get()
        viewModel.upcomingEventsUseCase = component.upcomingEventsUseCase()
        viewModel.notificationScheduler = component.notificationScheduler()
        val bus = app.busProvider.get()
        // The registrar is created once per attach around the bus taken just above.
        viewModel.trackPlayerInfoListenerRegistrar = TrackPlayerInfoListenerRegistrar(bus)
        viewModel.shareHelper = component.shareHelperProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val content = ComposeContentLambda(this, 4)
        // The view comes from Compose instead of an XML layout, so there is no view binding to
        // bind or release.
        return ComposeFragments.content(this, ComposableContent(content, true, -188250163))
    }

    override fun onResume() {
        super.onResume()
        // The title is cleared on each resume, so a title left by a previous screen never shows
        // here.
        requireActivity().setTitle("")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = detailViewModel
        val navigation = ChannelDetailNavigation(com.bumptech.glide.f_2.d(this))
        // The cast lets a missing id travel as null. The slug is passed next to it, so the action
        // receives both identifiers.
        val channelId = NullableValues.orNull(args.channelId) as Long?
        val channelSlug = args.channelKey
        // The same navigation instance goes to both the user-context check and the load action, so
        // both navigate through one controller.
        viewModel.requireUserContext(navigation, LoadChannelAction(viewModel, navigation, channelId, channelSlug, 1))
        // The UI state observer is scoped to the view lifecycle and ends with the view, not the
        // fragment.
        detailViewModel.uiState.observe(viewLifecycleOwner, FunctionObserverAdapter(BoundCallback(this, 11), 0.toByte()))
    }
}
