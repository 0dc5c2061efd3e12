package datasource

import app.api2.ObreZoApi
import app.channel3.Channel
import app.channel3.ChannelFilter
import app.channel3.ChannelFilterShallow
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import com.obrezo.framework.networking.dataTransferObjects.ChannelFilterShallowDto
import com.obrezo.framework.shared.dto.ChannelDto

/**
 * The channel filters (styles, `popular`, `default`) and channels as the server has them now.
 */
class RemoteChannelFiltersDataSource(private val api: ObreZoApi) {

    /** The filters with their channel ids only (`GET channel_filters?shallow=1`), for the consistency check. */
    suspend fun fetchFilters(): Result<List<ChannelFilterShallow>> =
        when (val result = api.getChannelFilters(1)) {
            is Success -> Success(result.value.map { it.toShallow() })
            is Failure -> result
        }

    /**
     * The filters with their channels: `GET channel_filters?shallow=1` and `GET channels`, each
     * filter's channels in the order of its channel ids (ids without a channel are dropped).
     */
    suspend fun uploadFilters(): Result<List<ChannelFilter>> {
        val filters = when (val result = api.getChannelFilters(1)) {
            is Success -> result.value
            is Failure -> return result
        }
        val channels = when (val result = api.getChannels()) {
            is Success -> result.value.map { it.toChannel() }.associateBy { it.id }
            is Failure -> return result
        }
        return Success(filters.map { dto ->
            ChannelFilter(
                dto.id, dto.display, dto.genre, dto.meta, dto.name, dto.key,
                dto.channelIds.mapNotNullTo(ArrayList()) { channels[it] }, dto.images,
            )
        })
    }

    private fun ChannelFilterShallowDto.toShallow() =
        ChannelFilterShallow(id, display, meta, genre, name, key, channelIds, images)

    private fun ChannelDto.toChannel() = Channel(
        id, key, name, images, assetId, assetUrl, channelDirector, description,
        similarChannels?.map { it.similarChannelId.toString() }, adDfpUnitId, channelFilterIds,
    )
}
