package app.shows

import app.data.schedule.Show
import app.model.state.Result
import app.network.RequestPriority
import app.parcel.ParcelHelpers
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import navigation.MainNavigator

class StyleShowsViewModel : ShowGridViewModel() {

    lateinit var getShowsByStyleUseCase: GetShowsByStyleUseCase
    lateinit var channelFilterName: String
    lateinit var showNavigation: MainNavigator

    /** Opens a show's details. */
    fun toShowDetails(show: Show) = showNavigation.navigateToShow(show)

    /** Loads the page after the shown ones. */
    fun loadMore() {
        viewModelScope.launch { NextPageLoader(this@StyleShowsViewModel).load() }
    }

    /**
     * Both lateinit fields must be set before the first fetch, or accessing them throws.
     */
    override suspend fun fetchPage(page: Int): Result<List<Show>> {
        val remoteDataSource = getShowsByStyleUseCase.repository.remoteDataSource
        // Captured once, so every retry reuses the same value.
        val filterName = channelFilterName
        return ParcelHelpers.retryWithDefaults(RequestPriority.SHORT) {
            remoteDataSource.showsByStyleRequest(page, filterName)
        }
    }
}
