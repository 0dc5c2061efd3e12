/*
 * Loads a radio show for a details screen and publishes its state through LiveData: header banner,
 * follow flag with description, episode list and one-shot load errors. loadShow stores the slugs,
 * runs ObservePlaybackContinuation, then fetches the first episode page. loadShowRobustly retries
 * until the show loads, sets show, and may start the episode named by episodeSlug. loadNextPage
 * appends pages to episodes and buildEpisodeList derives each item's play state from the player
 * context. The lateinit dependencies must be assigned before any method runs. The listener
 * properties rebuild the list on player changes, and onCleared removes them.
 */
package app.radio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cache2.ImageSizeSets
import app.channels3.ChannelRepository as ChannelRepositoryUseCase
import app.data.schedule.Episode
import app.data.schedule.Show
import app.domain.OnPlayingEpisodeUpdateUseCase
import upcomingevents.ShowRepositoryHolder as ShowRepositoryUseCase
import activity.SelectedTabNavigation
import app.member.FollowedShowsSync
import app.playback.ToggleOnDemandEpisodePlaybackUseCase
import app.domain.toDisplayModel
import app.episode.GetEpisodeBySlugUseCase
import app.library.EpisodeRepositoryUseCase
import app.live.PlayChannelUseCase
import app.logfile.TaggedLogger
import app.main2.ThemeAwareBase
import app.main2.UIConfig as UIState
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.nowplaying.GetCurrentlyPlayingEpisodeUseCase
import app.playback.IsChannelPlayingUseCase
import app.playback.IsEpisodePlayingUseCase
import app.playback4.TrackPlayer as PlayerRepositoryUseCase
import app.show.ShowStateUseCase
import app.status.OnPlayerStatusUpdateUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import player.ShowPlayerContextInfo
import player.TrackPlayerStatus

internal class RadioShowDetailsViewModel : ThemeAwareBase() {
    val tag = "RadioShowDetailsViewModel"

    private val showLogger = TaggedLogger(tag)

    private val mutableDetailsState = MutableLiveData<HeaderBannerInfo?>()
    val detailsState: LiveData<HeaderBannerInfo?> = mutableDetailsState

    private val mutableAlertState = MutableLiveData<HeaderInfo?>()
    val alertState: LiveData<HeaderInfo?> = mutableAlertState

    private val mutablePreviousItems = MutableLiveData<PreviousItems?>()
    val previousItemsState: LiveData<PreviousItems?> = mutablePreviousItems

    /**
     * Stored by loadShow before its coroutine starts. loadShowRobustly reads episodeSlug to decide
     * whether to open an episode.
     */
    var showSlug: String?= null
    var episodeSlug: String?= null

    /**
     * Assigned only when loadShowRobustly gets a non-null show. Reading it earlier throws, so
     * buildEpisodeList and loadNextPage check isInitialized first.
     */
    lateinit var show: Show

    /**
     * Every fetched page, appended in fetch order. buildEpisodeList rebuilds the whole display
     * list from it.
     */
    var episodes: List<Episode> = emptyList()

    /**
     * Next page to fetch, starting at 1. It advances only after a successful fetch.
     */
    var page = 1

    /**
     * None of these are set here, and reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var isShowSavedUseCase: ShowStateUseCase
    lateinit var getEpisodeBySlug: GetEpisodeBySlugUseCase
    lateinit var isEpisodePlayingUseCase: IsEpisodePlayingUseCase
    lateinit var showRepositoryUseCase: ShowRepositoryUseCase
    lateinit var isFollowingShowUseCase: ShowStateUseCase
    lateinit var episodeRepositoryUseCase: EpisodeRepositoryUseCase
    lateinit var channelRepositoryUseCase: ChannelRepositoryUseCase
    lateinit var isShowPlayingUseCase: IsEpisodePlayingUseCase
    lateinit var onPlayingEpisodeUpdateUseCase: OnPlayingEpisodeUpdateUseCase
    lateinit var getCurrentlyPlayingEpisodeUseCase: GetCurrentlyPlayingEpisodeUseCase
    lateinit var isCurrentlyAiringUseCase: ShowStateUseCase
    lateinit var isChannelPlayingUseCase: IsChannelPlayingUseCase
    lateinit var playChannelUseCase: PlayChannelUseCase
    lateinit var onPlayerStatusUpdateUseCase: OnPlayerStatusUpdateUseCase
    lateinit var isShowEpisodePlayingUseCase: IsEpisodePlayingUseCase
    lateinit var playerRepositoryUseCase: PlayerRepositoryUseCase
    lateinit var getShowUseCase: Lazy<ShowRepositoryUseCase>
    lateinit var onFollowedShowsUpdateUseCase: Lazy<FollowedShowsSync>
    lateinit var followShowUseCase: FollowedShowsSync
    lateinit var unfollowShowUseCase: FollowedShowsSync
    lateinit var toggleOnDemandEpisodePlaybackAndExpandPlayerUseCase: ToggleOnDemandEpisodePlaybackUseCase

    override val analyticsSection = "ShowDetails"

    var loadJob: Job? = null

    override val uiConfig: UIState = UIState(true, false, false, true, false, true, true, true)

    /**
     * Each error is pulsed: set, then reset to null at once.
     */
    private val mutableLoadError = MutableLiveData<ErrorType?>()
    val loadError: LiveData<ErrorType?> = mutableLoadError

    /**
     * Removes the same listener instances held in the val properties, so the removal matches by
     * identity.
     */
    override fun onCleared() {
        loadJob?.cancel()
        onPlayingEpisodeUpdateUseCase.removeListener(playingEpisodeListener)
        onPlayerStatusUpdateUseCase.removeListener(playerStatusListener)
        super.onCleared()
    }

    /**
     * Retries a Failure forever, waiting LOAD_SHOW_RETRY_DELAY_MS (2000 ms) between tries. A
     * success with null emits SHOW_NOT_FOUND and returns null. Otherwise it returns the loaded
     * show, after any episode handling.
     */
    suspend fun loadShowRobustly(loadShowContinuation: suspend () -> Result<Show?>): Show? {
        showLogger.info("loadShowRobustly - showSlug: $showSlug, episodeSlug: $episodeSlug")
        var loadShowResult = loadShowContinuation()
        // keep retrying until the show could be loaded
        while (loadShowResult is Failure) {
            showLogger.error("Failed to load show", loadShowResult.throwable)
            // Each error is followed by null so the state does not keep holding the last error; set,
            // not posted (this runs on the main thread), so the two values don't merge into the null.
            mutableLoadError.value = ErrorType.UNABLE_TO_LOAD_SHOW
            mutableLoadError.value = null
            delay(LOAD_SHOW_RETRY_DELAY_MS)
            loadShowResult = loadShowContinuation()
        }
        val loadedShow = loadShowResult.getOrNull()
        if (loadedShow == null) {
            mutableLoadError.value = ErrorType.SHOW_NOT_FOUND
            mutableLoadError.value = null
            return null
        }
        show = loadedShow
        // Passing null makes refreshFollowState ask isFollowingShowUseCase for the current follow
        // state.
        refreshFollowState(null)

        // Launched so the episode lookup below does not wait for the list build.
        viewModelScope.launch {
            buildEpisodeList()
        }

        // Without both an episode slug and the show's own slug, there is no episode to open.
        val slug = episodeSlug ?: return loadedShow
        val loadedShowSlug = loadedShow.slug ?: return loadedShow

        showLogger.info("about to load episode by slug")
        val episodeLoadResult = getEpisodeBySlug(loadedShowSlug, slug)
        if (episodeLoadResult is Failure) {
            showLogger.error(
                "Unable to load episode by slug '$loadedShowSlug/$slug'",
                episodeLoadResult.throwable
            )
            mutableLoadError.value = ErrorType.UNABLE_TO_LOAD_EPISODE
            mutableLoadError.value = null
        }

        // A Failure was already reported above. Any other result type falls through and returns
        // the show.
        if (episodeLoadResult is Success) {
            val episode = episodeLoadResult.value
            showLogger.info("episode: $episode")
            if (episode == null) {
                showLogger.info("no episode found")
                mutableLoadError.value = ErrorType.EPISODE_NOT_FOUND
                mutableLoadError.value = null
                return loadedShow
            }

            // we don't want to start playing the episode if we are already playing it
            val isTryingToPlay = getCurrentlyPlayingEpisodeUseCase.playerStateFlows.getTrackStatus()?.isTryingToPlay == true
            val playerContext = getCurrentlyPlayingEpisodeUseCase.playerContext.current()
            val currentEpisode = if (!isTryingToPlay) null else (playerContext as? ShowPlayerContextInfo)?.episode
            if (currentEpisode?.firstTrackId() != episode.firstTrackId()) {
                userCommand_playEpisode(episode)
            }
        }

        return loadedShow
    }

    /**
     * A non-null newValue is used as the follow state without a lookup. Both values are posted, so
     * this may run off the main thread.
     */
    suspend fun refreshFollowState(newValue: Boolean?) {
        val isFollowing = newValue ?: isFollowingShowUseCase.isFollowing(show)
        mutableDetailsState.postValue(
            buildShowUiState(
                show
            )
        )
        val headerInfo = HeaderInfo(
            isFollowing,
            show.descriptionHtml
        )
        mutableAlertState.postValue(headerInfo)
    }

    /**
     * isPlaying is null unless the upcoming event is currently airing. While airing, it is false
     * without a channel, else the channel's play check. nextStartAt is formatted as short time in
     * the device zone. The image is the first size in ImageSizeSets.imageSizes order with a
     * non-null entry in show.images.
     */
    suspend fun buildShowUiState(show: Show): HeaderBannerInfo {
        val upcomingEvent = show.upcomingEvent
        val validUpcomingEvent = upcomingEvent != null && isCurrentlyAiringUseCase.isCurrentlyAiring(upcomingEvent)
        val isPlaying = if(!validUpcomingEvent) null else (show.firstChannel?.let { channel -> isChannelPlayingUseCase(channel.id) } ?: false)
        val name = show.name
        val tagline = show.artistsTagline
        val scheduleString = show.humanReadableSchedule?.joinToString(separator = ", ")
        val nextStartAt = show.nextStartAt?.withZone(DateTimeZone.getDefault())?.toString(
            DateTimeFormat.shortTime())
        val channel = show.firstChannel
        val imagesUrl = ImageSizeSets.imageSizes.firstNotNullOfOrNull { size -> show.images?.get(size.key) as String?
        }
        return HeaderBannerInfo(name, tagline, scheduleString, nextStartAt, channel, imagesUrl, isPlaying)
    }

    /**
     * Playing only when the player context is a show context whose episode matches both slug and
     * first track id, and the track status is trying to play. Every other case reports Paused.
     */
    fun getEpisodePlayState(episode: Episode): EpisodePlayState {
        val playerContext = isShowEpisodePlayingUseCase.currentContextUseCase.current()
        val currentEpisode = (playerContext as? ShowPlayerContextInfo)?.episode
        if (currentEpisode?.slug == episode.slug && currentEpisode?.firstTrackId() == episode.firstTrackId()) {
            val playerStatus = isShowEpisodePlayingUseCase.playerStateFlows.getTrackStatus()
            if (playerStatus != null && playerStatus.isTryingToPlay) {
                return EpisodePlayState.Playing
            }
        }
        return EpisodePlayState.Paused
    }

    /**
     * Kept as properties so onCleared can remove the very same instance. Any playing-episode
     * change rebuilds the list, refreshing the play icons.
     */
    val playingEpisodeListener: (Episode?) -> Unit = {
        buildEpisodeList()
    }

    val playerStatusListener: (TrackPlayerStatus) -> Unit = {
        buildEpisodeList()
    }

    private fun userCommand_playEpisode(episode: Episode) {
        viewModelScope.launch {
            togglePlayback(episode)
        }
    }

    /**
     * Does nothing until show is set. Episodes with no tracks, or whose first track has a null
     * uri, are dropped. allItemsLoaded is carried over from the current value, false if there is
     * none. The result is posted, so it is not visible to an immediate read of the value.
     */
    fun buildEpisodeList(){
        if (!::show.isInitialized) {
            return
        }
        val mutableList = episodes.filter { episode -> episode.tracks.firstOrNull()?.uri != null }.map { it.toDisplayModel(show, getEpisodePlayState(it)) }
        val currentPreviousItems = mutablePreviousItems.value
        val allItemsLoaded = if(currentPreviousItems == null) false else currentPreviousItems.allItemsLoaded
        mutablePreviousItems.postValue(PreviousItems(mutableList, allItemsLoaded))
    }

    /** Opens the show (by slug, else by id) and, with [episodeSlug], plays that episode; no show leaves the screen. */
    fun loadShow(showId: Long, showSlug: String?, episodeSlug: String?, navigation: SelectedTabNavigation) {
        this.showSlug = showSlug
        this.episodeSlug = episodeSlug
        viewModelScope.launch {
            ObservePlaybackContinuation(this@RadioShowDetailsViewModel, navigation, showSlug, showId).invoke()
            // The first page is fetched only when the show loaded and no episodes exist yet.
            if (::show.isInitialized && episodes.isEmpty()) loadNextPage()
        }
    }

    /** The next page of the show's episodes; a short page is the last. */
    suspend fun loadNextPage() {
        // A page shorter than EPISODES_PER_PAGE marks the end. Example: 10, 10, then 7 items →
        // allItemsLoaded after the third fetch. A final full page of 10 needs one more fetch that
        // returns 0.
        if (!::show.isInitialized || previousItemsState.value?.allItemsLoaded == true) return
        val result = episodeRepositoryUseCase.fetchEpisodes(show.id, page, EPISODES_PER_PAGE)
        // page is not advanced, so the next call retries the same page.
        if (result is Failure) {
            mutableLoadError.value = ErrorType.UNABLE_TO_LOAD_SHOW
            mutableLoadError.value = null
            return
        }
        val loaded = result.getOrNull().orEmpty()
        episodes = episodes + loaded
        page++
        mutablePreviousItems.value = PreviousItems(previousItemsState.value?.items.orEmpty(), loaded.size < EPISODES_PER_PAGE)
        buildEpisodeList()
    }

    suspend fun togglePlayback(episode: Episode) = TogglePlaybackContinuation(this, episode)()

    /** Plays the show's channel while the show is on air. */
    suspend fun play() = PlayChannelContinuation(this)()

    /** Follows the show (true) or unfollows it; the header then shows the state the member's follows have. */
    suspend fun toggleChannel(follow: Boolean) {
        FollowShowContinuation(follow, this)()
        // Re-queries the follow state instead of assuming the requested one took effect.
        refreshFollowState(null)
    }

    suspend fun onFollowedShowsUpdated(followedShows: List<Show>?) {
        // A null list falls back to a lookup. Otherwise following means some followed show has
        // this show's id.
        refreshFollowState(followedShows?.any { it.id == show.id })
    }

    companion object {
        /**
         * Page size, and also the threshold below which a page counts as the last.
         */
        const val EPISODES_PER_PAGE = 10
        private const val LOAD_SHOW_RETRY_DELAY_MS = 2000L
    }
}
