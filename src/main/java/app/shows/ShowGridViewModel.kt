/*
 * Base for paged show grids, where subclasses supply fetchPage. reload loads page 1, and loadMore
 * appends the next page through NextPageLoader. Loaded shows build up in pageItems, and
 * publishItems turns them into a ShowsPage with an optional header and a trailing loading item
 * while more pages may exist. Failures and an empty first page go to eventLiveData, not to the
 * state.
 */
package app.shows

import activity.BaseNavigationDestination
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.coroutines3.JobLauncher
import app.data.schedule.Show
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.playback3.BannerEmpty
import app.playback3.BasePremiumUpsellViewModel
import app.upsell.UpsellOrigin
import kotlinx.coroutines.launch
import navigation.MainNavigator

abstract class ShowGridViewModel : BasePremiumUpsellViewModel() {
    var pagingHandler: BaseNavigationDestination? = null
    val scopeHolder = JobLauncher(viewModelScope)
    override val origin = UpsellOrigin.SHOWS_GRID


    /**
     * Holds only Show values, since publishItems casts each one.
     */
    val pageItems = arrayListOf<Any>()
    val stateLiveData = MutableLiveData<PagedShowsState>(ShowsPageLoading)
    val stateLive: LiveData<PagedShowsState> = stateLiveData
    val eventLiveData = MutableLiveData<ShowsPageError?>()
    val events: LiveData<ShowsPageError?> = eventLiveData

    abstract suspend fun fetchPage(page: Int): Result<List<Show>>

    lateinit var showNavigation: MainNavigator

    /** Opens a show's details. */
    fun toShowDetails(show: Show) = showNavigation.navigateToShow(show)

    /** Loads the page after the shown ones. */
    fun loadMore() {
        viewModelScope.launch { NextPageLoader(this@ShowGridViewModel).load() }
    }

    override suspend fun fetchContent() {
        val currentPageState = stateLiveData.value
        if (currentPageState is ShowsPage) {
            publishItems(currentPageState.canPaginate)
        }
    }

    fun reload() {
        launchPremiumUpdates()
        viewModelScope.launch {
            val result = fetchPage(1)

            if (result is Success) {
                val shows = result.getOrNull()!!
                // An empty first page counts as an initial loading failure and leaves any earlier
                // items in place.
                if (shows.isEmpty()) {
                    eventLiveData.value = ShowsPageError.SHOWS_INITIAL_LOADING_FAILURE
                } else {
                    pageItems.clear()
                    pageItems.addAll(shows)
                    // A full page suggests more may follow: for example, 24 shows give canPaginate
                    // true and 23 give false.
                    publishItems(canPaginate = shows.size >= 24)
                }
            }

            if (result is Failure) {
                eventLiveData.value = ShowsPageError.SHOWS_INITIAL_LOADING_FAILURE
            }
        }
    }

    fun publishItems(canPaginate: Boolean) {
        // While state is null nothing is published, and the grid keeps its previous state.
        val targetState = state.value ?: return

        val items = mutableListOf<Any>()

        if (targetState != BannerEmpty) items += ShowsHeaderItem

        items.addAll(pageItems.map { ShowItem(it as Show) })

        // The trailing loading item marks that another page can still load.
        if (canPaginate) items += ShowsLoadingItem

        stateLiveData.value = ShowsPage(items as ArrayList<Any>, canPaginate)
    }

}
