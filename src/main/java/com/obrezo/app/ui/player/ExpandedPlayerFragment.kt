/*
 * Runs the full-screen player screen. It mirrors the activity-scoped view model's live data into
 * the bound views and sends taps back to that view model. onAttach wires dependencies into the
 * shared view model before any view exists, and onCreate reads a scale value. onViewCreated then
 * registers observers tied to the view lifecycle, sets the click listeners, attaches a navigator
 * when the host holds the navigation host, and only then calls observePlayer. The like and dislike
 * buttons' enabled state is recomputed from isPlayingContent after track changes, playback-state
 * changes and the initial setup.
 */
package com.obrezo.app.ui.player

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.obrezo.app.R
import com.obrezo.app.databinding.ExpandedPlayerMainViewsBinding as ExpandedPlayerMainViews
import com.obrezo.app.databinding.ExpandedPlayerBinding as FragmentPlayerExpandedBinding
import app.main.formatDuration
import app.player3.ErrorMessage
import app.player3.ExpandedPlayerViewModel
import app.player3.PlaybackState
import app.player.ui.ExpandedPlayerClickListener
import player.ShowPlayerContextInfo
import app.player.ui.AnchorContainer
import viewbinding.viewBinding

class ExpandedPlayerFragment : Fragment(R.layout.expanded_player) {
    /**
     * Built by the generated bind function from the fragment's root view, so it is read only from
     * onViewCreated onward and inside the callbacks registered there.
     */
    val binding by viewBinding(FragmentPlayerExpandedBinding::bind)
    /**
     * Stays 0 until onCreate fills it from the dimension resource.
     */
    var scaleFactor = 0f
    /**
     * Scoped to the activity, so every fragment of the same activity that asks for this type gets
     * this instance and the members injected in onAttach.
     */
    val viewModel: ExpandedPlayerViewModel by activityViewModels()
    lateinit var viewModelFactory: AnchorContainer

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = com.bumptech.glide.d_2.u(this)
        // Taken from the app component's provider on every attach, so a re-attached fragment gets
        // a fresh value.
        viewModelFactory = component.appComponent.anchorContainerProvider.get()
        // Reads the lazy delegate once so that every assignment targets the same instance.
        val viewModel = viewModel
        // Injection happens in onAttach, which runs before onCreate and onViewCreated, so injected
        // members are ready before any observer or click listener touches them.
        component.inject(viewModel)
        // requireActivity already succeeds here because onAttach runs after the fragment is bound
        // to its host.
        viewModel.shareHelper = app.ui.action.ShareHelper(requireActivity())
        viewModel.onBannerUpdateUseCase = app.banner.OnBannerUpdateUseCase(component.appComponent.bannerRepositoryProvider.get())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tv = TypedValue()
        // With resolveRefs set to true, references are followed to the final value; tv.float then
        // reads the raw data as a float, so the resource must hold a plain float rather than a
        // dimension with a unit.
        resources.getValue(R.dimen.app2_expanded_player_scale_factor, tv, true)
        scaleFactor = tv.float
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each observer uses viewLifecycleOwner, so updates stop when the view is destroyed even
        // while the fragment itself lives on.
        viewModel.playerContextDisplayInfoLive.observe(viewLifecycleOwner) { info ->
            binding.mainViews.contextTitle.text = info?.title
        }
        viewModel.trackInfoLive.observe(viewLifecycleOwner) { info ->
            binding.mainViews.trackTitleView.text = info.title
            binding.mainViews.trackArtistView.text = info.artist
            // The maximum and the progress set in progressLive both use milliseconds; a 180000 ms
            // track at 90000 ms elapsed fills half the bar.
            binding.mainViews.progressBar.max = info.totalMilliseconds
            updateProgressDrawable(info.isAiring)
            // Recomputes the like and dislike enabled state for each new track.
            setPlaybackControlsEnabled(viewModel.isPlayingContent)
        }
        viewModel.progressLive.observe(viewLifecycleOwner) { progress ->
            binding.mainViews.progressBar.progress = progress?.elapsedTimeMs ?: 0
            binding.mainViews.elapsedView.text = progress?.let { org.joda.time.Duration(it.elapsedTimeMs.toLong()).formatDuration() }
        }
        viewModel.trackSkipLive.observe(viewLifecycleOwner) { updateSkipControls(it) }
        viewModel.trackVoteLive.observe(viewLifecycleOwner) { isLiked ->
            binding.mainViews.likeButton.isSelected = isLiked
        }
        viewModel.castStatusLive.observe(viewLifecycleOwner) { isCasting ->
            binding.secondaryViews.castContainer.isActivated = isCasting
        }
        viewModel.trackVoteStateView.observe(viewLifecycleOwner) { isDisliked ->
            binding.mainViews.dislikeButton.isSelected = isDisliked
        }
        viewModel.error.observe(viewLifecycleOwner) { showMessage(it) }
        // The sleep timer's time left (the fuller player's observer, selector 7): a zero duration
        // hides the timer row, but the text is still refreshed.
        viewModel.sleepTimerLive.observe(viewLifecycleOwner, Observer { duration ->
            val mainViews = binding.mainViews
            // Compared by equals against Duration.ZERO, so any zero-length duration hides the row.
            mainViews.sleepTimerRelativeLayout.visibility = if (duration != org.joda.time.Duration.ZERO) View.VISIBLE else View.GONE
            mainViews.sleepTimerText.text = duration.formatDuration()
        })
        val mainViewsBinding = binding.mainViews
        mainViewsBinding.statusIcon.setOnClickListener { viewModel.onPlayPauseClicked() }
        // Tapping the skip layout passes false and the skip button passes true; updateSkipControls
        // keeps only one of the two visible.
        mainViewsBinding.skipTrackRelativeLayout.setOnClickListener { viewModel.skipTrack(false) }
        mainViewsBinding.likeButton.setOnClickListener { viewModel.likeTrack() }
        mainViewsBinding.dislikeButton.setOnClickListener { viewModel.dislikeTrack() }
        mainViewsBinding.skipTrackButton.setOnClickListener { viewModel.skipTrack(true) }
        // These taps go through ExpandedPlayerClickListener with this fragment and a selector
        // value instead of inline lambdas.
        mainViewsBinding.sleepTimerButton.setOnClickListener(ExpandedPlayerClickListener(this, 10))
        mainViewsBinding.shareButton.setOnClickListener(ExpandedPlayerClickListener(this, 0))
        val secondaryViewsBinding = binding.secondaryViews
        val castContainer = secondaryViewsBinding.castContainer
        val collapsePlayerButtonRelativeLayout = secondaryViewsBinding.collapsePlayerButtonRelativeLayout
        castContainer.background =
            ResourcesCompat.getDrawable(resources, R.drawable.app2_cast_button_background, null)
        castContainer.setOnClickListener {
            viewModel.onCastStatusClicked(requireActivity())
        }
        // The collapse control is shown only when the boolean resource is false.
        collapsePlayerButtonRelativeLayout.isVisible = !resources.getBoolean(2131034134)
        collapsePlayerButtonRelativeLayout.setOnClickListener {
            viewModel.onCollapseClicked()
        }
        // The main screen's panel and navigation, where the player sits in MainActivity.
        (requireActivity() as? androidx.appcompat.app.AppCompatActivity)?.takeIf { it.findViewById<View?>(R.id.nav_host_fragment) != null }?.let {
            // When the host has no nav_host_fragment, the navigator is left as the view model
            // already holds it.
            viewModel.navigator = appnav.MainNavigation(it, androidx.navigation.Navigation.findNavController(it, R.id.nav_host_fragment))
        }
        viewModel.playbackState2Live.observe(viewLifecycleOwner) { updatePlaybackState(it) }
        // The premium offer row (the fuller player's observer, selector 3): shown for an offer; its button opens premium.
        val offerRow = binding.specialOfferRow
        viewModel.bannerState.observe(viewLifecycleOwner) { offer ->
            offerRow.specialOfferCellLayout.isVisible = offer != null && offer != app.billing2.NoOffer
            // For example, a TrialState with trialPeriodDays = 7 formats 7 into the trial string,
            // and either discount type formats its discountPercent into the discount string.
            offerRow.buttonView.text = when (offer) {
                is app.billing2.TrialState -> getString(R.string.player_offer_trial, offer.trialPeriodDays)
                is app.billing2.DiscountState -> getString(R.string.player_offer_discount, offer.discountPercent)
                is app.billing2.ProductDiscount -> getString(R.string.player_offer_discount, offer.discountPercent)
                else -> getString(R.string.player_offer_full_price)
            }
        }
        offerRow.buttonView.setOnClickListener { viewModel.onOfferClicked() }
        // Called after every observer and listener is in place, so the first values it produces
        // reach the views.
        viewModel.observePlayer()
        // Sets the initial enabled state before any track info arrives.
        setPlaybackControlsEnabled(viewModel.isPlayingContent)
    }

    /**
     * With show true the skip layout is visible and the skip button hidden; with false the
     * reverse. Both skip views are enabled only while content is playing.
     */
    fun updateSkipControls(show: Boolean) {
        val binding = binding
        val mainViews = binding.mainViews
        mainViews.skipTrackRelativeLayout.isVisible = show
        val skipTrackButton = mainViews.skipTrackButton
        skipTrackButton.isVisible = !show
        skipTrackButton.isEnabled = viewModel.isPlayingContent
        mainViews.skipTrackIcon.isEnabled = viewModel.isPlayingContent
    }

    fun showMessage(errorMessage: ErrorMessage) {
        // Maps each message to its text; a null context title becomes an empty string inside the
        // formatted message.
        val message = when (errorMessage) {
            ErrorMessage.Forward -> {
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
                // Falls back from the channel's name to the show's name, but the second only when
                // playbackState2 is a ShowPlayerContextInfo; otherwise the name is empty.
                val channelTitle = viewModel.channelState?.name
                    ?: (viewModel.playbackState2 as? ShowPlayerContextInfo)?.show?.name ?: ""

                getString(2132018155, channelTitle)
            }

            ErrorMessage.SkipTrackLimitExceeded -> {
                val channelTitle = viewModel.channelState?.name
                    ?: (viewModel.playbackState2 as? ShowPlayerContextInfo)?.show?.name ?: ""

                getString(2132018158, channelTitle)
            }

            ErrorMessage.LikeTrack -> getString(R.string.player_like_track)
            ErrorMessage.LikeTrackError -> getString(2132017424)
            ErrorMessage.DislikeTrack -> getString(2132017419)
            ErrorMessage.DislikeTrackError -> getString(2132017425)
            ErrorMessage.UnlikeTrack -> getString(2132017420)
            ErrorMessage.UnlikeTrackError -> getString(2132017426)
            ErrorMessage.UndislikeTrack -> getString(2132017421)
            ErrorMessage.UndislikeTrackError -> getString(2132017427)
            ErrorMessage.NonChannelTrackError -> getString(2132018139)
            ErrorMessage.AUTH_ERROR -> getString(R.string.player_authentication_error_message)
            ErrorMessage.SUBSCRIPTION_ERROR -> getString(R.string.player_subscription_error_message)
            // Returns early, so a playback error shows no toast.
            ErrorMessage.PLAYBACK_ERROR -> return
        }
        // Uses the activity as context and a long duration for every message that reaches this
        // line.
        Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG).show()
    }

    fun updatePlaybackState(playbackState: PlaybackState) {
        val mainViews = binding.mainViews
        val statusIcon = mainViews.statusIcon
        // isInvisible keeps the layout space, so switching between the status icon and the
        // buffering view does not shift nearby views.
        val isBuffering = playbackState == PlaybackState.BUFFERING
        binding.mainViews.apply {
            statusIcon.isInvisible = isBuffering
            bufferingView.isInvisible = !isBuffering
        }
        statusIcon.setImageResource(
            when (playbackState) {
                // While buffering, the icon is hidden anyway and its image is cleared to
                // transparent.
                PlaybackState.BUFFERING -> android.R.color.transparent
                PlaybackState.PAUSED -> R.drawable.app2_ic_play_track
                PlaybackState.PLAYING -> R.drawable.app2_ic_pause_track
            },
        )
        // Each state change turns these three buttons back on; only like and dislike depend on
        // isPlayingContent.
        mainViews.forwardButton.isEnabled = true
        mainViews.rewindButton.isEnabled = true
        mainViews.playPauseButton.isEnabled = true
        setPlaybackControlsEnabled(viewModel.isPlayingContent)
    }

    /**
     * Returns the main views binding; every caller in this class ignores the result.
     */
    fun setPlaybackControlsEnabled(isEnabled: Boolean): ExpandedPlayerMainViews =
        with(binding.mainViews) {
            likeButton.isEnabled = isEnabled
            dislikeButton.isEnabled = isEnabled
            this
        }

    fun updateProgressDrawable(isPlaying: Boolean) {
        // The playing or paused progress drawable is loaded again from resources on each call,
        // which happens once for each track info update.
        binding.mainViews.progressBar.progressDrawable =
            if (isPlaying) {
                ResourcesCompat.getDrawable(resources, R.drawable.app2_progress_indeterminate, null)
            } else {
                ResourcesCompat.getDrawable(resources, R.drawable.app2_progress_indeterminate_paused, null)
            }
    }

}
