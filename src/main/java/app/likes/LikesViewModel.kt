package app.likes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.airing.IsCurrentlyAiringUseCase
import app.channel.IsChannelPlayingUseCase
import app.channel.OnTrackVoteSubscriptionUseCase
import app.logfile.TaggedLogger
import app.main2.ThemeAwareBase
import app.main2.UIConfig
import app.playback.PlaybackController
import app.playercontent.ShowEpisodeContent
import app.playlistdata.GetPlaylistDataUseCase
import app.playlists3.Playlist
import app.showepisodes.IsShowEpisodeTrackPlayingUseCase
import app.status.PlayerStatusUseCase
import app.trackcompile.TracksCompiledSubscriptionUseCase
import app.trackrepo.TrackRepository
import app.usecases.GetFavoritesPlaylistUseCase
import app.usecases.OnPlayerStatusUpdateUseCase
import app.votes.PlayableTrackInfo
import app.votes.TrackInfo
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ViewModel for the Likes screen. It combines the user's track votes with the favorites playlist
 * and keeps the playback state of each voted track.
 */
class LikesViewModel : ThemeAwareBase() {
    @Inject lateinit var playlistUseCase: GetPlaylistDataUseCase

    @Inject lateinit var trackCompiledSubscriptionUseCase: TracksCompiledSubscriptionUseCase
    @Inject lateinit var trackRepository: TrackRepository
    @Inject lateinit var onTrackVoteSubscriptionUseCase: OnTrackVoteSubscriptionUseCase

    @Inject lateinit var onPlayerStatusUpdateUseCase: OnPlayerStatusUpdateUseCase

    @Inject lateinit var isShowEpisodeTrackPlayingUseCase: IsShowEpisodeTrackPlayingUseCase

    @Inject lateinit var isCurrentlyAiringUseCase: IsCurrentlyAiringUseCase

    @Inject lateinit var isChannelPlayingUseCase: IsChannelPlayingUseCase

    @Inject lateinit var playerStatusUseCase: PlayerStatusUseCase

    @Inject lateinit var getFavoritesPlaylistUseCase: GetFavoritesPlaylistUseCase

    @Inject lateinit var playbackController: PlaybackController

    private val TAG = "LikesViewModel"
    private val logger = TaggedLogger(TAG)

    private val _likesState = MutableLiveData<LikesState>(LikesState.Loading)
    val likesState = _likesState

    private val _contentState = MutableLiveData(LikesContentIdle)
    val contentState = _contentState

    private val PAGE_NAME = "Likes"
    override fun getTag() = TAG

    override fun getAnalyticsSection() = PAGE_NAME

    private val screenConfig =
        UIConfig(
            showTopBar = true,
            showBottomBar = false,
            showFooter = false,
            showPlayButton = true,
            useSlimBottomBar = false,
            showPlaybackInfo = true,
            showGoToPlayer = true,
            showFavorites = true,
        ).copy(useSlimBottomBar = false)
    override fun getUiConfig(): UIConfig = screenConfig

    private var allaLin = emptyList<TrackInfo>()
    /**
     * Each player status change recomputes every vote's state. The listener is removed again in
     * onCleared.
     */
    private val playerStatusListener: () -> Unit = {
        viewModelScope.launch { updatePlayableVotesList() }
    }

    private var upvotesJob: Job? = null
    private var favoritesJob: Job? = null
    private suspend fun onAllaLinUpdate(allaLin: List<TrackInfo>) {
        logger.info("onTrackUpvotesUpdate: $allaLin")
        // Stored before the empty check because updateContentState reads this field. A launched
        // fetch therefore maps the newest votes, not the ones passed here.
        this.allaLin = allaLin
        if (allaLin.isEmpty()) {
            _likesState.value = LikesState.Empty
            return
        }

        // Only the first vote update fetches the favorites playlist in its own coroutine.
        // favoritesJob stays set until onCleared, so later updates fetch inline and suspend the
        // caller.
        if (favoritesJob == null) {
            favoritesJob =
                viewModelScope.launch {
                    val favPlaylist =
                        getFavoritesPlaylistUseCase.playlistsSource.getFavoritesPlaylist()
                    updateContentState(favPlaylist)
                }
        } else {
            val favPlaylist = getFavoritesPlaylistUseCase.playlistsSource.getFavoritesPlaylist()
            updateContentState(favPlaylist)
        }
    }

    private suspend fun updatePlayableVotesList() {
        // Only a shown vote list is refreshed, and Loading and Empty are left as they are. The
        // playlist and pagination flag are kept, and each vote's state is recomputed.
        val currentState = _likesState.value as? LikesState.PlaylistAllaLinState ?: return
        _likesState.value =
            LikesState.PlaylistAllaLinState(
                currentState.favPlaylist,
                currentState.playableAllaLin.toMutableList().map { toPlayableVote(it.trackVote) },
                currentState.canPaginate,
            )
    }

    private suspend fun updateContentState(favPlaylist: Playlist) {
        val playableAllaLin =
            allaLin.map { trackVote -> toPlayableVote(trackVote) }
        val currentState = _likesState.value as? LikesState.PlaylistAllaLinState
        // Keeps the earlier pagination flag: true when no vote list has been shown yet, otherwise
        // the prior value carries over unchanged.
        val canPaginate = currentState?.canPaginate == false
        _likesState.value =
            LikesState.PlaylistAllaLinState(
                favPlaylist,
                playableAllaLin,
                !canPaginate,
            )
    }

    private suspend fun toPlayableVote(trackVote: TrackInfo): PlayableTrackVote =
        PlayableTrackVote(
            trackVote = trackVote,
            contentState = determinePlayabilityState(trackVote),
        )

    private suspend fun determinePlayabilityState(trackVote: TrackInfo): ContentState {
        // A vote without playback context can never play.
        if (trackVote !is PlayableTrackInfo) {
            return ContentState.NonPlayable
        }
        val isCurrentlyAiring =
            isCurrentlyAiringUseCase(trackVote.context.episode, trackVote.track)
        // Any one of these is enough: airing now, a free episode, or an available track.
        val isPlayable =
            isCurrentlyAiring || trackVote.context.episode.isFree || trackVote.track.isAvailable()
        val isPlaying =
            if (isCurrentlyAiring && trackVote.context.channelId != null) {
                isChannelPlayingUseCase(trackVote.context.channelId)
            } else {
                // Playing only if the current player content is this episode track and the player runs
                val trackId = trackVote.track.trackId
                val currentContent =
                    isShowEpisodeTrackPlayingUseCase.playerRepository.contentHolder.currentContent()
                currentContent is ShowEpisodeContent &&
                    currentContent.queue.currentTrackId() == trackId &&
                    isShowEpisodeTrackPlayingUseCase.playerStatusRepository.currentStatus()?.isPlaying == true
            }
        // Checked after isPlaying, so an unplayable track reports NonPlayable even while it plays.
        if (!isPlayable) {
            return ContentState.NonPlayable
        }
        return if (isPlaying) {
            ContentState.Playing
        } else {
            ContentState.Paused
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling keeps a pending first favorites fetch from writing state after the ViewModel
        // is cleared.
        upvotesJob?.cancel()
        upvotesJob = null

        favoritesJob?.cancel()
        favoritesJob = null

        onPlayerStatusUpdateUseCase.removeListener(playerStatusListener)
    }
}
