package datasource

import app.channel3.Channel
import app.channel3.ChannelFilter
import app.channels3.ChannelEntity
import app.channels3.ChannelFilterEntity
import app.channels3.ChannelFilterWithChannels
import app.channels3.ChannelRepository
import app.channels3.ChannelToFilterCrossRef
import app.mappers.toModel
import com.obrezo.framework.storage.channels.ChannelsDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The channel filters and channels kept in the channels database, which the screens read. Room
 * refuses the main thread, so each call runs on the IO dispatcher.
 */
class LocalChannelFiltersDataSource(
    private val database: ChannelsDatabase,
    private val repository: ChannelRepository,
) {

    suspend fun loadLocalChannelFilters(): List<ChannelFilter> = withContext(Dispatchers.IO) { repository.getChannelFilters().map { it.toModel() } }

    /** The filter with that key, or null. */
    suspend fun loadLocalFilter(id: String): ChannelFilter? = withContext(Dispatchers.IO) { repository.findChannelFilter(id)?.toModel() }

    /** Replaces the stored filters and channels, keeping the filters' order and each filter's channel order. */
    suspend fun saveChannelFilters(filters: List<ChannelFilter>): Unit = withContext(Dispatchers.IO) {
        val channels = filters.flatMap { it.channels }.distinctBy { it.id }
        repository.saveChannels(channels.map { it.toEntity() })
        database.getChannelsDao().saveChannelFilters(
            filters.mapIndexed { ordinal, filter ->
                @Suppress("UNCHECKED_CAST")
                ChannelFilterEntity(
                    filter.id, filter.key, filter.display, filter.meta, filter.genre, filter.name, ordinal,
                    filter.images as Map<String, String>?,
                )
            },
            filters.flatMap { filter ->
                filter.channels.mapIndexed { ordinal, channel -> ChannelToFilterCrossRef(filter.key, channel.id, ordinal) }
            },
        )
    }

    private fun ChannelFilterWithChannels.toModel() = ChannelFilter(
        channelFilter.id, channelFilter.display, channelFilter.genre, channelFilter.meta, channelFilter.name,
        channelFilter.channelFilterKey, channels.mapTo(ArrayList()) { it.toModel() }, channelFilter.images,
    )

    @Suppress("UNCHECKED_CAST")
    private fun Channel.toEntity() = ChannelEntity(
        id, name, key, assetId, assetUrl, channelDirector, description, images as Map<String, String>?,
        similarChannels?.mapNotNull { it.toLongOrNull() }, adDfpUnitId, channelFilterIds,
    )
}
