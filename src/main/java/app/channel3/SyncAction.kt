/*
 * Delegates straight to loadLocalFilters on the caller's coroutine context.
 */
package app.channel3

import app.data.filters.ChannelFiltersRepository

suspend fun ChannelFiltersRepository.syncAction() = loadLocalFilters()
