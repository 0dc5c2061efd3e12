/*
 * Calls loadLocalFilter(key) directly on the caller's context, without switching dispatcher.
 */
package app.channel3

import app.data.filters.ChannelFiltersRepository

suspend fun ChannelFiltersRepository.requestChannelByKey(key: String) = loadLocalFilter(key)
