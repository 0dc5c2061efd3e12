/*
 * Loads grid pages of shows for one style, sending the page number and channelFilterName to the
 * remote source with SHORT retry defaults.
 */
package app.shows

import app.data.schedule.Show
import app.model.state.Result
import app.network.RequestPriority
import app.parcel.ParcelHelpers

class StyleShowsViewModel : ShowGridViewModel() {

    lateinit var getShowsByStyleUseCase: GetShowsByStyleUseCase
    lateinit var channelFilterName: String

    override suspend fun fetchPage(page: Int): Result<List<Show>> {
        val remoteDataSource = getShowsByStyleUseCase.repository.remoteDataSource
        // Read before the retry block, so every attempt uses the same filter name.
        val filterName = channelFilterName
        return ParcelHelpers.retryWithDefaults(RequestPriority.SHORT) {
            remoteDataSource.showsByStyleRequest(page, filterName)
        }
    }
}
