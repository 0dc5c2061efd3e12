package schedule.events

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.bridge.MultiTaskHandler
import app.cache.ChannelViewModel
import app.core2.ArtworkHolder
import app.core2.ComponentDispatcher
import app.data.schedule.UpcomingEvent
import app.debug.MultiFactory
import app.debug.TaggedHolder
import app.logfile.TaggedLogger
import app.main2.ThemeAwareBase
import app.main2.UIConfig
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.playback.PlayChannelUseCase
import app.radio.RadioShowEventState
import app.shared.SwitchingProvider
import app.tasks2.MultiModeTask
import app.ui.callbacks.DispatchingCallback
import compat.MultiProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import dispatch.TaggedDispatcher
import javax.inject.Inject
import kotlinx.coroutines.Job
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

@HiltViewModel
class RenleRexViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
) : ThemeAwareBase() {

    override val tag: String = "RenleRexViewModel"

    private val logger = TaggedLogger("RenleRexViewModel")

    lateinit var fetchEventsUseCase: MultiModeTask

    lateinit var getUpcomingEventsForDateUseCase: SwitchingProvider

    lateinit var getUpcomingEventsForDateForFollowedShowsUseCase: ComponentDispatcher

    lateinit var getUpcomingEventsForDateForChannelFilterUseCase: ChannelViewModel

    lateinit var loadShowDetailsUseCase: TaggedHolder

    lateinit var observeScheduleUseCase: ArtworkHolder

    lateinit var isFollowingShowUseCase: MultiProvider

    lateinit var getChannelInfoUseCase: TaggedDispatcher

    lateinit var isCurrentlyAiringUseCase: MultiProvider

    lateinit var isChannelPlayingUseCase: MultiFactory

    lateinit var scheduleRepository: PlayChannelUseCase

    lateinit var onPlayerStatusUpdateUseCase: MultiTaskHandler

    var lastSelectedDate: LocalDateTime? = null

    private var selectedDate: LocalDateTime? = null

    lateinit var renleRexFilter: GetChannelFiltersContinuation

    private var loadJob: Job? = null

    private val mutableShows = MutableLiveData<Any>()
    val shows: LiveData<Any> = mutableShows

    private val scheduleItems = MutableLiveData<Any>()
    val scheduleItemsLive: LiveData<Any> = scheduleItems

    private val loadError = MutableLiveData<Any>()
    val loadErrorLive: LiveData<Any> = loadError

    override val analyticsSection: String = "Open_Shows_Screen"

    override val uiConfig: UIConfig = UIConfig(
        showToolbar = true,
        showTitle = false,
        showBackButton = false,
        showSearch = true,
        showHeader = false,
        showMainNav = true,
        showPlayer = true,
        showAds = true,
    )

    private var renleRex: List<UpcomingEvent> = emptyList()

    // Registered with the player status updates; unregistered in onCleared.
    private val playerStatusListener = DispatchingCallback(this, 29)

    override fun onCleared() {
        onPlayerStatusUpdateUseCase.removeListener(playerStatusListener)
        loadJob?.cancel()
        super.onCleared()
    }

    /**
     * False for null. Today is taken in the device's default time zone.
     */
    private fun isToday(d: LocalDateTime?): Boolean = d?.toLocalDate() == LocalDate()

    /**
     * No else branch, so the when must cover every filter type; a new filter type fails to compile
     * until it gets a branch.
     */
    private suspend fun fetchShowsForDate(d: DateTime): Result =
        when (val filter = renleRexFilter) {
            FindChannelByKeyContinuation -> getUpcomingEventsForDateUseCase.getEventsOnDate(
                d
            )

            is FindChannelFilterContinuation -> getUpcomingEventsForDateForChannelFilterUseCase(
                d,
                filter.showType
            )

            ActionTask -> getUpcomingEventsForDateForFollowedShowsUseCase.filterSuspending(d)
        }

    // For today the current time is used so that already finished shows are left out.
    private suspend fun loadShowsForDate(d: LocalDateTime) {
        val targetDate: DateTime = if (isToday(d)) DateTime.now() else d.toDateTime()
        val result = fetchShowsForDate(targetDate)
        if (result is Success) {
            val events = result.value as List<UpcomingEvent>
            // Kept so refreshScheduleItems can rebuild the items without fetching again. Only a
            // Success replaces it.
            renleRex = events
            scheduleItems.value = mapToScheduleItems(scheduledItems = events, filter = renleRexFilter)
        } else if (result is Failure) {
            // On Failure the previous shows and items stay as they were. A result that is neither
            // Success nor Failure changes nothing.
            loadError.value = ScheduleLoadError.UNABLE_TO_LOAD
        }
    }

    // Rebuilds the items of the already loaded shows, e.g. after the player status changed.
    private suspend fun refreshScheduleItems() {
        // Unlike mapToScheduleItems, this never emits EmptyEvents: an empty list gives
        // EventsUpdated with no items.
        scheduleItems.value = EventsUpdated(renleRex.map { event -> toScheduleItem(event) })
    }

    fun setSelectedDate(d: LocalDateTime?) {
        selectedDate = d
        // Saved as ISO-8601 text, which LocalDateTime.parse can read back; null saves null.
        savedStateHandle["selectedDate"] = d?.toString()
    }

    private suspend fun mapToScheduleItems(
        scheduledItems: List<UpcomingEvent>,
        filter: GetChannelFiltersContinuation,
    ): Any =
        if (scheduledItems.isEmpty()) {
            // The empty state carries the filter in use.
            EmptyEvents(filter)
        } else {
            EventsAvailable(scheduledItems.map { event -> toScheduleItem(event) })
        }

    private suspend fun toScheduleItem(event: UpcomingEvent): RadioShowEventState {
        // Each event waits on the following-show check, then the airing check.
        val isFollowingShow = isFollowingShowUseCase.isFollowing(event.show)
        val isCurrentlyAiring = isCurrentlyAiringUseCase.isAiring(event)
        return RadioShowEventState(
            event = event,
            isFollowingShow = isFollowingShow,
            isCurrentlyAiring = isCurrentlyAiring,
            isPlayingOnChannel = if (isCurrentlyAiring) {
                // Only the show's first channel is checked; a show with no channel counts as not
                // playing.
                val channel = event.show.firstChannel()
                channel != null && isChannelPlayingUseCase.isPlaying(channel.id)
            } else {
                null
            },
        )
    }
}
