/*
 * Runs loadChannelByKey for key on the dispatcher of localFilters and suspends the caller until it
 * returns.
 */
package app.channel3

import app.data.filters.ChannelFiltersRepository
import kotlinx.coroutines.withContext

suspend fun ChannelFiltersRepository.fetchChannelByKey(key: String) =
    withContext(localFilters.dispatcher) { loadChannelByKey(localFilters, key) }
