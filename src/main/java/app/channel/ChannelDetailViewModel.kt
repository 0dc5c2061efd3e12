package app.channel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.Account
import app.adapter.ObjectDispatcher
import app.adapters.ChannelPlaybackUseCase
import app.adapters.MultiDelegate
import app.debug.MultiFactory
import app.bridge.MultiTaskHandler
import app.cache2.ChannelCurrentTrack
import app.cache2.ProfileSource
import app.cache2.Track
import app.cache2.TrackMetadata
import app.channel3.Channel
import app.channels.ChannelItem
import app.channels.ChannelItemKind
import app.channels.HaveFollowedChannelsUseCase
import app.core2.ArtworkHolder
import app.coroutines3.JobHolder
import app.events.EventListenerHolder
import app.events.ListenerAction
import app.filters.ChannelFilterOptionHolder
import app.logfile.TaggedLogger
import app.main2.ThemeAwareBase
import app.main2.UIConfig
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.network.AppFeatures
import app.notifier.MultiProviderHolder
import app.playback.MultiFactoryHolder
import app.usecase.ChannelDataUseCase
import app.vote.VoteDirection
import app.brarono.preload.VoteDirectionResolver
import com.google.firebase.messaging.s_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ChannelDetailViewModel : ThemeAwareBase() {
    private val logTag = "ChannelDetailViewModel"
    private val analyticsSection = "ChannelDetail"
    private val uiConfig = UIConfig(true, false, false, true, false, true, true, true)

    init {
        TaggedLogger("ChannelDetailViewModel")
    }

    override fun getLogTag(): String = logTag
    override fun getAnalyticsSection(): String = analyticsSection
    override fun getUiConfig(): UIConfig = uiConfig

    lateinit var appFeatures: AppFeatures

    /**
     * Starts at Loading, so updateDetailState does nothing until a ChannelDetailState is posted.
     */
    private val stateLiveData = MutableLiveData<ChannelDetailUiState>(ChannelDetailLoading)
    val state: LiveData<ChannelDetailUiState> = stateLiveData

    lateinit var getChannelUseCase: ChannelDataUseCase<Channel?>

    lateinit var getChannelCurrentTrackUseCase: ProfileSource

    lateinit var channelPlaybackUseCase: ChannelPlaybackUseCase

    lateinit var getTrackVoteUseCase: VoteDirectionResolver

    lateinit var firebaseMessaging: s_2

    lateinit var subscriptionUseCase: ObjectDispatcher

    lateinit var isChannelPlayingUseCase: MultiFactory

    lateinit var isChannelFollowedUseCase: HaveFollowedChannelsUseCase

    lateinit var followUseCase: ArtworkHolder

    lateinit var playingStatusUseCase: MultiFactory

    lateinit var channelStatusUseCase: ChannelDataUseCase<*>

    lateinit var channelFeedUseCase: ChannelFilterOptionHolder

    lateinit var channelSettingsUseCase: MultiDelegate

    lateinit var channelSearchUseCase: ArtworkHolder

    lateinit var getHistoryUseCase: ChannelDataUseCase<Result<List<TrackMetadata>>>

    lateinit var channelNotifier: MultiProviderHolder

    private val channelTrackLiveData = MutableLiveData<ChannelCurrentTrack?>(null)
    val channelTrack: LiveData<ChannelCurrentTrack?> = channelTrackLiveData
    private val channelFeedLiveData = MutableLiveData<Any?>(null)
    val channelFeed: LiveData<Any?> = channelFeedLiveData
    private val channelVoteLiveData = MutableLiveData<VoteDirection?>(null)
    val channelVote: LiveData<VoteDirection?> = channelVoteLiveData
    private val channelHistoryLiveData = MutableLiveData<List<Track>?>(null)
    val channelHistory: LiveData<List<Track>?> = channelHistoryLiveData
    val channelSettingsLiveData = MutableLiveData<Any?>(null)
    private val channelListLiveData = MutableLiveData<List<ChannelItem>?>(null)
    val channelList: LiveData<List<ChannelItem>?> = channelListLiveData
    private val channelFollowLiveData = MutableLiveData<Any?>(null)
    val channelFollow: LiveData<Any?> = channelFollowLiveData

    lateinit var onPlayerStatusUpdateUseCase: MultiTaskHandler

    lateinit var onPlayerTrackUpdateUseCase: EventListenerHolder

    lateinit var playerRepository: MultiFactoryHolder

    val jobHolder = JobHolder(viewModelScope)

    /**
     * Index 0 reacts to player status updates and index 1 to track updates; see
     * ChannelDetailListener.
     */
    private val statusListener = ChannelDetailListener(this, 0)

    private val trackListener = ChannelDetailListener(this, 1)

    lateinit var channel: Channel

    var loadJob: Job? = null

    var observeJob: Job? = null

    var currentTrackJob: Job? = null

    /**
     * Throws if channel has not been assigned yet.
     */
    fun isChannelPlaying(): Boolean {
        val channelId = channel.id
        return isChannelPlayingUseCase.isChannelInPlayer(channelId)
    }

    /**
     * Applies the updater only to a loaded ChannelDetailState. In any other state the call is
     * dropped and the updater never runs.
     */
    fun updateDetailState(updater: (ChannelDetailState) -> ChannelDetailUiState) {
        val current = stateLiveData.value as? ChannelDetailState ?: return
        stateLiveData.value = updater(current)
    }

    /**
     * Cancels all three jobs so no watcher writes LiveData after the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        loadJob?.cancel()
        observeJob?.cancel()
        currentTrackJob?.cancel()
        onPlayerStatusUpdateUseCase.removeListener(statusListener)
        onPlayerTrackUpdateUseCase.playerController.listenerQueue.enqueue(ListenerAction(trackListener, 1))
    }

    /**
     * Similar channels that fail to load are skipped, and a null followed flag counts as not
     * followed. With no similar channels the list becomes null.
     */
    suspend fun loadFollowStates() {
        channelListLiveData.value = channel.similarChannels
            ?.mapNotNull { getChannelUseCase.load(it.id) }
            ?.map { similar ->
                ChannelItem(
                    similar,
                    isChannelFollowedUseCase.followRepository.isFollowed(similar) == true,
                    ChannelItemKind.REGULAR
                )
            }
    }

    suspend fun refreshCurrentTrack() {
        val result = getChannelCurrentTrackUseCase.getChannelTrack(channel.id)
        // A cancelled lookup returns before touching any LiveData, so the previous track, vote and
        // history stay shown.
        if (result is Failure && result.exception is CancellationException) return
        val currentTrack = result.getOrNull()
        // The vote is null unless there is both a current track and an account.
        val vote = currentTrack?.track?.let { track ->
            getAccount()?.let { account: Account -> getTrackVoteUseCase.resolve(account, track) }
        }

        // The feed is reset only when the track id changes, including to or from no track.
        // Refreshing the same track keeps it.
        if (channelTrackLiveData.value?.track?.id != currentTrack?.track?.id) {
            channelFeedLiveData.value = null
        }
        channelTrackLiveData.value = currentTrack
        channelVoteLiveData.value = vote

        // Cancelling first keeps a single watch coroutine alive.
        currentTrackJob?.cancel()
        currentTrackJob = viewModelScope.launch { CurrentTrackWatchCoroutine(this@ChannelDetailViewModel).run() }

        val historyResult = getHistoryUseCase.load(channel.id)
        val mapped = when (historyResult) {
            is Success -> {
                val tracks = historyResult.data.map { it.track }
                val trimmed = if (tracks.isEmpty()) {
                    emptyList()
                } else {
                    // The history starts with the track now playing, which is shown separately
                    val playing = currentTrack?.track
                    // For example, history [A, B, C] with A playing gives [B, C], and [A] alone
                    // gives an empty list.
                    if (playing != null && tracks.first().id == playing.id) {
                        if (tracks.size > 1) tracks.subList(1, tracks.size) else emptyList()
                    } else {
                        tracks
                    }
                }
                Success(trimmed)
            }
            is Failure -> Failure(historyResult.exception)
        }
        // A failed history load keeps the previous list instead of clearing it.
        channelHistoryLiveData.value = mapped.getOrNull() ?: channelHistoryLiveData.value
    }
}
