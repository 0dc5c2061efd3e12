package app.channels3

import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection

/**
 * The channels database's DAO (tables ChannelEntity, ChannelFilterEntity, ChannelToFilterCrossRef).
 * Lookups run through [ChannelLookup] and the lambdas of [ChannelRepository] on [db].
 */
interface ChannelDao {
    val db: RoomDatabase

    /** Replaces the stored channels with [channels]. */
    fun saveChannels(channels: List<ChannelEntity>)

    /** Replaces the stored filters and their links. */
    fun saveChannelFilters(filters: List<ChannelFilterEntity>, links: List<ChannelToFilterCrossRef>)

    fun getChannelsInIds(channelIds: List<Long>): List<ChannelEntity>

    /** Fills [map] (filter key to its channels) with the channels linked to each key, in link order. */
    fun fetchLinkedChannels(connection: SQLiteConnection, map: ArrayMap<String, MutableList<ChannelEntity>>)
}
