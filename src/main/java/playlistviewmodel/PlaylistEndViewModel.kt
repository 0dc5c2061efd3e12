package playlistviewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.flow.NavigationUtils
import app.channel3.ChannelFilterMapper
import app.channels3.ChannelEntity
import app.channels3.ChannelRepository
import app.logfile.TaggedLogger
import app.playlist.StoreRepository
import app.playlists.GetPlaylistUseCase
import app.playlists3.Playlist
import dialognavigation.PlaylistEndNavigation
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import player.PlayerConfig
import player.PlaylistTuneInRequest
import player.RadioTuneInRequest
import player.TuneInRequest
import usecase.ResetPlaylistPlaybackStatusUseCase

/**
 * The dialog shown when a playlist has played to its end: play it again, play the next cached
 * playlist, or tune in to its seed channel (the first local channel of one of its channel
 * filters). Each choice is handed to the player as a tune-in request and closes the dialog.
 */
class PlaylistEndViewModel : ViewModel() {
    private val logger = TaggedLogger("PlaylistEndViewModel")

    internal lateinit var getPlaylistUseCase: GetPlaylistUseCase
    lateinit var playlistStore: StoreRepository
    lateinit var channelRepository: ChannelRepository
    lateinit var tuneInRequestManager: PlayerConfig
    lateinit var resetPlaylistPlaybackStatusUseCase: ResetPlaylistPlaybackStatusUseCase
    lateinit var navigation: PlaylistEndNavigation
    var playlistId: Long = -1

    var playlist: Playlist? = null
    var seedChannel: ChannelEntity? = null
    val channelImageUrlLiveData = MutableLiveData<String?>()
    /** No auto-play setting exists in this app: never set. */
    val isAutoPlayEnabled = MutableLiveData<Boolean>()

    suspend fun loadSeedChannel(playlistId: Long) {
        val loaded = getPlaylistUseCase.getPlaylistDetailById(playlistId).getOrNull() ?: return
        playlist = loaded
        val filterIds = loaded.channelFilterIds.orEmpty()
        val seed = withContext(playlistStore.dispatcher) {
            channelRepository.getChannelFilters().firstOrNull { it.channelFilter.id in filterIds && it.channels.isNotEmpty() }?.channels?.first()
        } ?: return logger.info("No seed channel for playlist $playlistId")
        seedChannel = seed
        channelImageUrlLiveData.value = seed.images?.get("default") ?: seed.images?.values?.firstOrNull()
    }

    fun onSeedChannelClicked() {
        seedChannel?.key?.let { tuneIn(RadioTuneInRequest(it, ChannelFilterMapper)) }
    }

    fun onRestartPlaylistClicked() {
        playlist?.slug?.let { tuneIn(PlaylistTuneInRequest(it)) }
    }

    fun onNextPlaylistClicked() {
        viewModelScope.launch {
            val cached = withContext(playlistStore.dispatcher) { playlistStore.getAll() }.filter { !it.upvote }
            val next = cached.getOrNull(cached.indexOfFirst { it.id == playlistId } + 1)
            next?.slug?.let { tuneIn(PlaylistTuneInRequest(it)) } ?: logger.info("No playlist after $playlistId")
        }
    }

    /** Hands the request to the player (or parks it until the player listens), then closes. */
    private fun tuneIn(request: TuneInRequest) {
        val callback = tuneInRequestManager.callback
        if (callback != null) callback(request) else tuneInRequestManager.pendingRequest = request
        NavigationUtils.popIfCurrent(navigation, navigation.navController)
    }
}
