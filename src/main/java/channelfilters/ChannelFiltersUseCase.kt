package channelfilters

import app.channel3.ChannelFilter
import app.data.filters.ChannelFiltersRepository
import app.model.state.Result
import app.model.state.Success

/**
 * The channel filters (styles, plus `popular` and `default`) as stored in channels.db; when none
 * are stored yet they are fetched (`GET channel_filters`, `GET channels`) and stored first.
 */
class ChannelFiltersUseCase(private val repository: ChannelFiltersRepository) {
    suspend fun handleCoroutine(): Result<List<ChannelFilter>> {
        val stored = repository.loadLocalFilters()
        return if (stored.value.isNotEmpty()) stored else repository.uploadFilters()
    }
}
