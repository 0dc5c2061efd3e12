package app.channels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.adapter.ObjectDispatcher
import app.cache2.ChannelCurrentTrack
import app.cache2.ChannelWithTrackInfo
import app.channel3.Channel
import app.channel3.ChannelType
import app.core2.DispatchHolder
import app.coroutine.TrackInfoManager
import app.data.schedule.UpcomingEvent
import app.features.FeatureFlagUseCase
import app.features.TrackCacheUseCase
import app.follow.FollowedChannelsUseCase
import app.logfile.TaggedLogger
import app.model.state.ObservableState
import app.model.state.Result
import app.network.AppFeatures
import app.paging.PageCursor
import app.playback3.BasePremiumUpsellViewModel
import app.playback3.UpsellHidden
import app.ui.UpsellOrigin
import dispatch.NowPlayingInfoHolder
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.Duration

/**
 * Track and now-playing updates arrive through listeners that loadFollowedChannels and other code
 * register; cancelPending removes them again.
 */
open class ChannelsViewModel() :
    BasePremiumUpsellViewModel() {
    private val logger = TaggedLogger("ChannelsViewModel")

    @Inject
    lateinit var appFeatures: AppFeatures

    @Inject
    lateinit var featureFlags: FeatureFlagUseCase

    private var followJob: Job? = null

    @Inject
    lateinit var getFollowedChannelsUseCase: FollowedChannelsUseCase

    @Inject
    lateinit var cacheUseCase: TrackCacheUseCase

    @Inject
    var playbackUseCase: DispatchHolder? = null

    @Inject
    lateinit var channelCurrentTrackManager: TrackInfoManager<ChannelCurrentTrack>

    @Inject
    var nowPlayingUseCase: ObjectDispatcher? = null

    @Inject
    lateinit var onDisplayNowPlayingInfoUpdateUseCase: NowPlayingInfoHolder

    @Inject
    lateinit var contentWidthStream: ObservableState<Int>

    var pagingSource: ChannelsPagingSource? = null
    var channelList: List<Channel>? = null
    private var followedChannels: List<Channel>? = null
    private var pendingJob: Job? = null

    private val mutableLoadingState = MutableLiveData<Boolean>()
    val loadingState = mutableLoadingState

    private val mutableChannelsState = MutableLiveData<ChannelsUiState>()
    val channelsState = mutableChannelsState

    private val mutableErrorState = MutableLiveData<ChannelsUiState>()
    val errorState = mutableErrorState

    private val mutableOfflineState = MutableLiveData<ChannelsUiState>()
    val offlineState = mutableOfflineState

    var channelsItems = emptyList<ChannelWithTrackInfo>()
    private var cursor = PageCursor(0)
    private var updateTrackData: Boolean = true
    private var presentationModeState: ChannelsPresentationMode? = null
    private val trackListener = ChannelsObserver(this, 0)
    private val widthListener: StateUpdateHandler = StateUpdateHandler(this, 0)

    private val nowPlayingListener = ChannelsObserver(this, 1)

    override val screenType: UpsellOrigin = UpsellOrigin.CHANNELS_GRID

    override fun cancelPending() {
        super.cancelPending()
        pendingJob?.cancel()
        channelCurrentTrackManager.removeListener(trackListener)
        contentWidthStream.removeListener(widthListener)
        onDisplayNowPlayingInfoUpdateUseCase.remove(nowPlayingListener)
    }

    override suspend fun fetchContent() {
        buildItems()
    }

    /**
     * With no presentation mode the trial is refused. Any mode other than a typed one allows it. A
     * typed mode allows it only when its typeId equals the id of some ChannelType entry.
     */
    override fun isTrialAllowed(): Boolean =
        when (val currentPresentation = presentationModeState) {
            null -> false

            !is TypedChannelsPresentation -> true
            else -> ChannelType.entries.map { it.id }.contains(currentPresentation.typeId)
        }

    private companion object {
        val UPDATE_DELAY: Duration = Duration.millis(800)
    }

    /**
     * A null channel never matches, so the result is null. Otherwise the first item whose channel
     * id matches is returned.
     */
    private fun List<ChannelWithTrackInfo>.find(channel: Channel?): ChannelWithTrackInfo? =
        firstOrNull { channel != null && it.channel.id == channel.id }

    /**
     * Turning track data off shows every row as DISABLED. A current track takes precedence over
     * the current event, and premiumSetting then only marks that an event title exists. Missing
     * artist or title text becomes an empty string.
     */
    open suspend fun ChannelWithTrackInfo.toUiModel(): ChannelListItem =
        when {
            !updateTrackData ->
                ChannelFilterOption.DISABLED

            channelCurrentTrack?.track != null -> NowPlayingInfo(
                displayArtist = channelCurrentTrack.track.displayArtist ?: "",
                displayTitle = channelCurrentTrack.track.displayTitle ?: "",
                premiumSetting = (currentEvent?.displayTitle != null),
            )

            currentEvent?.displayTitle != null -> NowPlayingInfo(
                displayArtist = currentEvent.presenter ?: "",
                displayTitle = currentEvent.show.title ?: "",
                premiumSetting = true,
            )

            else -> ChannelFilterOption.FAVORITES
        }
            .run {
                ChannelItem(channel, followed, this)
            }

    /**
     * Entries whose key matches no channel are skipped. A known item is replaced in place, keeping
     * its position and currentEvent. An unknown one is appended at the end. Follow state is
     * recomputed from followedChannels and is false while that list is null.
     */
    fun updateTrackInfo(
        trackInfoMap: Map<Long, ChannelCurrentTrack>,
        channels: List<Channel>?,
    ) {
        for (track in trackInfoMap) {
            val match = channels?.find { it.id == track.key }
            if (match != null) {
                val currentItem = channelsItems.find(match)
                val event = currentItem?.currentEvent
                val isFollowed = followedChannels?.any { it.id == match.id } == true
                val updatedItem = ChannelWithTrackInfo(
                    channel = match,
                    currentEvent = event,
                    channelCurrentTrack = track.value,
                    followed = isFollowed,
                )
                channelsItems = if (currentItem != null) {
                    channelsItems.map { if (it == currentItem) updatedItem else it }
                } else {
                    channelsItems.toMutableList().apply { add(updatedItem) }
                }
            }
        }
    }

    private suspend fun loadChannels(
        channels: List<Channel>?,
    ) {
        channelList = channels
        val trackInfoMap = channelCurrentTrackManager.getTrackInfoMap()
        // This must run before channelsItems is rebuilt below. The rebuild copies
        // channelCurrentTrack from the current items by channel id, so a track stored here is what
        // carries over.
        updateTrackInfo(trackInfoMap, channelList)
        // No events are looked up here, so currentEvent stays null.
        val events: List<UpcomingEvent>? = emptyList()
        channelsItems =
            channels?.map { channel ->
                ChannelWithTrackInfo(
                    channel = channel,
                    currentEvent =
                        events
                            ?.firstOrNull { event -> event.show.channels?.any { it.id == channel.id } == true },
                    channelCurrentTrack = channelsItems.find(channel)?.channelCurrentTrack,
                    followed = followedChannels?.any { it.id == channel.id } == true,
                )
            } ?: emptyList()
        buildItems()
        // Reading the property fails fast when it was not injected.
        appFeatures
    }

    /**
     * Nothing is emitted while channelList is null or empty or upsellState has no value. The
     * previous channelsState then stays in place.
     */
    internal suspend fun buildItems() {
        val playlist = channelList ?: return
        playlist.ifEmpty { return }
        upsellState.value ?: return
        val items =
            ArrayList<ChannelListItem>().apply {
                // The extra leading row shifts every channel row down by one position. Code that
                // maps list positions back to channels has to skip it.
                if (upsellState.value != UpsellHidden && channelsItems.isNotEmpty()) {
                    add(ChannelsUiState.Loading)
                }
                val channelViewModels = channelsItems.map { it.toUiModel() }
                addAll(channelViewModels)
            }
        mutableChannelsState.value = ChannelsUiState.ChannelsUpdated(items)
    }

    internal suspend fun selectChannel(channel: String) {
        // A failed fetch leaves followedChannels null, and every rebuilt item then counts as not
        // followed.
        val userChannels =
            getFollowedChannelsUseCase.fetchFollowedChannels().getOrNull()
        followedChannels = userChannels
        // Only the latest toggle runs, because an earlier job that is still pending is cancelled
        // first.
        followJob?.cancel()
        followJob =
            viewModelScope.launch {
                // Channel ids are compared as strings. With no match, nothing is toggled, but the
                // items are still rebuilt.
                val pos = channelsItems.indexOfFirst { it.channel.id.toString() == channel }
                if (pos != -1) {
                    val item = channelsItems[pos]
                    val newItem = item.copy(followed = !item.followed)
                    channelsItems =
                        channelsItems.map { currentChannel ->
                            if (currentChannel.channel.id == newItem.channel.id) {
                                newItem
                            } else {
                                currentChannel
                            }
                        }
                }
                buildItems()
            }
    }

    internal suspend fun loadFollowedChannels() {
        when (val result = getFollowedChannelsUseCase.fetchFollowedChannels()) {
            is Result.Failure -> {
                logger.error("Failed to get followed channels", result.t)
                mutableChannelsState.value = ChannelsUiState.Failed
            }

            is Result.Success -> {
                val channels = result.value
                // A null or empty result clears channelList, so a later buildItems returns early
                // instead of redrawing old rows.
                if (channels.isNullOrEmpty()) {
                    channelList = null
                    mutableChannelsState.value = ChannelsUiState.Empty
                } else {
                    // The track listener is registered and a refresh scheduled only while track
                    // data is enabled.
                    if (updateTrackData) {
                        channelCurrentTrackManager.run {
                            addListener(trackListener)
                            scheduleRefresh()
                        }
                    }
                    loadChannels(channels)
                }
            }
        }
    }
}
