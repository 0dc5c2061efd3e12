/*
 * Fetches the shows followed under an id in a chosen sort order and maps each reply entry to a
 * Show.
 */
package app.follow.sync

import app.data.schedule.Show
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.parcel.ParcelHelpers
import app.billing.flow.wrapError
import app.ordering.ItemOrdering
import app.logfile.TaggedLogger
import shows.toShow

internal suspend fun fetchShows(source: FollowedItemsSource, id: Long, item: ItemOrdering): Result<List<Show>> {
    // The sort token is worked out inside the retried block, so an unsupported ordering is logged
    // again each time the block runs.
    val query = ParcelHelpers.retryWithDefaults {
        // Sort query parameter expected by the API for the given ordering
        val token = when (item) {
            // For example, NAME_DESC sends "name_sort+desc", while FOLLOW_DATE alone carries no
            // direction suffix.
            ItemOrdering.NAME_ASC -> "name_sort+asc"
            ItemOrdering.NAME_DESC -> "name_sort+desc"
            ItemOrdering.CHANNEL_ASC -> "channel_sort+asc"
            ItemOrdering.CHANNEL_DESC -> "channel_sort+desc"
            ItemOrdering.FOLLOW_DATE -> "follow_date"
            ItemOrdering.POPULARITY_DESC -> "popularity_sort+desc"
            ItemOrdering.NEWEST_DESC -> "newest_sort+desc"
            else -> {
                // Any other ordering is only logged at debug level, and the request below is still
                // sent.
                TaggedLogger("FollowedShows").debug("Unsupported ItemOrdering to query param mapping attempt for: $item")
                ""
            }
        }
        source.apiService.getFollowedShows(id, token)
    }
    return when (query) {
        is Success -> Success(query.value.map { it.toShow() })
        is Failure -> wrapError(query.throwable, "exception", query.throwable)
    }
}
