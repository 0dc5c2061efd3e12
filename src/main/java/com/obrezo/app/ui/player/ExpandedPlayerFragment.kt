package com.obrezo.app.ui.player

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import artwork.ArtworkStackUiInfo
import castui.CastDialogFactory
import channelactions.ChannelActionUseCase
import com.obrezo.app.R
import app.premium.databinding.ExpandedPlayerMainViews
import com.obrezo.app.databinding.FragmentPlayerExpandedBinding
import com.google.android.gms.cast.framework.CastButtonFactory
import common.CommonUtils
import common.PlaybackController
import events.EventDispatcher
import app.player3.ErrorMessage
import app.player3.ExpandedPlayerViewModel
import app.player3.PlaybackState
import flow.FlowSource
import follow.FollowStateLoader
import history.TrackLoader
import loaders.DataLoader
import navigation.FragmentNavigation
import playback.ContentAccessChecker
import playback.PlaybackBus
import playback.SkipTrackUseCase
import player.ShowPlayerContextInfo
import app.player.ui.AnchorContainer
import prefs.PreferenceReader
import settings.AppSettings
import skip.SkipEligibility
import skip.SkipLimitProvider
import sync.SyncUseCase
import app.ui.bubble.BubbleStyle
import app.ui.bubble.MessageBubble
import viewbinding.viewBinding

class ExpandedPlayerFragment : Fragment(R.layout.expanded_player) {
    var _tooltipPopup: MessageBubble? = null
    lateinit var appSettings: AppSettings
    var artworkStackUiInfo: ArtworkStackUiInfo? = null
    val binding by viewBinding(FragmentPlayerExpandedBinding::bind)
    var scaleFactor = 0f
    /**
     * The view model is scoped to the activity, so the fields assigned in onAttach outlive this
     * fragment's view and are reassigned on every attach.
     */
    val viewModel: ExpandedPlayerViewModel by activityViewModels()
    lateinit var viewModelFactory: AnchorContainer

    /**
     * Dependencies are assigned here so they are in place before onViewCreated registers
     * observers. The view model is read only after super.onAttach, because activityViewModels
     * needs the host activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appComponent = com.bumptech.glide.d_2.u(this).appComponent
        appSettings = appComponent.appSettingsProvider.get()
        viewModelFactory = appComponent.anchorContainerProvider.get()

        // Field injection of the view model's dependencies
        val activityComponent = com.bumptech.glide.d_2.u(this)
        // Reads the lazy delegate once so that every assignment below targets the same instance.
        val viewModel = viewModel
        val component = activityComponent.appComponent
        viewModel.trackPlayer = component.trackPlayer()
        viewModel.playerContextHolder = activityComponent.playerContextHolder()
        viewModel.nowPlayingRepository = component.nowPlayingRepository()
        component.playbackController()
        component.sessionManager()
        viewModel.trackVoteRepository = component.trackVoteRepository()
        viewModel.favoritesRepository = component.favoritesRepository()
        // The two loaders share one API service and differ only in the trailing argument, so
        // swapping them exchanges history and details loading.
        viewModel.trackHistoryLoader = TrackLoader(component.apiServiceProvider.get(), 1)
        viewModel.trackDetailsLoader = TrackLoader(component.apiServiceProvider.get(), 0)
        viewModel.channelFollowManager = component.channelFollowManager()
        viewModel.playlistFollowManager = component.playlistFollowManager()
        viewModel.playerContextSource = FlowSource(component.playerContextRepositoryProvider.get())
        viewModel.channelLoader = DataLoader(component.channelRepositoryProvider.get())
        viewModel.channelActionUseCase = ChannelActionUseCase(component.channelRepositoryProvider.get())
        viewModel.skipStateRepository = activityComponent.skipStateRepository()
        component.downloadManagerProvider.get()
        // Each use case builds its own ContentAccessChecker, so the two checkers share no state.
        viewModel.playbackController = PlaybackController(
            ContentAccessChecker(component.userSessionProvider.get(), component.appSettingsProvider.get()),
            component.memberRepositoryProvider.get(),
        )
        viewModel.skipTrackUseCase = SkipTrackUseCase(
            component.playbackController(),
            SkipLimitProvider(component.skipServiceProvider.get()),
            ContentAccessChecker(component.userSessionProvider.get(), component.appSettingsProvider.get()),
            SkipEligibility(component.configProvider.get(), component.memberRepositoryProvider.get()),
        )
        viewModel.playerContextRepository = component.playerContextRepositoryProvider.get()
        val playerBus = component.playerEventBusProvider.get()
        CommonUtils.registerBus(playerBus)
        PlaybackBus.attach(viewModel, playerBus)
        viewModel.playerSettings = component.playerSettings()
        viewModel.castStateSource = FlowSource(component.castStateRepositoryProvider.get())
        viewModel.followStateLoader = FollowStateLoader(component.configProvider.get())
        viewModel.adsManager = component.adsManagerProvider.get()
        val uiBus = component.uiEventBusProvider.get()
        CommonUtils.registerBus(uiBus)
        viewModel.eventDispatcher = EventDispatcher(uiBus, component.analyticsTrackerProvider.get())
        viewModel.syncUseCase = SyncUseCase(component.apiClientProvider.get(), 0)
        viewModel.shareManager = activityComponent.shareManager()
        viewModel.sleepTimerManager = activityComponent.sleepTimerManager()
        viewModel.queueManager = activityComponent.queueManager()
        viewModel.showRepository = activityComponent.showRepository()
        viewModel.playlistRepository = activityComponent.playlistRepository()
        viewModel.episodeRepository = activityComponent.episodeRepository()
        viewModel.drataDexRepository = activityComponent.drataDexRepository()
        viewModel.trackRepository = activityComponent.trackRepository()
        viewModel.artistRepository = activityComponent.artistRepository()
        viewModel.voteLoader = DataLoader(component.voteRepositoryProvider.get())
        viewModel.userPreferences = component.userPreferencesProvider.get()
        viewModel.preferenceReader = PreferenceReader(component.preferenceStoreProvider.get())
        viewModel.messageRepository = activityComponent.messageRepository()
        viewModel.notificationManager = activityComponent.notificationManager()
        viewModel.purchaseManager = activityComponent.purchaseManager()
        viewModel.offlineManager = activityComponent.offlineManager()
        viewModel.deepLinkHandler = activityComponent.deepLinkHandler()
        viewModel.scheduleLoader = DataLoader(component.scheduleRepositoryProvider.get())
        viewModel.dispatcherProvider = activityComponent.dispatcherProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tv = TypedValue()
        // The value is read as a raw float with references resolved. A unitless scale factor must
        // not go through the density conversion that getDimension applies.
        resources.getValue(R.dimen.app2_expanded_player_scale_factor, tv, true)
        scaleFactor = tv.float
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so none fires after the view is destroyed and
     * the binding is no longer valid.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A follow-state change re-applies like/dislike enablement from isPlayingContent; the
        // emitted value itself is ignored.
        viewModel.channelFollowedLiveDataView.observe(viewLifecycleOwner) {
            setPlaybackControlsEnabled(viewModel.isPlayingContent)
        }
        viewModel.playerContextDisplayInfoLive.observe(viewLifecycleOwner) { info ->
            binding.mainViews.contextTitle.text = info?.title
        }
        viewModel.trackLive.observe(viewLifecycleOwner) { tracks -> binding.artworkStack.setTracks(tracks) }
        viewModel.progressLive.observe(viewLifecycleOwner) { progress ->
            binding.mainViews.progressBar.progress = progress
        }
        viewModel.trackSkipLive.observe(viewLifecycleOwner) { updateSkipControls(it) }
        viewModel.nowPlayingLive.observe(viewLifecycleOwner) { updateProgressDrawable(it) }
        viewModel.trackVoteLive.observe(viewLifecycleOwner) { isLiked ->
            binding.mainViews.likeButton.isSelected = isLiked
        }
        viewModel.playlistFollowedLive.observe(viewLifecycleOwner) {
            setPlaybackControlsEnabled(viewModel.isPlayingContent)
        }
        viewModel.castStatusLive.observe(viewLifecycleOwner) { isCasting ->
            binding.secondaryViews.castContainer.isActivated = isCasting
        }
        viewModel.trackVoteStateView.observe(viewLifecycleOwner) { isDisliked ->
            binding.mainViews.dislikeButton.isSelected = isDisliked
        }
        // Each emission builds a new bubble and replaces the reference to the previous one.
        viewModel.nowPlayingView.observe(viewLifecycleOwner) { text -> _tooltipPopup = createTooltip(text) }
        viewModel.error.observe(viewLifecycleOwner) { showMessage(it) }
        val insetsView = binding.insetsView
        val artworkStack = binding.artworkStack
        if (insetsView != null) {
            // Returning the insets unchanged leaves them unconsumed, so child views still receive
            // them.
            CommonUtils.setInsetsListener(insetsView) { _, insets -> insets }
        }
        binding.emptyInsetsView?.let { CommonUtils.applyEmptyInsets(it) }
        val displayMetrics = resources.displayMetrics
        val scaleFactor = scaleFactor
        // The tile flag is the negation of the boolean resource.
        val isSquareTile = !resources.getBoolean(2131034124)
        val dimensionPixelSize = resources.getDimensionPixelSize(2131165513)
        val dimensionPixelSize_0 = resources.getDimensionPixelSize(2131166567)
        val dimensionPixelSize_1 = resources.getDimensionPixelSize(2131165511)
        val dimensionPixelSize_2 = resources.getDimensionPixelSize(2131166564)
        val dimensionPixelSize_3 = resources.getDimensionPixelSize(2131166569)
        val width = displayMetrics.widthPixels
        var height = displayMetrics.heightPixels
        // Returns the theme dimension in whole pixels only when the boolean resource is true;
        // otherwise it returns the default, 0 unless given. For example, an action bar size of
        // 56dp at density 3.0 yields 168.
        fun getAttributeResourceId(attributeResourceId: Int, default: Int = 0): Int =
            if (resources.getBoolean(2131034134)) {
                val a = requireActivity().theme.obtainStyledAttributes(intArrayOf(attributeResourceId))
                val result = a.getDimension(0, default.toFloat()).toInt()
                result
            } else {
                default
            }
        // With that example, a 2400px display height leaves 2232px for the artwork stack.
        height -= getAttributeResourceId(R.attr.actionBarSize)
        val integer = resources.getInteger(R.integer.artwork_stack_visible_tiles)
        val dimensionPixelSize_4 = resources.getDimensionPixelSize(R.dimen.artwork_stack_spacing)
        val dimensionPixelSize_5 = resources.getDimensionPixelSize(R.dimen.artwork_stack_margin_top)
        val dimensionPixelSize_6 = resources.getDimensionPixelSize(R.dimen.artwork_stack_margin_rotation)
        // Arguments are positional: rotation margin, top margin and spacing follow the height in
        // that order, the reverse of how they are read above.
        val uiInfo =
            ArtworkStackUiInfo(
                scaleFactor, isSquareTile,
                dimensionPixelSize,
                dimensionPixelSize_0,
                dimensionPixelSize_1,
                dimensionPixelSize_2,
                dimensionPixelSize_3,
                width,
                height,
                dimensionPixelSize_6,
                dimensionPixelSize_5,
                dimensionPixelSize_4,
                integer,
            )
        artworkStackUiInfo = uiInfo
        // The adapter and the fragment field hold the same instance.
        artworkStack.adapter.artworkStackUiInfo = uiInfo
        // A null color leaves the current background unchanged.
        artworkStack.setCurrentTileListener { _: Int, color: Int? ->
            if (color != null) binding.background.setBackgroundColor(color)
        }
        val mainViewsBinding = binding.mainViews
        mainViewsBinding.statusIcon.setOnClickListener { viewModel.onPlayPauseClicked() }
        mainViewsBinding.bufferingView.setOnClickListener { viewModel.toggleFloatingPlayer() }
        mainViewsBinding.rewindButton.setOnClickListener { viewModel.rewindTrack() }
        mainViewsBinding.skipTrackRelativeLayout.setOnClickListener { viewModel.skipTrack(false) }
        mainViewsBinding.likeButton.setOnClickListener { viewModel.likeTrack() }
        mainViewsBinding.dislikeButton.setOnClickListener { viewModel.dislikeTrack() }
        mainViewsBinding.skipTrackButton.setOnClickListener { viewModel.skipTrack(true) }
        binding.skipControls.setOnClickListener { viewModel.skipTrack(it == binding.nextTrackControl) }
        binding.queueButton.setOnClickListener { viewModel.openQueue() }
        val secondaryViewsBinding = binding.secondaryViews
        val castContainer = secondaryViewsBinding.castContainer
        val collapsePlayerButtonRelativeLayout = secondaryViewsBinding.collapsePlayerButtonRelativeLayout
        castContainer.background =
            com.bumptech.glide.f_2.e(requireContext(), R.drawable.app2_cast_button_background)
        castContainer.setOnClickListener {
            viewModel.onCastStatusClicked(requireActivity())
        }
        secondaryViewsBinding.closeButton.setOnClickListener {
            viewModel.onCloseClicked()
        }
        // The collapse button is hidden under the same resource flag that switches on action-bar
        // subtraction and root-view tooltips.
        collapsePlayerButtonRelativeLayout.isVisible = !resources.getBoolean(2131034134)
        collapsePlayerButtonRelativeLayout.setOnClickListener {
            viewModel.onCollapseClicked()
        }
        val mediaRouteButton = secondaryViewsBinding.mediaRouteButton
        // Keeps the route button visible even when no cast route has been discovered.
        mediaRouteButton.setAlwaysVisible(true)
        mediaRouteButton.dialogFactory = CastDialogFactory()
        CastButtonFactory.setUpMediaRouteButton(requireContext().applicationContext, mediaRouteButton)

        (binding.bottomBar.layout as RelativeLayout).setOnClickListener {
            viewModel.onBottomBarClicked()
        }

        val navigation = FragmentNavigation(com.bumptech.glide.f_2.d(this), 0)
        viewModel.navigation = navigation
        val onNavigationReady = { viewModel.refreshPlayerContext() }
        // The player context is refreshed only after the view model is ready and navigation is
        // being observed.
        viewModel.whenReady { viewModel.observeNavigation(onNavigationReady) }
        viewModel.playbackState2Live.observe(viewLifecycleOwner) { updatePlaybackState(it) }
        viewModel.volumeLive.observe(viewLifecycleOwner) { level ->
            binding.mainViews.progressBar.secondaryProgress = level
        }
        // Applied once after wiring, so like/dislike reflect the current state before any observer
        // emits.
        setPlaybackControlsEnabled(viewModel.isPlayingContent)
    }

    /**
     * The bubble is placed in the root view when the resource flag is true and the view exists,
     * otherwise in tooltipContainer if the layout has one; if neither applies, no container is
     * set. It is anchored to the skip layout, and the position is recomputed after each change to
     * the container or anchor.
     */
    fun createTooltip(st: String): MessageBubble {
        val binding = binding
        val q_1 = requireActivity()
        val messageBubble_1 = MessageBubble(q_1, R.layout.app2_tooltip_layout)
        val rootView = view
        if (resources.getBoolean(2131034134) && rootView != null) {
            messageBubble_1.containerView = rootView
            messageBubble_1.updatePosition()
        } else {
            binding.tooltipContainer?.let { ll ->
                messageBubble_1.containerView = ll
                messageBubble_1.updatePosition()
            }
        }
        messageBubble_1.messageView?.setText(st, TextView.BufferType.NORMAL)
        messageBubble_1.disableDismiss()
        messageBubble_1.anchorView = binding.mainViews.skipTrackRelativeLayout
        messageBubble_1.updatePosition()
        messageBubble_1.setGravity(Gravity.CENTER)
        messageBubble_1.messageView?.gravity = Gravity.CENTER_VERTICAL
        messageBubble_1.style = BubbleStyle(
            2131166664,
            2131166662,
            2131166665,
        )
        messageBubble_1.dismissPending = true
        return messageBubble_1
    }

    /**
     * The skip layout and the skip button are mutually exclusive. Enablement follows
     * isPlayingContent, not show.
     */
    fun updateSkipControls(show: Boolean) {
        val binding = binding
        val mainViews = binding.mainViews
        mainViews.skipTrackRelativeLayout.isVisible = show
        val skipTrackButton = mainViews.skipTrackButton
        skipTrackButton.isVisible = !show
        skipTrackButton.isEnabled = viewModel.isPlayingContent
        mainViews.skipTrackIcon.isEnabled = viewModel.isPlayingContent
        binding.skipControls.isVisible = show
        binding.nextTrackControl.isEnabled = viewModel.isPlayingContent
    }

    fun showMessage(errorMessage: ErrorMessage) {
        // The when is an expression, so every ErrorMessage case needs a branch.
        val message = when (errorMessage) {
            ErrorMessage.Forward -> {
                // A missing display-info title becomes an empty string, never "null".
                val title = viewModel.playerContextDisplayInfoLive.value?.title ?: ""
                getString(2132018153, title)
            }

            ErrorMessage.Pause -> {
                val title = viewModel.playerContextDisplayInfoLive.value?.title ?: ""
                getString(2132018156, title)
            }

            ErrorMessage.Replay -> {
                val title = viewModel.playerContextDisplayInfoLive.value?.title ?: ""
                getString(2132018154, title)
            }

            ErrorMessage.Rewind -> {
                val title = viewModel.playerContextDisplayInfoLive.value?.title ?: ""
                getString(2132018157, title)
            }

            ErrorMessage.SkipTrack -> {
                // Prefers the channel title, then the show title when the state is a
                // ShowPlayerContextInfo, and otherwise an empty string.
                val channelTitle = viewModel.channelState?.title
                    ?: (viewModel.playbackState2 as? ShowPlayerContextInfo)?.show?.title ?: ""

                getString(2132018155, channelTitle)
            }

            ErrorMessage.SkipTrackLimitExceeded -> {
                val channelTitle = viewModel.channelState?.title
                    ?: (viewModel.playbackState2 as? ShowPlayerContextInfo)?.show?.title ?: ""

                getString(2132018158, channelTitle)
            }

            ErrorMessage.LikeTrack -> getString(2132017412)
            ErrorMessage.LikeTrackError -> getString(2132017424)
            ErrorMessage.DislikeTrack -> getString(2132017419)
            ErrorMessage.DislikeTrackError -> getString(2132017425)
            ErrorMessage.UnlikeTrack -> getString(2132017420)
            ErrorMessage.UnlikeTrackError -> getString(2132017426)
            ErrorMessage.UndislikeTrack -> getString(2132017421)
            ErrorMessage.UndislikeTrackError -> getString(2132017427)
            ErrorMessage.NonChannelTrackError -> getString(2132018139)
        }
        Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG).show()
    }

    /**
     * Invisible, not gone, so the status icon and the buffering view keep their space and the
     * layout does not shift.
     */
    fun updatePlaybackState(playbackState: PlaybackState) {
        val mainViews = binding.mainViews
        val statusIcon = mainViews.statusIcon
        val isBuffering = playbackState == PlaybackState.BUFFERING
        binding.mainViews.apply {
            statusIcon.isInvisible = isBuffering
            bufferingView.isInvisible = !isBuffering
        }
        statusIcon.setImageResource(
            when (playbackState) {
                // Cleared while buffering, so no stale play or pause glyph remains behind the
                // buffering view.
                PlaybackState.BUFFERING -> android.R.color.transparent
                PlaybackState.STOPPED -> R.drawable.app2_ic_play_track
                PlaybackState.PLAYING -> R.drawable.app2_ic_pause_track
            },
        )
        // These controls are re-enabled on every state change, whatever the state.
        mainViews.forwardButton.isEnabled = true
        mainViews.rewindButton.isEnabled = true
        mainViews.playPauseButton.isEnabled = true
        // The stack counts as playing for both BUFFERING and PLAYING.
        binding.artworkStack.setIsPlaying(playbackState != PlaybackState.STOPPED)
        setPlaybackControlsEnabled(viewModel.isPlayingContent)
    }

    /**
     * Only like and dislike are toggled. The main-views binding is returned so callers can chain
     * calls on it.
     */
    fun setPlaybackControlsEnabled(isEnabled: Boolean): ExpandedPlayerMainViews =
        with(binding.mainViews) {
            likeButton.isEnabled = isEnabled
            dislikeButton.isEnabled = isEnabled
            this
        }

    /**
     * Swaps between the running and paused indeterminate drawables. The null theme means the
     * drawable is not resolved against a specific theme.
     */
    fun updateProgressDrawable(isPlaying: Boolean) {
        binding.mainViews.progressBar.progressDrawable =
            if (isPlaying) {
                ResourcesCompat.getDrawable(resources, R.drawable.app2_progress_indeterminate, null)
            } else {
                ResourcesCompat.getDrawable(resources, R.drawable.app2_progress_indeterminate_paused, null)
            }
    }

}
