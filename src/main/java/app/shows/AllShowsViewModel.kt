package app.shows

import app.data.schedule.Show
import app.model.state.Result
import app.parcel.ParcelHelpers

/** The shows tab's "All" grid: every show, 24 a page. */
class AllShowsViewModel : ShowGridViewModel() {
    lateinit var remoteDataSource: RemoteStyleShowsDataSource

    override suspend fun fetchPage(page: Int): Result<List<Show>> =
        ParcelHelpers.retryWithDefaults { remoteDataSource.showsRequest(page) }
}
