package app.playlist.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.args.ScreenNavigator
import app.bridge.MultiTaskHandler
import app.cache.SharedHandler
import app.cache2.TrackMetadata
import app.cast.CastStatusUseCase
import app.coroutines3.JobHolder
import app.debug.ActionHandler
import app.debug.PrivacyHolder
import app.follow.EpisodeInPlayerCheck
import app.dratadex.DrataDexHolder
import app.logfile.TaggedLogger
import app.main2.ThemeAwareBase
import app.main2.UIConfig
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.navigation.AppNavigation
import player.PlayerStateFlows
import app.playlists3.Playlist
import app.tasks2.MultiModeTask
import app.ui.action.ShareHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlaylistDetailViewModel : ThemeAwareBase() {
    override val logTag = "PlaylistDetailViewModel"
    private val logger = TaggedLogger(logTag)
    override val analyticsSection: String = "PlaylistDetail"
    override val initialState = UIConfig(true, false, false, true, false, true, true, true).copy(showTitle = false)

    private val jobHolder = JobHolder(viewModelScope)

    private val _trackHistory = MutableLiveData<PlaylistDetail?>()
    val trackHistory = _trackHistory

    private val _playlistState = MutableLiveData<List<Any?>?>(null)
    val playlistState = _playlistState

    private val _errorState = MutableLiveData<Any?>()
    val errorState = _errorState


    override fun onCleared() {
        super.onCleared()

        // The listeners added in loadPlaylist are removed here so they stop calling into a cleared
        // view model.
        playerJob?.cancel()

        trackPlayerInfoStream.listeners.removeListener(trackPlayerInfoListener)
        onPlayerStatusUpdateUseCase.removeListener(playerStatusListener)
    }

    // region Injection variables
    lateinit var trackPlayerInfoStream: PlayerStateFlows
    lateinit var castStatusUseCase: CastStatusUseCase
    lateinit var getPlaylistListeningHistoryUseCase: DrataDexHolder
    lateinit var isPlayingPlaylistUseCase: PrivacyHolder
    lateinit var isPlaylistFollowedUseCase: EpisodeInPlayerCheck
    lateinit var playPlaylistAndExpandPlayerUseCase: ActionHandler
    lateinit var secondaryActionHandler: ActionHandler
    lateinit var multiModeTask: MultiModeTask
    lateinit var sharedHandler: SharedHandler
    lateinit var pendingCastStatusUseCase: CastStatusUseCase
    lateinit var onPlayerStatusUpdateUseCase: MultiTaskHandler
    lateinit var shareHelper: ShareHelper
    // endregion Injection variables

    private lateinit var playlist: Playlist

    private var isFollowed: Boolean = false

    private var playerJob: Job? = null

    private suspend fun fetchTrackHistory(playlist: Playlist): List<Any?> {
        return when (val historyResult = getPlaylistListeningHistoryUseCase.drataDexManager.historyStore.getPlaylistHistory(playlist.playlistId)) {
            is Success<*> -> (historyResult.data as List<TrackMetadata>).sortedBy { it.timestamp }.map { it.track }
            is Failure -> {
                val message = "Failed to load playlist (id ${playlist.playlistId}) track history, returning empty list"
                logger.error(message, historyResult.throwable)
                // A failed history load shows an empty track list instead of an error.
                emptyList()
            }
        }
    }

    private val trackPlayerInfoListener: (Any?) -> Unit = {
        publishPlaylistState()
    }

    private fun publishPlaylistState() {
        val playlist = playlist

        _trackHistory.k(PlaylistDetail(
            playlist = playlist,
            isPlaying = isPlayingPlaylistUseCase.isPlaying(playlist),
            isFollowed = isFollowed
        ))
    }

    private suspend fun refreshPlaylist() {
        _playlistState.k(fetchTrackHistory(playlist))
    }

    /**
     * Each status update launches its own refresh in viewModelScope, separate from playerJob.
     */
    private val playerStatusListener: (Any?) -> Unit = {
        viewModelScope.launch { refreshPlaylist() }
    }

    // region Coroutines
    private companion object {
        suspend fun loadPlaylist(vm: PlaylistDetailViewModel, shouldPlay: Boolean, fetch: suspend () -> Result<*>) {
            val errorState = vm._errorState

            when (val playlistResult = fetch()) {
                is Failure -> {
                    vm.logger.error("Failed to load playlist", playlistResult.throwable)
                    // Setting null right after the error means no error stays held for an observer
                    // that attaches later.
                    errorState.k(PlaylistLoadError)
                    errorState.k(null)
                    return
                }
                is Success<*> -> {
                    // A successful fetch with no playlist counts as not found. Returning here
                    // means no listeners are registered for a playlist that was never set.
                    vm.playlist = playlistResult.data as Playlist? ?: run {
                        // No playlist found: report it and leave the screen
                        errorState.k(PlaylistNotFound)
                        ((vm.getNavigation() as AppNavigation).controller as ScreenNavigator).goBack()
                        return
                    }
                }
            }

            // A null answer counts as not followed.
            vm.isFollowed = vm.isPlaylistFollowedUseCase.followedPlaylistsManager.isFollowed(vm.playlist) == true

            vm.publishPlaylistState()
            vm.refreshPlaylist()

            // Start playback unless this playlist is already playing
            if (shouldPlay) {
                // Skipping an already playing playlist keeps reopening the screen from restarting
                // playback.
                if (!vm.isPlayingPlaylistUseCase.isPlaying(vm.playlist)) {
                    // Launched separately so the listener registration below does not wait for
                    // playback to start.
                    vm.viewModelScope.launch { vm.playPlaylistAndExpandPlayerUseCase.launchDelayed(vm.playlist.playlistId) }
                }
            }

            // Added only after playlist is assigned, because the listener reads the lateinit
            // playlist in publishPlaylistState.
            vm.trackPlayerInfoStream.listeners.addListener(vm.trackPlayerInfoListener)

            // Cancelling the previous refresh means a repeated load leaves only one tracked
            // refresh running.
            vm.playerJob?.cancel()
            vm.playerJob = vm.viewModelScope.launch { vm.refreshPlaylist() }

            vm.onPlayerStatusUpdateUseCase.addListener(vm.playerStatusListener)
        }
    }
    // endregion Coroutines
}
