/*
 * Loads a channel grid, either for one channel filter or for the user's followed channels. It
 * merges each channel with its current track, current event and follow flag into channelsItems and
 * turns that list into ChannelsUiState rows. The public loadChannels and loadFollowedChannels
 * resolve the channel set, register trackListener, and hand over to the private loadChannels,
 * which seeds channelsItems and calls buildItems. selectChannel and swapChannelItemsBetween change
 * channelsItems and then call buildItems again. cancelPending detaches both observers from their
 * managers.
 */
package app.channels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cache2.ChannelCurrentTrack
import app.cache2.ChannelWithTrackInfo
import app.channel3.Channel
import app.coroutine.TrackInfoManager
import app.data.schedule.UpcomingEvent
import app.member.FollowedChannelsManager
import app.model.state.Failure
import app.model.state.Success
import app.playback3.BannerEmpty
import app.playback3.BasePremiumUpsellViewModel
import app.upsell.UpsellOrigin
import channelfilters.ChannelFiltersUseCase
import dispatch.NowPlayingInfoHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.Duration

open class ChannelsViewModel() :
    BasePremiumUpsellViewModel() {
    /**
     * Holds the last follow-toggle coroutine; selectChannel cancels it before launching the next
     * one, so only the latest toggle rebuilds the rows.
     */
    private var followJob: Job? = null

    /**
     * These lateinit dependencies are set from outside before any load; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var getFollowedChannelsUseCase: FollowedChannelsManager

    internal lateinit var getChannelFiltersUseCase: ChannelFiltersUseCase

    lateinit var channelCurrentTrackManager: TrackInfoManager

    lateinit var playChannelAndExpandPlayerOrHaltUseCase: PlayChannelAndExpandPlayerOrHaltUseCase

    internal lateinit var onDisplayNowPlayingInfoUpdateUseCase: NowPlayingInfoHolder

    /** The grid's channel navigation: a tapped channel plays and opens the player. */
    var pagingSource: ChannelListener? = null
    /**
     * Holds the channels currently shown, in grid order. While it is null or empty, buildItems
     * publishes nothing.
     */
    var channelList: List<Channel>? = null
    /**
     * Only selectChannel sets this field; until then every item is built with isFollowed false.
     */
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

    /**
     * swapChannelItemsBetween swaps the same indices here and in channelList.
     */
    var channelsItems = emptyList<ChannelWithTrackInfo>()
    /**
     * When false, no track listener is registered and every row gets ChannelFilterOption.ALL
     * instead of now-playing info.
     */
    internal var updateTrackData: Boolean = true
    /**
     * The two observers differ only by their second argument; startTrackUpdates attaches this one.
     */
    private val trackListener = ChannelsObserver(this, 0)

    internal val nowPlayingListener = ChannelsObserver(this, 1)

    override val origin: UpsellOrigin = UpsellOrigin.CHANNELS_GRID

    /**
     * Runs the base class's cancellation first, then cancels pendingJob and removes both
     * listeners.
     */
    override fun cancelPending() {
        super.cancelPending()
        pendingJob?.cancel()
        channelCurrentTrackManager.listeners -= trackListener
        onDisplayNowPlayingInfoUpdateUseCase.displayNowPlayingInfoManager.callbacks -= nowPlayingListener
    }

    override suspend fun fetchContent() {
        buildItems()
    }

    /** No presentation mode is set on the grid, so the trial is refused. */
    override val isTrialOk: Boolean get() = false

    private companion object {
        val UPDATE_DELAY: Duration = Duration.millis(800)
    }

    /** Loads the grid's channels from their source: the channels of the channel filter with that key. */
    open suspend fun loadChannels(source: ChannelFilterType) {
        launchPremiumUpdates()
        // source must be a ChannelFilter; any other ChannelFilterType fails this cast.
        val key = (source as ChannelFilter).key
        when (val result = getChannelFiltersUseCase.handleCoroutine()) {
            is Failure -> {
                logger.error("Failed to get channel filters", result.throwable)
                mutableChannelsState.value = ChannelsUiState.Failed
            }
            is Success -> {
                // Picks the first filter whose key matches; no match is treated like an empty
                // filter, so the state becomes Empty.
                val channels = result.value.firstOrNull { it.key == key }?.channels
                if (channels.isNullOrEmpty()) {
                    channelList = null
                    mutableChannelsState.value = ChannelsUiState.Empty
                } else {
                    startTrackUpdates()
                    loadChannels(channels)
                }
            }
        }
    }

    private fun startTrackUpdates() {
        // When updateTrackData is false, only the snapshot read in loadChannels supplies tracks;
        // no live updates arrive.
        if (updateTrackData) {
            channelCurrentTrackManager.run {
                listeners += trackListener
                startUpdates()
            }
        }
    }

    /** The banner row's close button: the banner stays hidden (the presenter's reminder interval). */
    fun onPremiumBannerCloseClicked() = launchCloseBanner()

    /** A tapped channel plays; its channel navigation then opens the player. */

    fun onChannelSelected(channelId: Long, listContext: listing.StandardListContext) {
        // Playback runs in viewModelScope, so the position callback fires without waiting for
        // playback to start.
        viewModelScope.launch { playChannelAndExpandPlayerOrHaltUseCase.playChannel(channelId) }
        pagingSource?.onPositionChanged(channelId)
    }

    /**
     * A null channel never matches, so find returns null.
     */
    private fun List<ChannelWithTrackInfo>.find(channel: Channel?): ChannelWithTrackInfo? =
        firstOrNull { channel != null && it.channel.id == channel.id }

    open suspend fun ChannelWithTrackInfo.toUiModel(): ChannelSession = rowOf(this)

    /** A channel's grid cell (what toUiModel gives unless a subclass shows other rows). */
    protected fun rowOf(info: ChannelWithTrackInfo): ChannelSession = with(info) {
        // The cases are checked in order: tracks off, then a current track (live only if an event
        // also has a title), then an event with a title (always live), otherwise FAVORITES. E.g. a
        // track with no event gives isLive false.
        when {
            !updateTrackData ->
                ChannelFilterOption.ALL

            channelCurrentTrack?.track != null -> NowPlayingInfo(
                artist = channelCurrentTrack.track.displayArtist ?: "",
                title = channelCurrentTrack.track.displayTitle ?: "",
                isLive = (currentEvent?.displayTitle != null),
            )

            currentEvent?.displayTitle != null -> NowPlayingInfo(
                artist = currentEvent.presenter ?: "",
                title = currentEvent.show.name ?: "",
                isLive = true,
            )

            else -> ChannelFilterOption.FAVORITES
        }
            .run {
                ChannelItem(channel, isFollowed, this)
            }
    }

    fun updateTrackInfo(
        trackInfoMap: Map<Long, ChannelCurrentTrack>,
        channels: List<Channel>?,
    ) {
        // Tracks for channels not in the channels list are skipped. A matched channel replaces its
        // existing item and keeps that item's event, or is appended if no item exists yet.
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
                    isFollowed = isFollowed,
                )
                channelsItems = if (currentItem != null) {
                    // Replacement compares by equality, so every item equal to currentItem is
                    // swapped for updatedItem.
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
        // Track info is merged first so that the rebuild below can carry each channel's current
        // track over through find.
        val trackInfoMap = channelCurrentTrackManager.getCurrentTracks()
        updateTrackInfo(trackInfoMap, channelList)
        // No events are looked up here, so currentEvent stays null.
        val events: List<UpcomingEvent>? = emptyList()
        // Rebuilds channelsItems in the order of channels; items for channels missing from the new
        // list are dropped.
        channelsItems =
            channels?.map { channel ->
                ChannelWithTrackInfo(
                    channel = channel,
                    currentEvent =
                        events
                            ?.firstOrNull { event -> event.show.channels?.any { it.id == channel.id } == true },
                    channelCurrentTrack = channelsItems.find(channel)?.channelCurrentTrack,
                    isFollowed = followedChannels?.any { it.id == channel.id } == true,
                )
            } ?: emptyList()
        buildItems()
    }

    internal suspend fun buildItems() {
        val playlist = channelList ?: return
        // An empty list leaves buildItems here through the non-local return.
        playlist.ifEmpty { return }
        // No rows are published until the base class's state has a value.
        state.value ?: return
        val items =
            ArrayList<ChannelSession>().apply {
                // Example: three channels with a non-empty banner give four rows, placeholder
                // first; with BannerEmpty they give just three.
                if (state.value != BannerEmpty && channelsItems.isNotEmpty()) {
                    add(ChannelSessionPlaceholder)
                }
                val channelViewModels = channelsItems.map { it.toUiModel() }
                addAll(channelViewModels)
            }
        mutableChannelsState.value = ChannelsUpdated(items)
    }

    /**
     * Reloads followedChannels first and then toggles isFollowed on the item whose channel id, as
     * a string, equals channel.
     */
    internal suspend fun selectChannel(channel: String) {
        val userChannels =
            getFollowedChannelsUseCase.loadFollowedChannels().getOrNull()
        followedChannels = userChannels
        followJob?.cancel()
        followJob =
            viewModelScope.launch {
                val pos = channelsItems.indexOfFirst { it.channel.id.toString() == channel }
                // No matching id leaves the items unchanged, but the rows are still rebuilt.
                if (pos != -1) {
                    val item = channelsItems[pos]
                    val newItem = item.copy(isFollowed = !item.isFollowed)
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
        // Same flow as loadChannels(source), but the channel set is the user's followed channels.
        when (val result = getFollowedChannelsUseCase.loadFollowedChannels()) {
            is Failure -> {
                logger.error("Failed to get followed channels", result.throwable)
                mutableChannelsState.value = ChannelsUiState.Failed
            }

            is Success -> {
                val channels = result.value
                if (channels.isNullOrEmpty()) {
                    channelList = null
                    mutableChannelsState.value = ChannelsUiState.Empty
                } else {
                    startTrackUpdates()
                    loadChannels(channels)
                }
            }
        }
    }
}
