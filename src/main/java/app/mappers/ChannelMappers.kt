package app.mappers

import app.channel3.Channel
import app.channels3.ChannelEntity

/** The stored channel as the app's model. */
fun ChannelEntity.toModel(): Channel = Channel(
    channelId, key, name, images, assetId, assetUrl, channelDirector, description,
    similarChannels?.map { it.toString() }, adDfpUnitId, channelFilterIds,
)
