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
import com.obrezo.app.ui.track.toShowEpisodeParcelable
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
 * and tells for each voted track whether it can be played.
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
    private var favPlaylist: Playlist? = null
    private var canPaginate = true

    var upvotesJob: Job? = null
    var pageJob: Job? = null

    /**
     * The user context is confirmed: the first page of likes and the favorites playlist are
     * requested, then every change of the member's up-votes updates the list.
     */
    fun onLikeIconClicked(userContext: MemberSsoSource) {
        val memberId = userContext.toMember()?.id ?: return
        upvotesJob?.cancel()
        upvotesJob = viewModelScope.launch {
            loadVotesPage(memberId, reset = true)
            trackVoteManager.upvotesFlow.collect { onAllaLinUpdate(it) }
        }
    }

    /** Requests the next page of likes (the list's end was reached); one request at a time. */
    fun loadNextPage() {
        if (_likesState.value !is PlaylistAllaLinState || !canPaginate || pageJob?.isActive == true) return
        val memberId = requireUserContext().toMember()?.id ?: return
        pageJob = viewModelScope.launch { loadVotesPage(memberId, reset = false) }
    }

    private suspend fun loadVotesPage(memberId: Long, reset: Boolean) {
        val local = (trackVoteManager.repository as AllaLinRepository).localAllaLinDataSource
        val before = if (reset) 0 else local.allaLin.size
        if (reset) {
            favPlaylist = getFavoritesPlaylistUseCase().getOrNull()
            trackVoteManager.requestInitialVotes(memberId)
        } else {
            trackVoteManager.syncVotes(memberId)
        }
        // A page shorter than the page size (25) is the last one.
        canPaginate = local.allaLin.size - before >= VOTES_PAGE_SIZE
        onAllaLinUpdate(trackVoteManager.upvotesFlow.value)
    }

    private fun onAllaLinUpdate(allaLin: List<TrackInfo>) {
        likesLogger.info("onTrackUpvotesUpdate: $allaLin")
        this.allaLin = allaLin
        _likesState.value = if (allaLin.isEmpty()) {
            LikesState.Empty
        } else {
            PlaylistAllaLinState(favPlaylist, allaLin.map { toPlayableVote(it) }, canPaginate)
        }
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

    /** Opens the track's context sheet (the track dialog) in the context the track was liked in. */
    fun openTrackContextSheet(vote: PlayableTrackVote) {
        val data = when (val info = vote.trackVote) {
            is ChannelTrackVote -> TrackDialogContextData.ChannelContextData(info.channelId, null, null, null)
            is PlaylistTrackVote -> TrackDialogContextData.PlaylistContextData(info.playlistId, null, null, null)
            is EpisodeTrackVote -> TrackDialogContextData.ShowContextData(info.episode.toShowEpisodeParcelable(), null)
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

        pageJob?.cancel()
        pageJob = null
    }

    private companion object {
        const val VOTES_PAGE_SIZE = 25
    }
}
