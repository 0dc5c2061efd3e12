/*
 * Applies current-track data to the channel list, then rebuilds items only when both the list and
 * the map are non-empty.
 */
package app.channels

suspend fun ChannelsViewModel.channelsUpdateContinuation(channelsById: Map<Long, app.cache2.ChannelCurrentTrack>) {
        updateTrackInfo(channelsById, channelList)

        val channelList = channelList

        if (channelList != null && channelList.isNotEmpty() && channelsById.isNotEmpty()) {
            buildItems()
        }
}
