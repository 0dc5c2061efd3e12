/*
 * Drives a track's vote dialog through two streams: voteState tracks whether the track's channel
 * or playlist context has been resolved (IDLE, LOADING, LOADED, ERROR), and voteEventsView carries
 * the member's vote (Loading, then Data). open must run first, since every other method reads the
 * lateinit sharableTrack it assigns, and the use-case and helper fields must be set before that.
 * Resolving a context replaces sharableTrack with a copy holding the fetched key or slug and name.
 * Voting up or down toggles through toggleVoteUseCase, then castVote reads the resulting direction
 * back.
 */
package app.vote

import androidx.lifecycle.MutableLiveData as G_2
import androidx.lifecycle.viewModelScope
import app.bootstrap.AuthContext
import app.bootstrap.toAuthContext
import app.cache2.ChannelContextData
import app.cache2.PlaylistContextData
import app.cache2.SharableTrack
import app.cache2.ShowContextData
import app.channels.GetChannelUseCase
import app.main2.UserContextViewModel
import app.model.state.Failure
import app.model.state.Success
import voting.Vote as VoteType
import app.playlists.GetPlaylistUseCase
import app.ui.action.ShareHelper as SessionHelper
import app.votes.GetTrackVoteUseCase
import voting.VoteTrackUseCase as s_2
import kotlinx.coroutines.launch

class TrackVoteViewModel : UserContextViewModel() {

    lateinit var sharableTrack: SharableTrack
    lateinit var getChannelUseCase: GetChannelUseCase
    internal lateinit var getPlaylistUseCase: GetPlaylistUseCase
    lateinit var getTrackVoteUseCase: GetTrackVoteUseCase
    lateinit var toggleVoteUseCase: s_2
    lateinit var sessionHelper: SessionHelper

    /**
     * Starts at IDLE, then goes straight to LOADED when nothing needs fetching, or through LOADING
     * to LOADED or ERROR.
     */
    private val voteStateFlow = G_2(TrackContextState.IDLE)
    val voteState = voteStateFlow
    /**
     * Typed as VoteState so it can hold both the VoteEvent values and the Data results posted by
     * castVote.
     */
    private val voteEvents = G_2<VoteState>(VoteEvent.Idle)
    val voteEventsView = voteEvents

    /**
     * Opens [track] in the dialog: its channel or playlist is looked up, and once the user context
     * is known the member's vote on it is shown.
     */
    fun open(track: SharableTrack) {
        sharableTrack = track
        loadTrackContext()
        // startVote runs only when the user context converts to a non-null AuthContext; otherwise
        // no vote is loaded and voteEvents stays Idle.
        loadUserContext { userContext -> userContext.toAuthContext()?.let(::startVote) }
    }

    fun loadTrackContext() {
        viewModelScope.launch {
            when (val contextData = sharableTrack.contextData) {
                is ChannelContextData -> {
                    resolveChannel(contextData)
                }

                is PlaylistContextData -> {
                    resolvePlaylist(contextData)
                }

                else -> {
                    voteStateFlow.setValue(TrackContextState.LOADED)
                }
            }
        }
    }

    fun startVote(authContext: AuthContext) {
        viewModelScope.launch {
            voteEvents.setValue(VoteEvent.Loading)
            castVote(authContext)
        }
    }

    fun voteDown() {
        viewModelScope.launch {
            // Without a user context the tap is ignored and no Loading is posted.
            val authContext = getUserContextOrNull() ?: return@launch

            voteEvents.setValue(VoteEvent.Loading)
            // At most one of the three context arguments is non-null, chosen by the runtime type
            // of contextData; a PlaylistContextData, for example, passes its id as the playlist
            // argument and null for channel and show.
            toggleVoteUseCase.toggleVote(
                authContext,
                VoteType.DOWN,
                sharableTrack.track,
                sharableTrack.contextData.let { (it as? ChannelContextData)?.id },
                sharableTrack.contextData.let { (it as? PlaylistContextData)?.id },
                sharableTrack.contextData.let { (it as? ShowContextData)?.showEpisode },
            )
            // Reads the direction back after toggling rather than assuming it, so Data reflects
            // what the vote use case now reports.
            castVote(authContext)
        }
    }

    fun voteUp() {
        viewModelScope.launch {
            val authContext = getUserContextOrNull() ?: return@launch

            voteEvents.setValue(VoteEvent.Loading)
            toggleVoteUseCase.toggleVote(
                authContext,
                VoteType.UP,
                sharableTrack.track,
                sharableTrack.contextData.let { (it as? ChannelContextData)?.id },
                sharableTrack.contextData.let { (it as? PlaylistContextData)?.id },
                sharableTrack.contextData.let { (it as? ShowContextData)?.showEpisode },
            )
            castVote(authContext)
        }
    }

    private suspend fun resolveChannel(context: ChannelContextData) {
        // A known key means the channel context is already complete
        if (context.key != null) {
            voteStateFlow.setValue(
                TrackContextState.LOADED
            )
            return
        }

        voteStateFlow.setValue(TrackContextState.LOADING)
        // A found channel replaces sharableTrack with a copy carrying its key, name and id; a null
        // result leaves sharableTrack unchanged and yields ERROR.
        val channel = getChannelUseCase.loadChannels(context.id)?.let { channel ->
            sharableTrack = sharableTrack.withContextData(
                ChannelContextData(
                    key = channel.key,
                    name = channel.name,
                    id = channel.id,
                )
            )
            TrackContextState.LOADED
        } ?: TrackContextState.ERROR
        voteStateFlow.setValue(
            channel
        )
    }

    private suspend fun resolvePlaylist(context: PlaylistContextData) {
        // A known slug means the playlist context is already complete
        if (context.slug != null) {
            voteStateFlow.setValue(
                TrackContextState.LOADED
            )
            return
        }

        voteStateFlow.setValue(TrackContextState.LOADING)
        // A Failure and a Success with null data both end in ERROR; only a Success holding a
        // playlist rewrites the context.
        val playlist = when (val result = getPlaylistUseCase.repository.fetchPlaylist(context.id)) {
            is Success -> {
                result.data?.let { playlist ->
                    sharableTrack = sharableTrack.withContextData(
                        PlaylistContextData(
                            slug = playlist.slug,
                            name = playlist.name,
                            id = context.id,
                        )
                    )
                    TrackContextState.LOADED
                } ?: TrackContextState.ERROR
            }

            is Failure -> {
                TrackContextState.ERROR
            }
        }
        voteStateFlow.setValue(
            playlist
        )
    }

    private suspend fun castVote(
        authContext: AuthContext,
    ) {
        val voteType = getTrackVoteUseCase.resolveVoteDirection(
            authContext,
            sharableTrack.track,
        )
        // The result is wrapped in Data from VoteResult.kt, replacing the Loading posted just
        // before.
        voteEvents.setValue(Data(voteType))
    }
}
