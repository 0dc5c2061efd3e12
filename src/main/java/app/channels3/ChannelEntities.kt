package app.channels3

/** A row of the ChannelEntity table. */
data class ChannelEntity(
    val channelId: Long,
    val name: String?,
    val key: String?,
    val assetId: Long?,
    val assetUrl: String?,
    val channelDirector: String?,
    val description: String?,
    val images: Map<String, String>?,
    val similarChannels: List<Long>?,
    val adDfpUnitId: String?,
    val channelFilterIds: List<Long>?,
)

/** A row of the ChannelFilterEntity table; [ordinal] keeps the server's order of the filters. */
data class ChannelFilterEntity(
    val id: Long,
    val channelFilterKey: String,
    val display: Boolean?,
    val meta: Boolean?,
    val genre: Boolean,
    val name: String?,
    val ordinal: Int,
    val images: Map<String, String>?,
)

/** A row of ChannelToFilterCrossRef: channel [channelId] is the [channelOrdinal]th of filter [channelFilterKey]. */
data class ChannelToFilterCrossRef(val channelFilterKey: String, val channelId: Long, val channelOrdinal: Int)

/** One filter-to-channel link as the repository groups them: [channelFilterId] is the filter's key. */
data class ChannelFilterLink(val channelFilterId: String, val channelId: Long)

/** A filter with its linked channels. */
data class ChannelFilterWithChannels(val channelFilter: ChannelFilterEntity, val channels: List<ChannelEntity>)
