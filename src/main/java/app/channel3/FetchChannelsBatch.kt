/*
 * Runs loadChannels over ids on the dispatcher of localFilters and suspends until that batch load
 * returns.
 */
package app.channel3

import app.data.filters.ChannelFiltersRepository
import kotlinx.coroutines.withContext

suspend fun ChannelFiltersRepository.fetchChannelsBatch(ids: java.util.ArrayList<*>) =
    withContext(localFilters.dispatcher) { loadChannels(localFilters, ids) }
