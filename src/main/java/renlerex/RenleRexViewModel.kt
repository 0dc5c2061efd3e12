/*
 * Drives a schedule screen. It fetches upcoming events for a date through one of three use cases,
 * picked by the current filter, and turns each event into a RadioShowEventState with follow, live
 * and playing flags. Results are published through LiveData. The public actions each launch a
 * coroutine in viewModelScope. Loaded events are kept in renleRex so that a player status change
 * can rebuild the items without fetching again. The use case fields are lateinit, so they must be
 * assigned before any action or refresh runs; onCleared removes the player listener and cancels
 * the jobs.
 */
package renlerex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.data.schedule.Show
import app.data.schedule.UpcomingEvent
import app.logfile.TaggedLogger
import app.main2.ThemeAwareBase
import app.main2.UIConfig
import app.member.FollowedShowsSync
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.playback.IsChannelPlayingUseCase
import app.player.PlayChannelUseCase
import app.radio.RadioShowEventState
import app.show.ShowStateUseCase
import app.shows.ObserveFollowedShowsUpdateUseCase
import app.status.OnPlayerStatusUpdateUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import loading.LoadState as ScheduleLoadError
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import player.TrackPlayerStatus

@HiltViewModel
class RenleRexViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
) : ThemeAwareBase() {

    val tag: String = "RenleRexViewModel"

    /**
     * Reading any of these lateinit use cases before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var getUpcomingEventsForDateUseCase: GetUpcomingEventsForDateUseCase

    lateinit var getUpcomingEventsForDateForFollowedShowsUseCase: GetUpcomingEventsForFollowedShowsUseCase

    lateinit var getUpcomingEventsForDateForChannelFilterUseCase: GetUpcomingEventsForChannelFilterUseCase

    lateinit var getUpcomingEventDatesUseCase: GetUpcomingEventDatesUseCase

    lateinit var isFollowingShowUseCase: ShowStateUseCase

    lateinit var isCurrentlyAiringUseCase: ShowStateUseCase

    lateinit var isChannelPlayingUseCase: IsChannelPlayingUseCase

    lateinit var playChannelAndExpandPlayerOrHaltUseCase: PlayChannelUseCase

    lateinit var onPlayerStatusUpdateUseCase: OnPlayerStatusUpdateUseCase

    lateinit var onFollowedShowsUpdateUseCase: ObserveFollowedShowsUpdateUseCase

    lateinit var followShowUseCase: FollowedShowsSync

    lateinit var unfollowShowUseCase: FollowedShowsSync

    var lastSelectedDate: LocalDateTime? = null

    internal var selectedDate: LocalDateTime? = null

    var renleRexFilter: RenleRexFilterSource = AllShows

    private var loadJob: Job? = null

    private var followJob: Job? = null

    /**
     * The mutable holders are set from coroutines in viewModelScope, which runs on the main
     * dispatcher, as setting LiveData.value requires.
     */
    internal val mutableShows = MutableLiveData<List<LocalDateTime>>()
    val shows: LiveData<List<LocalDateTime>> = mutableShows

    internal val scheduleItems = MutableLiveData<ScheduleItems>()
    val scheduleItemsLive: LiveData<ScheduleItems> = scheduleItems

    internal val loadError = MutableLiveData<ScheduleLoadError>()
    val loadErrorLive: LiveData<ScheduleLoadError> = loadError

    override val analyticsSection: String = "Open_Shows_Screen"

    // showToolbar, showTitle, showBackButton, showSearch, showHeader, showMainNav, showPlayer, showAds
    override val uiConfig: UIConfig = UIConfig(true, false, false, true, false, true, true, true)

    internal var renleRex: List<UpcomingEvent> = emptyList()

    // Registered with the player status updates; unregistered in onCleared.
    private val playerStatusListener: (TrackPlayerStatus) -> Unit = { viewModelScope.launch { buildScheduleItems() } }

    /** Loads the dates and the chosen day's events (once a day), and keeps the items in step with the follows and the player. */
    fun refresh() {
        onPlayerStatusUpdateUseCase.addListener(playerStatusListener)
        // The null check keeps a second refresh from starting a second follow observer while the
        // first job reference is held.
        if (followJob == null) followJob = viewModelScope.launch { observeFollowedShows() }
        load { updateDataIfNeeded() }
    }

    fun selectDate(date: LocalDateTime) = load { selectDateTime(date) }

    fun toggleFollow(show: Show) = load { toggleFollowShow(show) }

    fun play(show: Show) = load { playChannel(show) }

    private fun load(block: suspend () -> Unit) {
        // Each call overwrites loadJob, so only the job from the latest action is cancelled in
        // onCleared.
        loadJob = viewModelScope.launch { block() }
    }

    override fun onCleared() {
        onPlayerStatusUpdateUseCase.removeListener(playerStatusListener)
        loadJob?.cancel()
        followJob?.cancel()
        super.onCleared()
    }

    /**
     * A null date compares unequal to today's LocalDate, so it yields false.
     */
    internal fun isToday(d: LocalDateTime?): Boolean = d?.toLocalDate() == LocalDate()

    internal suspend fun fetchShowsForDate(d: DateTime): Result<List<UpcomingEvent>> =
        when (val filter = renleRexFilter) {
            AllShows -> getUpcomingEventsForDateUseCase.getEventsOnDate(
                d
            )

            is StyleFilter -> getUpcomingEventsForDateForChannelFilterUseCase(
                d,
                filter.channelFilterKey
            )

            FollowedShows -> getUpcomingEventsForDateForFollowedShowsUseCase.filterSuspending(d)
        }

    // For today the current time is used so that already finished shows are left out.
    internal suspend fun loadShowsForDate(d: LocalDateTime) {
        val targetDate: DateTime = if (isToday(d)) DateTime.now() else d.toDateTime()
        val result = fetchShowsForDate(targetDate)
        // The events are cached only on Success, so buildScheduleItems keeps working on the last
        // good list after a Failure.
        if (result is Success) {
            val events = result.value
            renleRex = events
            scheduleItems.value = mapToScheduleItems(scheduledItems = events, filter = renleRexFilter)
        } else if (result is Failure) {
            loadError.value = ScheduleLoadError.UNABLE_TO_LOAD
        }
    }

    // Rebuilds the items of the already loaded shows, e.g. after the player status changed.
    internal suspend fun buildScheduleItems() {
        // This always emits EventsUpdated, even for an empty list, whereas mapToScheduleItems
        // emits EmptyEvents for that case. It asks the follow, live and playing use cases again
        // for each event.
        scheduleItems.value = EventsUpdated(renleRex.map { event -> toScheduleItem(event) })
    }

    fun setSelectedDate(d: LocalDateTime?) {
        selectedDate = d
        // The date is stored as its ISO string under "selectedDate", and a null date stores null.
        savedStateHandle["selectedDate"] = d?.toString()
    }

    internal suspend fun mapToScheduleItems(
        scheduledItems: List<UpcomingEvent>,
        filter: RenleRexFilterSource,
    ): ScheduleItems =
        if (scheduledItems.isEmpty()) {
            // The active filter is passed along so the empty state can tell which source gave no
            // events.
            EmptyEvents(filter)
        } else {
            EventsAvailable(scheduledItems.map { event -> toScheduleItem(event) })
        }

    private suspend fun toScheduleItem(event: UpcomingEvent): RadioShowEventState {
        val isFollowingShow = isFollowingShowUseCase.isFollowing(event.show)
        val isCurrentlyAiring = isCurrentlyAiringUseCase.isCurrentlyAiring(event)
        return RadioShowEventState(
            upcomingEvent = event,
            isFollowing = isFollowingShow,
            isLive = isCurrentlyAiring,
            isPlaying = if (isCurrentlyAiring) {
                // For example, a live show whose firstChannel is null gets isPlaying false, while
                // a show that is not live gets null, meaning unknown rather than stopped.
                val channel = event.show.firstChannel
                channel != null && isChannelPlayingUseCase(channel.id)
            } else {
                null
            },
        )
    }
}
