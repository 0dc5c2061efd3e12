/*
 * Holds the API service and coroutine dispatcher that follow requests use.
 */
package app.follow.sync

import app.api2.ApiService
import kotlinx.coroutines.CoroutineDispatcher as z_2

class FollowedItemsSource(
    val apiService: ApiService,
    val dispatcher: z_2,
)
