package app.player3

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bootstrap.MemberSsoSource
import app.bootstrap.toAuthContext
import app.cache2.ProfileRegistry
import app.cache2.TrackWithContext
import app.cast.standin.CastStatusSource
import app.member.FollowedChannelsManager
import app.member.FollowedPlaylistsManager
import app.member.FollowedShowsSync
import app.model.state.Callback2
import app.model.state.Failure
import app.model.state.Success
import app.playback4.TrackPlayer
import app.skip.TrackSkippingManager
import app.usecase.PlaybackUseCase
import app.votes.GetTrackVoteUseCase
import appnav.MainNavigation
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.joda.time.Duration
import player.ChannelPlayerContextInfo
import player.PlayerContextHolder
import player.PlayerContextInfo
import player.PlayerStateFlows
import player.PlaylistPlayerContextInfo
import player.ShowPlayerContextInfo
import player.TrackPlayerStatus
import sleeptimer.SleepTimer
import voting.Vote
import voting.VoteTrackUseCase
import kotlin.reflect.KFunction2

/**
 * The expanded player's view model: what plays and from where, the play/pause state, the member's
 * vote on the track, skips within the server's limit, the sleep timer and the cast state.
 */
class ExpandedPlayerViewModel : ViewModel() {
    lateinit var trackPlayer: TrackPlayer
    lateinit var playerStateFlows: PlayerStateFlows
    lateinit var playerContextHolder: PlayerContextHolder
    lateinit var togglePlaybackUseCase: PlaybackUseCase
    lateinit var trackSkippingManager: TrackSkippingManager
    lateinit var voteTrackUseCase: VoteTrackUseCase
    lateinit var getTrackVoteUseCase: GetTrackVoteUseCase
    lateinit var userContextState: StateFlow<MemberSsoSource?>
    lateinit var sleepTimer: SleepTimer
    lateinit var castProvider: CastStatusSource
    lateinit var channelFollowManager: FollowedChannelsManager
    lateinit var playlistFollowManager: FollowedPlaylistsManager
    lateinit var showFollowManager: FollowedShowsSync

    /** The premium offer of the player's offer row: app.billing2.BannerRepository's presenter. */
    lateinit var onBannerUpdateUseCase: app.banner.OnBannerUpdateUseCase
    val bannerState = MutableLiveData<app.billing2.PassOffer?>()

    /** The main screen's navigation, which collapses the player panel. */
    var navigator: MainNavigation? = null

    val playerContextDisplayInfoLive = MutableLiveData<PlayerContextDisplayInfo?>()
    val trackInfoLive = MutableLiveData<TrackDisplayInfo>()
    val playbackState2Live = MutableLiveData<PlaybackState>()
    val progressLive = MutableLiveData<TrackPlayerElapsedTimeInfo?>()
    val trackVoteLive = MutableLiveData(false)
    val trackVoteStateView = MutableLiveData(false)
    val trackSkipLive = MutableLiveData(false)
    val castStatusLive = MutableLiveData(false)
    val sleepTimerLive = MutableLiveData<Duration>(Duration.ZERO)
    private val errors = MutableLiveData<ErrorMessage>()
    val error: LiveData<ErrorMessage> get() = errors

    val currentTrack: TrackWithContext? get() = playerStateFlows.getTrackWithContext()
    val playerContext: PlayerContextInfo? get() = playerContextHolder.getPlayerContext()
    val channelState get() = (playerContext as? ChannelPlayerContextInfo)?.channel
    val playbackState2: PlayerContextInfo? get() = playerContext
    val currentShow get() = (playerContext as? ShowPlayerContextInfo)?.show

    /** Like, dislike and skip apply only while a track is loaded. */
    val isPlayingContent: Boolean get() = currentTrack != null

    private var flows: PlayerStateFlows? = null
    private val trackListener = Callback2 { onTrack(it as TrackWithContext?) }
    private val statusListener = Callback2 { onStatus(it as TrackPlayerStatus?) }
    private val durationListener = Callback2 {
        progressLive.postValue((it as? player.UpdatedState)?.let { d -> TrackPlayerElapsedTimeInfo(d.timeMs.toInt(), d.durationMs.takeIf { ms -> ms > 0 }) })
    }

    /** Follows the app's player state; the view model outlives its fragment's views, so only the first call counts. */
    fun observePlayer() {
        if (flows != null) return
        flows = playerStateFlows
        onTrack(playerStateFlows.getTrackWithContext())
        onStatus(playerStateFlows.getTrackStatus())
        playerStateFlows.observableTrack.addListener(trackListener)
        playerStateFlows.observableTrackStatus.addListener(statusListener)
        playerStateFlows.observableDuration.addListener(durationListener)
        viewModelScope.launch { trackSkippingManager.skipRuleset.collect { trackSkipLive.postValue(it != null && it.skipsRemaining != null) } }
        viewModelScope.launch { playerContextHolder.flow.collect { onPlayerContext(it as PlayerContextInfo?) } }
        viewModelScope.launch { BannerUpdateCollector(this@ExpandedPlayerViewModel)() }
    }

    private fun onTrack(track: TrackWithContext?) {
        track ?: return
        trackInfoLive.postValue(TrackDisplayInfo(track.displayTitle.orEmpty(), track.displayArtist.orEmpty(), track.length?.millis?.toInt() ?: 0, playerStateFlows.isLive(), track))
        val auth = userContextState.value?.toAuthContext() ?: return
        showVote(getTrackVoteUseCase.resolveVoteDirection(auth, track))
    }

    private fun onStatus(status: TrackPlayerStatus?) {
        status ?: return
        playbackState2Live.postValue(
            when {
                status.isBuffering -> PlaybackState.BUFFERING
                status.isTryingToPlay -> PlaybackState.PLAYING
                else -> PlaybackState.PAUSED
            }
        )
    }

    private fun onPlayerContext(context: PlayerContextInfo?) {
        val (title, images) = when (context) {
            is ChannelPlayerContextInfo -> context.channel.name to context.channel
            is PlaylistPlayerContextInfo -> context.playlist.name to context.playlist as? ProfileRegistry
            is ShowPlayerContextInfo -> context.show.name to context.show as? ProfileRegistry
            else -> return playerContextDisplayInfoLive.postValue(null)
        }
        playerContextDisplayInfoLive.postValue(PlayerContextDisplayInfo(context.playerContext, title.orEmpty(), images))
    }

    private fun showVote(vote: Vote) {
        trackVoteLive.postValue(vote == Vote.UP)
        trackVoteStateView.postValue(vote == Vote.DOWN)
    }

    fun onPlayPauseClicked() {
        viewModelScope.launch {
            try {
                togglePlaybackUseCase()
            } catch (e: Exception) {
                errors.value = ErrorMessage.PLAYBACK_ERROR
            }
        }
    }

    fun handlePlayButtonClick() = onPlayPauseClicked()

    /**
     * Skips the playing track when the server's skip limit allows it; a refused skip tells the
     * member the limit is reached.
     */
    fun skipTrack(fromButton: Boolean) {
        viewModelScope.launch { skip() }
    }

    suspend fun skip() {
        val track = currentTrack ?: return
        when (val result = trackSkippingManager.trySkip(app.debug.TrySkipInExternalControlUseCase.skipEventOf(track, playerContext))) {
            is Success -> if (result.value.skipSuccessful) {
                // A queue played to its end has nothing to skip; the queue monitor loads more.
                if (trackPlayer.queueMediaSourceManager.mediaItems.size > 0) trackPlayer.skipToNextTrack()
                errors.value = ErrorMessage.SkipTrack
            } else {
                errors.value = ErrorMessage.SkipTrackLimitExceeded
            }
            // The server refuses a skip past the limit; the ruleset then shows none left.
            is Failure -> if (trackSkippingManager.skipRuleset.value?.skipsRemaining == 0) errors.value = ErrorMessage.SkipTrackLimitExceeded
        }
    }

    fun likeTrack() = vote(Vote.UP)

    fun dislikeTrack() = vote(Vote.DOWN)

    /** Casts or takes back the member's vote on the playing track, in what it plays from. */
    fun vote(type: Vote) {
        viewModelScope.launch { castVote(type) }
    }

    suspend fun castVote(type: Vote) {
        val track = currentTrack ?: return
        val auth = userContextState.value?.toAuthContext() ?: return
        val context = playerContext
        val before = getTrackVoteUseCase.resolveVoteDirection(auth, track)
        val result = voteTrackUseCase.toggleVote(
            auth, type, track,
            (context as? ChannelPlayerContextInfo)?.channel?.id,
            (context as? PlaylistPlayerContextInfo)?.playlist?.id,
            (context as? ShowPlayerContextInfo)?.toPlaybackInfo(),
        )
        val taken = before == type
        errors.value = when {
            result is Failure && type == Vote.UP -> if (taken) ErrorMessage.UnlikeTrackError else ErrorMessage.LikeTrackError
            result is Failure -> if (taken) ErrorMessage.UndislikeTrackError else ErrorMessage.DislikeTrackError
            type == Vote.UP -> if (taken) ErrorMessage.UnlikeTrack else ErrorMessage.LikeTrack
            else -> if (taken) ErrorMessage.UndislikeTrack else ErrorMessage.DislikeTrack
        }
        showVote(getTrackVoteUseCase.resolveVoteDirection(auth, track))
    }

    /** Follows or unfollows what plays (the follow buttons of the player's context). */
    fun setFollowing(follow: Boolean, target: PlaybackTarget) {
        viewModelScope.launch {
            when (target) {
                is ChannelTarget -> if (follow) channelFollowManager.follow(target.channel) else channelFollowManager.unfollowChannel(target.channel)
                is PlaylistTarget -> if (follow) playlistFollowManager.follow(target.playlist) else playlistFollowManager.unfollow(target.playlist)
                is ShowTarget -> if (follow) showFollowManager.followShow(target.show) else showFollowManager.unfollowShow(target.show)
            }
        }
    }

    /** Shares what plays: its channel or playlist. */
    var shareHelper: app.ui.action.ShareHelper? = null

    suspend fun share() {
        val helper = shareHelper ?: return
        when (val context = playerContext) {
            is ChannelPlayerContextInfo -> helper.shareContent("Channel", helper.genericTarget.forChannel(context.channel)) { it.forChannel(context.channel) }
            is PlaylistPlayerContextInfo -> helper.sharePlaylist(context.playlist)
            else -> {}
        }
    }

    /** The context's icon: the player collapses onto the screens beneath. */
    suspend fun showPlayerContext() = collapsePlayer()

    /** Shows the sleep timer's time left: [remaining] as the timer ticks, else what is left now. */
    fun loadTileTimer(remaining: Duration? = null) {
        val left = remaining ?: runCatching { SleepTimer.remainingDuration(sleepTimer) }.getOrDefault(Duration.ZERO)
        sleepTimerLive.postValue(if (left.millis < 0) Duration.ZERO else left)
    }

    /** The cast button: shows whether a cast device plays what the player plays. */
    fun onCastStatusClicked(activity: Activity) {
        castStatusLive.value = castProvider.isConnected()
    }

    fun collapsePlayer() {
        navigator?.collapsePlayer()
    }

    fun onCollapseClicked() = collapsePlayer()

    /** The offer row's button: the player collapses onto the premium page. */
    fun onOfferClicked() {
        val main = navigator ?: return
        main.collapsePlayer()
        app.playback3.UpsellNavigator(main.navigator).openPremium()
    }

    fun onCloseClicked() = collapsePlayer()

    override fun onCleared() {
        flows?.run {
            observableTrack.removeListener(trackListener)
            observableTrackStatus.removeListener(statusListener)
            observableDuration.removeListener(durationListener)
        }
    }
}

/** Binds a view-model function to [viewModel] as the sleep timer's tick listener. */
fun KFunction2<ExpandedPlayerViewModel, Duration?, Unit>.uiAction(viewModel: ExpandedPlayerViewModel): ViewModelAction = { invoke(viewModel, it) }

/** What the player's follow buttons follow. */
sealed class PlaybackTarget
data class ChannelTarget(val channel: app.channel3.Channel) : PlaybackTarget()
data class PlaylistTarget(val playlist: app.playlists3.Playlist) : PlaybackTarget()
data class ShowTarget(val show: app.data.schedule.Show) : PlaybackTarget()
