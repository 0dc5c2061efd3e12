/*
 * Runs the followed-shows screen. load() starts one job that fetches the followed shows and then
 * collects their updates, and each result goes through applyShows. applyShows stores the list and
 * publishes an empty or list state, with a header first unless the banner state is BannerEmpty.
 */
package app.shows

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import navigation.Availability as AvailabilityState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.data.schedule.Show
import app.playback3.BannerEmpty
import app.playback3.BasePremiumUpsellViewModel
import app.upsell.UpsellOrigin
import kotlinx.coroutines.Job

class FollowedShowsViewModel : BasePremiumUpsellViewModel() {

    lateinit var getFollowedShowsUseCase: FetchFollowedShowsUseCase
    lateinit var onFollowedShowsUpdateUseCase: ObserveFollowedShowsUpdateUseCase
    lateinit var unfollowShowUseCase: UnfollowShowUseCase
    var analyticsUseCase: TrackScreenNameUseCase? = null
    override val origin = UpsellOrigin.SHOWS_GRID
    private val shows = arrayListOf<Show>()
    /**
     * Starts as loading until applyShows sets the empty or list state.
     */
    private val loadingState = MutableLiveData<ShowsUiState>(ShowsListLoading)
    val loadingStateLive: LiveData<ShowsUiState> = loadingState
    val loadingEvents = MutableLiveData<ShowsError?>()
    val loadingEventsLive: LiveData<ShowsError?> = loadingEvents
    var pendingJob: Job? = null

    val refreshState = MediatorLiveData<AvailabilityState>().apply {
        addSource(loadingStateLive) { value = null }
    }
    val refreshStateLive: LiveData<AvailabilityState> = refreshState

    /** Shows the banner, fetches the followed shows, then follows their updates. */
    fun load() {
        launchPremiumUpdates()
        // Cancels an earlier load so only one job fetches and collects at a time.
        pendingJob?.cancel()
        pendingJob = viewModelScope.launch {
            FollowedShowsFetcher(this@FollowedShowsViewModel).fetch()
            // Starts only after the fetch finishes, so the first list comes from the fetch.
            FollowedShowsObserver(this@FollowedShowsViewModel).observe()
        }
    }

    fun unfollow(show: Show) {
        viewModelScope.launch { UnfollowShowLambda(this@FollowedShowsViewModel, show).unfollow() }
    }

    override fun cancelPending() {
        super.cancelPending()
        pendingJob?.cancel()
    }

    internal fun applyShows(newShows: List<Show>) {
        shows.clear()
        shows.addAll(newShows)

        // While state is null the shows are stored but not published, and fetchContent skips them
        // because the list is still loading.
        state.value ?: return

        loadingState.value = if (shows.isEmpty()) {
            ShowsListEmpty
        } else {
            ShowsListState(buildItems())
        }
    }

    override suspend fun fetchContent() {
        // Only rebuilds a list already shown, so banner changes update the header without leaving
        // the loading or empty states.
        if (loadingState.value is ShowsListState) {
            loadingState.value = ShowsListState(buildItems())
        }
    }

    internal fun buildItems(): ArrayList<Any> {
        val items = arrayListOf<Any>()

        if (state.value != BannerEmpty) {
            items += ShowsHeaderItem
        }

        items.addAll(shows.map { ShowItem(it) })

        return items
    }
}
