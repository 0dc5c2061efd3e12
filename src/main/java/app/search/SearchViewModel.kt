/*
 * Drives the search screen. It publishes a ShowState (tabs, query, status) through a StateFlow and
 * one-shot errors through LiveData. setQuery stores the text and restarts a delayed search, while
 * selectTab and onUserContextConfirmed search at once. executeSearch sends the ALL tab to one
 * combined request, cached per query, and every other tab to its own paged loader. Each search
 * first publishes Progress. When it finishes, refreshResults(forceRefresh = false) rebuilds the
 * status from the cached overview or the loader. The lateinit use cases must be assigned before
 * any search runs.
 */
package app.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.logfile.TaggedLogger
import app.main2.ThemeAwareBase
import app.model.state.Failure
import app.network.AppFeatures
import app.paging.toOverviewSection
import app.search.SearchStatus.EmptyResults
import app.search.SearchStatus.Idle
import app.search.SearchStatus.Progress
import com.google.firebase.messaging.s_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import playlistsearch.SearchPlaylistsUseCase
import searchdomain.SearchAllUseCase
import searchdomain.SearchChannelsUseCase
import searchdomain.SearchShowsUseCase
import org.joda.time.Duration
import java.util.concurrent.CancellationException

/**
 * View model for the search screen.
 */
class SearchViewModel : ThemeAwareBase() {

    companion object {
        /**
         * Passed to the query debouncer below as its delay.
         */
        private val throttleDelay = Duration.millis(500) // 0.5 seconds
    }

    /**
     * Reading any of these before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var appFeatures: AppFeatures
    lateinit var searchAll: SearchAllUseCase
    lateinit var searchChannels: SearchChannelsUseCase
    lateinit var searchShows: SearchShowsUseCase
    lateinit var searchPlaylists: SearchPlaylistsUseCase

    private var searchTimestamp: Long? = null

    override fun getLogTag() = "SearchViewModel"
    override val screenName = "Search"
    override val analyticsSection: String? = screenName
    // State of the screen
    private val stateFlow = MutableStateFlow(ShowState(tabItems = null, query = "", status = Idle))
    /**
     * Starts with no tabs, an empty query and Idle, and each update replaces the whole ShowState
     * at once.
     */
    val stateFlowView = stateFlow
    // Error messages
    private val errorLiveData = MutableLiveData<SearchError?>(null)
    /**
     * Errors are single events: each is set and then reset to null right away, so observers must
     * ignore null.
     */
    val errorState: LiveData<SearchError?> = errorLiveData

    // The current query; the screen restores it when it comes back
    var query: String? = null
        /**
         * Null until setQuery or onUserContextConfirmed stores a value, and refreshResults
         * publishes null as an empty string.
         */
        private set

    // The currently-selected tab
    private var filterTab = SearchTab.ALL

    /**
     * Each loader keeps its own pages, and its lambda reads the use case only when a search runs.
     */
    private val channelSearchLoader = SearchResultsLoader { query -> searchChannels.searchChannels(query) }
    private val showSearchLoader = SearchResultsLoader { query -> searchShows.searchShows(query) }
    private val playlistSearchLoader = SearchResultsLoader { query -> searchPlaylists.searchPlaylists(query) }

    // Overview search results
    private var overviewResult: OverviewSearchResult? = null

    /**
     * Publishes a fresh ShowState from a coroutine. With forceRefresh, the default, the status is
     * Progress. Otherwise it is rebuilt from cached data: Idle for a blank query, the overview
     * sections on ALL, or the selected loader's status. newQuery is passed to that loader's
     * currentStatus.
     */
    private fun refreshResults(
        forceRefresh: Boolean = true,
        newQuery: Boolean = false
    ) {
        viewModelScope.launch {
            // The fragment's tabs: the overview, then channels, playlists and shows.
            val tabItems = SearchTab.entries.mapTo(arrayListOf()) { TabItem(it, filterTab == it) }
            // Requires the app features to be injected
            appFeatures
            // Loading status
            val status = if (forceRefresh) {
                Progress
            } else if (query.isNullOrBlank()) {
                Idle
            } else {
                // For example, the query "jazz" on CHANNELS shows channelSearchLoader's status,
                // with each channel mapped by toListItem.
                when (filterTab) {
                    SearchTab.ALL -> loadOverviewSections(overviewResult)
                    SearchTab.CHANNELS -> channelSearchLoader.currentStatus(newQuery) { it.toListItem() }
                    SearchTab.PLAYLISTS -> playlistSearchLoader.currentStatus(newQuery) { it.toListItem() }
                    SearchTab.SHOWS -> showSearchLoader.currentStatus(newQuery) { it.toListItem() }
                }
            }
            stateFlow.value = ShowState(
                tabItems = tabItems,
                query = query ?: "",
                status = status
            )
        }
    }

    /**
     * Returns Idle when no overview is cached and EmptyResults when channels, upcoming shows and
     * playlists are all empty. Otherwise it returns all three sections, so 2 channels and no shows
     * or playlists still build the adapter.
     */
    private suspend fun loadOverviewSections(
        overviewResult: OverviewSearchResult?
    ): ActionStatus {
        return if (overviewResult == null) {
            Idle
        } else if (overviewResult.results.channelsPage.data.isEmpty() &&
            overviewResult.results.upcomingShows.data.isEmpty() &&
            overviewResult.results.playlistsPage.data.isEmpty()
        ) {
            EmptyResults
        } else {
            val channels = overviewResult.results.channelsPage
                .toOverviewSection { it.toListItem() }
            val shows = overviewResult.results.upcomingShows
                .toOverviewSection { it.toListItem() }
            val playlists = overviewResult.results.playlistsPage
                .toOverviewSection { it.toListItem() }
            SearchOverviewSectionAdapter(
                channels = channels,
                shows = shows,
                playlists = playlists
            )
        }
    }

    /** Execute a search for content matching the current query and the currently-selected tab. */
    private suspend fun executeSearch() {
        logger.info("executeSearch, query: $query, filterTab: $filterTab")
        // A null or blank query, or one shorter than three characters, returns without touching
        // state, so "ab" does nothing.
        val query = this.query ?: return
        if (query.isBlank()) return
        // Don't execute if the query is too short
        if (query.length < 3) return
        // ALL runs the combined search, and any other tab uses its own paged loader.
        if (filterTab == SearchTab.ALL) {
            executeOverviewSearch(query)
        } else {
            executeFilteredSearch(query, filterTab)
        }
    }

    /** Execute a search for content matching the specified [query] and [tab].
     *  @param [query] The query to execute.
     *  @param [tab] The currently-selected tab. */
    private suspend fun executeFilteredSearch(query: String, tab: SearchTab) {
        logger.info("executeFilteredSearch: query: \"$query\", tab: $tab")
        // Shows Progress while the first page loads, and the refresh after the load rebuilds the
        // status from the loader.
        refreshResults()
        val loader = when (tab) {
            SearchTab.CHANNELS -> channelSearchLoader
            SearchTab.PLAYLISTS -> playlistSearchLoader
            SearchTab.SHOWS -> showSearchLoader
            else -> return
        }
        val result = loader.loadFirstPage(query)
        // A canceled load is only logged, while any other failure raises FAILED_TO_SEARCH once.
        if (result is Failure) {
            val e = result.throwable
            if (e is CancellationException) {
                logger.warn("Canceled initial search of $tab for query \"$query\"")
            } else {
                val resultType = "$tab (page 1)"
                logger.error("Failed to search $resultType", e)
                errorLiveData.value = SearchError.FAILED_TO_SEARCH
                errorLiveData.value = null
            }
        }
        refreshResults(forceRefresh = false)
    }

    private suspend fun executeOverviewSearch(query: String) {
        logger.info("executeOverviewSearch: query: \"$query\"")
        // The cached overview keeps its query, so returning to ALL with the same text reuses it
        // without a new request.
        if (overviewResult?.query == query) {
            // If the query hasn't changed, show existing results.
            refreshResults(forceRefresh = false)
            return
        }
        // Clear existing overview results.
        overviewResult = null
        // Clearing first means a failed search leaves ALL at Idle rather than showing the previous
        // query's results.
        refreshResults()
        val result = searchAll.searchEverything(query)
        if (result is Failure) {
            val e = result.throwable
            if (e is CancellationException) {
                logger.warn("Canceled overview search for query \"$query\"")
            } else {
                logger.error("Failed to search everything", e)
                errorLiveData.value = SearchError.FAILED_TO_SEARCH
                errorLiveData.value = null
            }
            // Rebuilds the status from the cleared overview after a failure.
            refreshResults(forceRefresh = false)
        }
        val data = result.getOrNull() ?: return
        // Stored with its query so that a later call with the same query can reuse it.
        overviewResult = OverviewSearchResult(query, data)
        refreshResults(forceRefresh = false)
    }

    /** Selects a different tab.
     *  @param [tab] The tab to select */
    fun selectTab(tab: SearchTab) {
        viewModelScope.launch {
            logger.info("setTab $tab")
            // Reselecting the current tab does nothing, and a new tab searches at once with no
            // delay.
            if (filterTab == tab) return@launch
            filterTab= tab
            executeSearch()
        }
    }

    /**
     * Built with the view model scope, the delay and executeSearch, and setQuery then drives it
     * through its fields.
     */
    private val queryDebouncer = s_2(
        viewModelScope,
        throttleDelay,
        { executeSearch() }
    )

    /** Searches content matching the specified query. Debounces the query. */
    fun setQuery(query: String) {
        logger.info("setQuery: \"$query\"")
        // An unchanged query is ignored, so repeated text events do not restart the wait.
        if (query == this.query) return
        this.query = query

        // A blank query still gets stored, clears the tabs and status at once, and never schedules
        // a search.
        if (query.isBlank()) {
            viewModelScope.launch {
                // Clear everything
                stateFlow.value = ShowState(
                    tabItems = null,
                    query = "",
                    status = Idle
                )
            }
            return
        }
        // Restart the delayed search, dropping a pending one
        val action = queryDebouncer.c
        // Cancels the coroutine held in d and stores a new one, launched in a, that waits b in
        // milliseconds and then invokes c. Typing again within the wait drops the earlier run.
        queryDebouncer.d?.cancel()
        queryDebouncer.d = queryDebouncer.a.launch {
            delay(queryDebouncer.b.millis)
            action?.invoke()
        }
    }

    /** Starts the search the screen was opened with: [tab] selected and [query] searched at once. */
    fun onUserContextConfirmed(query: String?, tab: SearchTab, deeplinkTime: Long?) {
        // Applies the given tab and query directly, bypassing both the delay and setQuery's
        // same-query check.
        searchTimestamp = deeplinkTime
        filterTab = tab
        // Without a query this only refreshes the tabs for the given tab and does not search.
        if (query.isNullOrBlank()) {
            refreshResults(forceRefresh = false)
            return
        }
        this.query = query
        viewModelScope.launch { executeSearch() }
    }

    /** Appends the next page of [tab]'s results, when it has one left. */
    fun loadNextPage(tab: SearchTab) {
        // ALL has no paged loader here, so it returns before launching anything.
        val loader = when (tab) {
            SearchTab.CHANNELS -> channelSearchLoader
            SearchTab.PLAYLISTS -> playlistSearchLoader
            SearchTab.SHOWS -> showSearchLoader
            SearchTab.ALL -> return
        }
        viewModelScope.launch {
            // Any failure raises FAILED_TO_SEARCH, including a canceled one, and the refresh runs
            // either way.
            if (loader.loadNextPage() is Failure) {
                errorLiveData.value = SearchError.FAILED_TO_SEARCH
                errorLiveData.value = null
            }
            refreshResults(forceRefresh = false)
        }
    }

    /** Opens a result's channel, playlist or show. */
    fun navigateToResult(item: ListItemData) {
        (navigation as app.search2.SearchNavHost).openResult(item)
    }
}
