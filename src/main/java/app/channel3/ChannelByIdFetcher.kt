/*
 * Runs loadChannelById for id on the dispatcher of localFilters and suspends the caller until it
 * returns.
 */
package app.channel3

import app.data.filters.ChannelFiltersRepository
import kotlinx.coroutines.withContext

suspend fun ChannelFiltersRepository.fetchChannelById(id: Long) =
    withContext(localFilters.dispatcher) { loadChannelById(localFilters, id) }
