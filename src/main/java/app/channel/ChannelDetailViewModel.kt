package app.channel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cache2.ChannelCurrentTrack
import app.cache2.Track
import app.channel2.ChannelCurrentTrackRepository
import app.channel3.Channel
import app.channels.ChannelItem
import app.channels.HaveFollowedChannelsUseCase
import app.channels.PlayChannelAndExpandPlayerOrHaltUseCase
import app.channels.UnfollowChannelUseCase
import app.channels3.ChannelRepository
import app.logfile.TaggedLogger
import app.main2.ThemeAwareBase
import app.main2.UIConfig
import app.model.state.Callback2
import app.model.state.Failure
import app.model.state.Success
import app.network.AppFeatures
import app.stream.DrataDexRepository
import follow.FollowChannelUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import navigation.ChannelDetailNavigation
import player.IsChannelInPlayerUseCase
import player.PlayerStateFlows

class ChannelDetailViewModel : ThemeAwareBase() {
    private val logTag = "ChannelDetailViewModel"
    private val detailLogger = TaggedLogger(logTag)

    override fun getLogTag(): String = logTag
    override val analyticsSection: String = "ChannelDetail"
    override val uiConfig = UIConfig(true, false, false, true, false, true, true, true)

    lateinit var appFeatures: AppFeatures

    /**
     * Starts at Loading, so updateDetailState does nothing until a ChannelDetailState is posted.
     */
    private val stateLiveData = MutableLiveData<ChannelDetailUiState>(ChannelDetailLoading)
    val state: LiveData<ChannelDetailUiState> = stateLiveData

    lateinit var getChannelUseCase: ChannelRepository

    lateinit var channelFiltersRepository: app.data.filters.ChannelFiltersRepository

    lateinit var getChannelCurrentTrackUseCase: ChannelCurrentTrackRepository

    lateinit var isChannelPlayingUseCase: IsChannelInPlayerUseCase

    internal lateinit var isChannelFollowedUseCase: HaveFollowedChannelsUseCase

    internal lateinit var followChannelUseCase: FollowChannelUseCase

    internal lateinit var unfollowChannelUseCase: UnfollowChannelUseCase

    lateinit var playChannelAndExpandPlayerOrHaltUseCase: PlayChannelAndExpandPlayerOrHaltUseCase

    lateinit var getHistoryUseCase: DrataDexRepository

    lateinit var playerRepository: PlayerStateFlows

    private val channelTrackLiveData = MutableLiveData<ChannelCurrentTrack?>(null)
    val channelTrack: LiveData<ChannelCurrentTrack?> = channelTrackLiveData
    private val channelHistoryLiveData = MutableLiveData<List<Track>?>(null)
    val channelHistory: LiveData<List<Track>?> = channelHistoryLiveData
    private val channelListLiveData = MutableLiveData<List<ChannelItem>?>(null)
    val channelList: LiveData<List<ChannelItem>?> = channelListLiveData

    /**
     * Index 0 reacts to player status updates and index 1 to track updates; see
     * ChannelDetailListener. The player clears its status and track to null, which they skip (a
     * throwing listener would fail the player's own update).
     */
    private val statusListener = ChannelDetailListener(this, 0).let { Callback2 { value -> if (value != null) it(value) } }

    private val trackListener = ChannelDetailListener(this, 1).let { Callback2 { value -> if (value != null) it(value) } }

    lateinit var channel: Channel

    var loadJob: Job? = null

    /**
     * Throws if channel has not been assigned yet.
     */
    fun isChannelPlaying(): Boolean = isChannelPlayingUseCase.isChannelInPlayer(channel.id)

    /**
     * Applies the updater only to a loaded ChannelDetailState. In any other state the call is
     * dropped and the updater never runs.
     */
    fun updateDetailState(updater: (ChannelDetailState) -> ChannelDetailUiState) {
        val current = stateLiveData.value as? ChannelDetailState ?: return
        stateLiveData.value = updater(current)
    }

    /** Keeps the screen's navigation; the channel loads once the user context is confirmed. */
    fun requireUserContext(navigation: ChannelDetailNavigation, load: suspend () -> Unit) {
        attachNavigation(navigation) { loadJob = viewModelScope.launch { load() } }
    }

    /**
     * Loads the channel by id, else by key, from the channels database; a channel that is not
     * there, even after a refresh, leaves the screen.
     */
    suspend fun loadChannel(channelId: Long?, channelKey: String?) {
        val find = suspend {
            withContext(Dispatchers.IO) {
                if (channelId != null) getChannelUseCase.findChannelById(channelId) else channelKey?.let { getChannelUseCase.findChannelByKey(it) }
            } as Channel?
        }
        // A channel not stored yet (a link opened before the channels were first loaded) is
        // looked up again once the channels are refreshed from the server.
        val found = find() ?: channelFiltersRepository.uploadFilters().let { find() }
        if (found == null) {
            detailLogger.log("loadChannel: no channel with id $channelId or key $channelKey; closing.")
            navigation.exit()
            return
        }
        channel = found
        stateLiveData.value = ChannelDetailState(found, isChannelPlaying(), isChannelFollowedUseCase.repository.isFollowed(found) == true, false)
        // Removed first, so a load repeated for a recreated view keeps one listener of each.
        playerRepository.trackStatus.run { removeListener(statusListener); addListener(statusListener) }
        playerRepository.track.run { removeListener(trackListener); addListener(trackListener) }
        refreshCurrentTrack()
        loadFollowStates()
    }

    /** Follows the channel, or unfollows it when it is followed; a failure restores the flag. */
    fun toggleFollow() {
        val current = stateLiveData.value as? ChannelDetailState ?: return
        updateDetailState { it.copy(isFollowed = !current.isFollowed) }
        viewModelScope.launch {
            val result = if (current.isFollowed) unfollowChannelUseCase.unfollowChannel(channel) else followChannelUseCase.followChannel(channel)
            if (result is Failure) updateDetailState { it.copy(isFollowed = current.isFollowed) }
        }
    }

    /** Plays the channel unless it is playing already. */
    fun play() {
        if (isChannelPlaying()) return
        viewModelScope.launch { playChannelAndExpandPlayerOrHaltUseCase.playChannel(channel.id) }
    }

    fun share() = (navigation as ChannelDetailNavigation).share(channel)

    /**
     * Cancels the load and removes the player listeners so nothing writes LiveData after the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        loadJob?.cancel()
        if (::playerRepository.isInitialized) {
            playerRepository.trackStatus.removeListener(statusListener)
            playerRepository.track.removeListener(trackListener)
        }
    }

    /**
     * Similar channels that fail to load are skipped, and a null followed flag counts as not
     * followed. With no similar channels the list becomes null.
     */
    suspend fun loadFollowStates() {
        channelListLiveData.value = channel.similarChannels
            ?.mapNotNull { id -> id.toLongOrNull()?.let { withContext(Dispatchers.IO) { getChannelUseCase.findChannelById(it) } as Channel? } }
            ?.map { similar -> ChannelItem(similar, isChannelFollowedUseCase.repository.isFollowed(similar) == true, app.channels.ChannelFilterOption.ALL) }
    }

    suspend fun refreshCurrentTrack() {
        val result = getChannelCurrentTrackUseCase.fetchCurrentTrack(channel.id)
        // A cancelled lookup returns before touching any LiveData, so the previous track and
        // history stay shown.
        if (result is Failure && result.throwable is CancellationException) return
        val currentTrack = result.getOrNull()
        channelTrackLiveData.value = currentTrack

        val mapped = when (val historyResult = getHistoryUseCase.getDrataDex(channel.id)) {
            is Success -> {
                val tracks = historyResult.value.map { it.track }
                // The history starts with the track now playing, which is shown separately. For
                // example, history [A, B, C] with A playing gives [B, C], and [A] alone gives an
                // empty list.
                val playing = currentTrack?.track
                if (playing != null && tracks.firstOrNull()?.trackId == playing.trackId) tracks.drop(1) else tracks
            }
            is Failure -> null
        }
        // A failed history load keeps the previous list instead of clearing it.
        channelHistoryLiveData.value = mapped ?: channelHistoryLiveData.value
    }
}
