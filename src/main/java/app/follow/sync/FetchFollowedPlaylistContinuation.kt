/*
 * Asks the API service to follow the given show, returning its reply.
 */
package app.follow.sync

import app.data.schedule.Show

internal suspend fun followShowItem(source: FollowedItemsSource, id: Long, item: Show) =
    source.apiService.followShow(id, item.id)
