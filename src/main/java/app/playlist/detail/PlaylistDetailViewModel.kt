/*
 * Backs the playlist detail screen. The companion loadPlaylist fetches the playlist, caches
 * whether it is followed, publishes a PlaylistDetail to trackHistory and the sorted listening
 * history to playlistState, may start playback, then registers listeners on the player's track and
 * playback-state flows. Those listeners republish the detail or reload history as the player
 * changes, and onCleared removes them. Screen actions read the lateinit playlist, so they need a
 * successful load first, or the access throws.
 */
package app.playlist.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.logfile.TaggedLogger
import app.main2.PlayTuneInRequestUseCase
import app.main2.ThemeAwareBase
import app.main2.UIConfig
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.model.state.Callback2
import app.playlists.FollowPlaylistUseCase
import app.playlists.GetPlaylistUseCase
import app.playlists.IsPlayingPlaylistUseCase
import app.playlists.UnfollowPlaylistUseCase
import player.PlayerStateFlows
import player.PlaylistTuneInRequest
import app.playlists3.Playlist
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import navigation.PlaylistDetailNavigation
import app.playercontrol.UpdateCurrentPlaybackContext
import com.obrezo.app.ui.track.TrackDialogContextData

class PlaylistDetailViewModel : ThemeAwareBase() {
    override fun getLogTag() = "PlaylistDetailViewModel"
    private val detailLogger = TaggedLogger(getLogTag())
    override val analyticsSection: String = "PlaylistDetail"
    /** showTitle (the second flag) is false. */
    override val uiConfig = UIConfig(true, false, false, true, false, true, true, true)

    /** The playlist with its playing and follow flags, Loading before, or why there is none. */
    internal val mutableTrackHistory = MutableLiveData<PlaylistState?>()
    val trackHistory = mutableTrackHistory

    /**
     * Tracks of the playlist's listening history, oldest play first; null until the first
     * refreshPlaylist.
     */
    private val _playlistState = MutableLiveData<List<Any?>?>(null)
    val playlistState = _playlistState

    /**
     * loadPlaylist sets PlaylistLoadError and then null at once, so only observers active at that
     * moment see it, while PlaylistNotFound stays set.
     */
    internal val mutableErrorState = MutableLiveData<Any?>()
    val errorState = mutableErrorState


    override fun onCleared() {
        super.onCleared()

        // Stops the history refresh started at the end of loadPlaylist.
        playerJob?.cancel()

        // Removing both listeners stops the player flows from calling back into a cleared view
        // model; loadPlaylist is what adds them.
        trackPlayerInfoStream.track.removeListener(trackPlayerInfoListener)
        trackPlayerInfoStream.playbackState.removeListener(playerStatusListener)
    }

    // region Injection variables
    lateinit var trackPlayerInfoStream: PlayerStateFlows
    internal lateinit var getPlaylistUseCase: GetPlaylistUseCase
    lateinit var getPlaylistListeningHistoryUseCase: GetPlaylistListeningHistoryUseCase
    lateinit var isPlayingPlaylistUseCase: IsPlayingPlaylistUseCase
    internal lateinit var isPlaylistFollowedUseCase: IsPlaylistFollowedUseCase
    internal lateinit var followPlaylistUseCase: FollowPlaylistUseCase
    internal lateinit var unfollowPlaylistUseCase: UnfollowPlaylistUseCase
    /** Pauses the player (the player's own pause). */
    lateinit var pauseUseCase: UpdateCurrentPlaybackContext
    /** Plays the playlist and expands the player (the base view model's tune-in request player). */
    val playPlaylistAndExpandPlayerUseCase: PlayTuneInRequestUseCase get() = playTuneInRequestAndExpandPlayerIfNeededUseCase
    // endregion Injection variables

    internal lateinit var playlist: Playlist

    /**
     * Cached follow flag, set by loadPlaylist from the repository and read by
     * publishPlaylistState.
     */
    internal var isFollowed: Boolean = false

    /**
     * Job of the tracked history refresh; cancelled on a repeat load and in onCleared.
     */
    private var playerJob: Job? = null

    /**
     * Returns the history tracks ordered by playedAt ascending; a Failure is logged and yields an
     * empty list, so a history error here never reaches errorState.
     */
    private suspend fun fetchTrackHistory(playlist: Playlist): List<Any?> {
        return when (val historyResult = getPlaylistListeningHistoryUseCase.getPlaylistHistory(playlist.playlistId)) {
            is Success -> historyResult.value.sortedBy { it.playedAt }.map { it.track }
            is Failure -> {
                val message = "Failed to load playlist (id ${playlist.playlistId}) track history, returning empty list"
                detailLogger.error(message, historyResult.throwable)
                emptyList()
            }
        }
    }

    /**
     * Fires on each change of the player's current track, so the published isPlaying flag follows
     * the player.
     */
    private val trackPlayerInfoListener = Callback2 {
        publishPlaylistState()
    }

    /**
     * Builds a new PlaylistDetail from the loaded playlist, the player's isPlaying answer at this
     * moment and the cached isFollowed flag.
     */
    internal fun publishPlaylistState() {
        val playlist = playlist

        mutableTrackHistory.value = (PlaylistDetail(
            playlist = playlist,
            isPlaying = isPlayingPlaylistUseCase.isPlaying(playlist),
            isFollowed = isFollowed
        ))
    }

    /**
     * Suspends in the use case, then sets the value; callers launch it in viewModelScope, which
     * runs on the main thread that LiveData.value needs.
     */
    internal suspend fun refreshPlaylist() {
        _playlistState.value = (fetchTrackHistory(playlist))
    }

    /**
     * Each playback-state change launches its own history reload; these launches are not held in
     * playerJob.
     */
    private val playerStatusListener = Callback2 {
        viewModelScope.launch { refreshPlaylist() }
    }

    /** Keeps the screen's navigation, then runs the load it was given. */
    fun setUp(navigation: PlaylistDetailNavigation, load: suspend () -> Unit) {
        // Navigation is stored before load runs, because a not-found load calls navigation.exit().
        this.navigation = navigation
        viewModelScope.launch { load() }
    }

    suspend fun loadPlaylist(playlistSlug: String?, play: Boolean, playlistId: Long?) = playlistLoadCoroutine(playlistSlug, play, playlistId)

    // region Screen actions (the loaded playlist's)
    fun toggleFollowing() {
        viewModelScope.launch { playlistFollowStateCoroutine() }
    }

    /** Pauses the playlist while it plays, else plays it. */
    fun togglePlayback() {
        // Asks the player at each tap rather than trusting the last published isPlaying.
        if (isPlayingPlaylistUseCase.isPlaying(playlist)) {
            viewModelScope.launch { pausePlaybackCoroutine() }
            return
        }
        // A playlist with no slug cannot be requested, so the tap then does nothing.
        playlist.slug?.let { viewModelScope.launch { playPlaylistAndExpandPlayerUseCase.refreshTask(PlaylistTuneInRequest(it)) } }
    }

    /**
     * The cast throws ClassCastException unless navigation is a PlaylistDetailNavigation, which
     * setUp stores.
     */
    fun sharePlaylist() = (navigation as PlaylistDetailNavigation).share(playlist)

    fun toLikes() = (navigation as PlaylistDetailNavigation).toLikes()

    fun toCurator() {
        // No curator, or a curator without a slug, leaves the tap ignored.
        playlist.curator?.slug?.let { (navigation as PlaylistDetailNavigation).toCurator(it) }
    }

    /** A track of the recently played list opens the track dialog in this playlist's context. */
    fun openTrackDialog(track: app.cache2.Track) {
        // Packs the loaded playlist's id, slug, name and images as the dialog's context.
        val contextData = TrackDialogContextData.PlaylistContextData(playlist.id, playlist.slug, playlist.name, playlist.images)
        (navigation as PlaylistDetailNavigation).openTrackDialog(track, contextData)
    }
    // endregion

    // region Coroutines
    internal companion object {
        /**
         * Runs the load steps in a fixed order: set playlist and isFollowed, publish, load
         * history, maybe play, then attach listeners. Listeners come after the playlist is set, so
         * their callbacks in this flow find it initialised.
         */
        suspend fun loadPlaylist(vm: PlaylistDetailViewModel, shouldPlay: Boolean, fetch: suspend () -> Result<*>) {
            val errorState = vm.mutableErrorState

            when (val playlistResult = fetch()) {
                is Failure -> {
                    vm.detailLogger.error("Failed to load playlist", playlistResult.throwable)
                    // Setting then clearing delivers the error once and leaves null behind, so a
                    // later observer gets null instead.
                    errorState.value = PlaylistLoadError
                    errorState.value = null
                    return
                }
                is Success<*> -> {
                    // A Success holding null means no such playlist, handled apart from a Failure
                    // by reporting PlaylistNotFound and exiting.
                    vm.playlist = playlistResult.value as Playlist? ?: run {
                        // No playlist found: report it and leave the screen
                        errorState.value = PlaylistNotFound
                        vm.navigation.exit()
                        return
                    }
                }
            }

            // Comparing with true turns a null answer from the repository into not followed.
            vm.isFollowed = vm.isPlaylistFollowedUseCase.repository.isPlaylistFollowed(vm.playlist) == true

            // The detail is published before history loads, and history is awaited before playback
            // is considered.
            vm.publishPlaylistState()
            vm.refreshPlaylist()

            // Start playback unless this playlist is already playing
            if (shouldPlay) {
                // Example: opened with play while this playlist already plays, nothing restarts;
                // if another playlist plays, this one's tune-in request is launched.
                if (!vm.isPlayingPlaylistUseCase.isPlaying(vm.playlist)) {
                    vm.playlist.slug?.let { vm.viewModelScope.launch { vm.playPlaylistAndExpandPlayerUseCase.refreshTask(PlaylistTuneInRequest(it)) } }
                }
            }

            vm.trackPlayerInfoStream.track.addListener(vm.trackPlayerInfoListener)

            // Cancelling before relaunching leaves only one tracked refresh after a repeat load.
            vm.playerJob?.cancel()
            vm.playerJob = vm.viewModelScope.launch { vm.refreshPlaylist() }

            // Added last, so only state changes after this point trigger reloads.
            vm.trackPlayerInfoStream.playbackState.addListener(vm.playerStatusListener)
        }
    }
    // endregion Coroutines
}
