package app.likes

import androidx.lifecycle.viewModelScope
import app.allalin.AllaLinRepository
import app.allalin.TrackVoteManager
import app.bootstrap.MemberSsoSource
import app.bootstrap.toMember
import app.logfile.TaggedLogger
import app.main2.ThemeAwareBase
import app.playlists3.Playlist
import app.usecases.GetFavoritesPlaylistUseCase
import com.obrezo.app.ui.track.TrackDialogContextData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import votes.ChannelTrackVote
import votes.EpisodeTrackVote
import votes.PlaylistTrackVote
import votes.TrackInfo
import voting.Vote

/**
 * ViewModel for the Likes screen. It combines the user's track votes with the favorites playlist
 * and keeps the playback state of each voted track.
 */
class LikesViewModel : ThemeAwareBase() {
    /** The member's votes: synced page by page from `members/{id}/track_votes?vote_type=up`. */
    lateinit var trackVoteManager: TrackVoteManager

    lateinit var getFavoritesPlaylistUseCase: GetFavoritesPlaylistUseCase

    private val TAG = "LikesViewModel"
    private val likesLogger = TaggedLogger(TAG)

    private val _likesState = MutableStateFlow<LikesState>(LikesState.Loading)
    val likesState = _likesState

    /** What the screen draws (the fragment hands it to LikesScreen). */
    val uiState: StateFlow<LikesState> get() = _likesState

    private val PAGE_NAME = "Likes"
    override fun getLogTag() = TAG

    override val screenName = PAGE_NAME

    override val analyticsSection: String? = PAGE_NAME


    private var allaLin = emptyList<TrackInfo>()

    var upvotesJob: Job? = null
    var favoritesJob: Job? = null

    /** The user context is confirmed: the first page of likes is requested. */
    fun onLikeIconClicked(userContext: MemberSsoSource) {
        upvotesJob?.cancel()
        upvotesJob = viewModelScope.launch { loadVotes(userContext, reset = true) }
    }

    /** Requests the next page of likes (the list's end was reached). */
    fun loadNextPage() {
        val state = _likesState.value as? PlaylistAllaLinState ?: return
        if (!state.canPaginate || upvotesJob?.isActive == true) return
        upvotesJob = viewModelScope.launch { loadVotes(requireUserContext(), reset = false) }
    }

    private suspend fun loadVotes(userContext: MemberSsoSource, reset: Boolean) {
        val memberId = userContext.toMember()?.id ?: return
        val local = (trackVoteManager.repository as AllaLinRepository).localAllaLinDataSource
        if (reset) local.allaLin = emptyList()
        val before = local.allaLin.size
        trackVoteManager.syncVotes(memberId)
        // A page shorter than the page size (25) is the last one.
        val canPaginate = local.allaLin.size - before >= VOTES_PAGE_SIZE
        onAllaLinUpdate(local.allaLin.filter { it.vote == Vote.UP }, canPaginate)
    }

    private suspend fun onAllaLinUpdate(allaLin: List<TrackInfo>, canPaginate: Boolean) {
        likesLogger.info("onTrackUpvotesUpdate: $allaLin")
        this.allaLin = allaLin
        if (allaLin.isEmpty()) {
            _likesState.value = LikesState.Empty
            return
        }
        // The favorites playlist is fetched once; later pages keep it.
        val favPlaylist = (_likesState.value as? PlaylistAllaLinState)?.favPlaylist
            ?: getFavoritesPlaylistUseCase().getOrNull()
        updateContentState(favPlaylist, canPaginate)
    }

    private fun updateContentState(favPlaylist: Playlist?, canPaginate: Boolean) {
        _likesState.value =
            PlaylistAllaLinState(favPlaylist, allaLin.map { toPlayableVote(it) }, canPaginate)
    }

    private fun toPlayableVote(trackVote: TrackInfo): PlayableTrackVote =
        PlayableTrackVote(trackVote = trackVote, contentState = determinePlayabilityState(trackVote))

    private fun determinePlayabilityState(trackVote: TrackInfo): ContentState {
        // Only an episode's track plays from the list; it plays when the episode is free or the
        // track is available.
        if (trackVote !is EpisodeTrackVote) {
            return ContentState.NonPlayable
        }
        val isPlayable = trackVote.episode.episode.isFree || trackVote.track.isAvailable
        return if (isPlayable) ContentState.Paused else ContentState.NonPlayable
    }

    /** Opens the track's context sheet (the track dialog) for a liked channel or playlist track. */
    fun openTrackContextSheet(vote: PlayableTrackVote) {
        val data = when (val info = vote.trackVote) {
            is ChannelTrackVote -> TrackDialogContextData.ChannelContextData(info.channelId, null, null, null)
            is PlaylistTrackVote -> TrackDialogContextData.PlaylistContextData(info.playlistId, null, null, null)
            is EpisodeTrackVote -> return
        }
        (navigation as? TrackDialogActions)?.openTrackDialog(vote.trackVote.track, data)
    }

    /** Closes the track's context sheet when it is open over this screen. */
    fun dismissTrackContextSheet() {
        val destination = navigation as? activity.TrackDialogDestination ?: return
        if (destination.navController.currentDestination?.id == com.obrezo.app.R.id.trackDialog) {
            destination.navController.popBackStack()
        }
    }

    override fun onCleared() {
        super.onCleared()
        upvotesJob?.cancel()
        upvotesJob = null

        favoritesJob?.cancel()
        favoritesJob = null
    }

    private companion object {
        const val VOTES_PAGE_SIZE = 25
    }
}
