/*
 * Exposes a Room database through suspend functions that each take one Mutex, so at most one of
 * them runs at a time. Channels and channel filters are read through performBlocking, with lookup
 * blocks such as ChannelLookup. attachChannels rebuilds filter results so that they keep only the
 * channels named in a separate id list, in that list's order.
 */
package app.channels3

import app.functions.IndexedLambda
import app.lookups.KeyLambda
import app.mappers.toModel
import app.queries.IdLambda
import com.obrezo.framework.storage.channels.ChannelsDatabase
import androidx.room.util.performBlocking
import java.util.concurrent.Callable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ChannelRepository constructor(private val database: ChannelsDatabase) {
    private val dao = database.getChannelsDao()
    private val mutex = Mutex()

    suspend fun saveChannels(channels: List<ChannelEntity>): Unit = mutex.withLock {
        // Running the save in one transaction means a failure inside saveChannels leaves none of
        // the batch written.
        database.runInTransaction(Runnable {
            dao.saveChannels(channels)
        })
    }

    suspend fun findChannelById(channelId: Long): Any? =
        mutex.withLock {
            (performBlocking(dao.db, true, false, IdLambda(channelId, dao, 2)) as ChannelEntity?)?.toModel()
        }

    suspend fun findChannelByKey(key: String): Any? =
        mutex.withLock {
            (performBlocking(dao.db, true, false, ChannelLookup(key, dao, 0)) as ChannelEntity?)?.toModel()
        }

    fun getFilteredChannel(filterKey: String): ChannelFilterWithChannels? {
        // The first block runs read-only inside a transaction. The id list is fetched only when a
        // filter was found, because ?. skips evaluating its argument on null.
        return (performBlocking(dao.db, true, true, ChannelLookup(filterKey, dao, 2)) as ChannelFilterWithChannels?)
            ?.attachChannels(performBlocking(dao.db, true, false, KeyLambda(filterKey, 6)) as List<Long>)
    }

    fun getAllChannels(): ArrayList<ChannelFilterWithChannels> {
        val allChannelFilterEntities: List<ChannelFilterWithChannels> =
            performBlocking(dao.db, true, true, ChannelDaoLambda(dao, 1)) as List<ChannelFilterWithChannels>
        val allChannelFilters: List<ChannelFilterLink> =
            performBlocking(dao.db, true, false, IndexedLambda(11)) as List<ChannelFilterLink>

        // Groups link rows by filter id, e.g. (f1,3), (f1,8), (f2,3) give f1 → [3,8] and f2 → [3].
        val allChannelFiltersGroupedByFilterId: MutableMap<String, ArrayList<Long>> = mutableMapOf()
        allChannelFilters.forEach {
            if (!allChannelFiltersGroupedByFilterId.containsKey(it.channelFilterId)) {
                allChannelFiltersGroupedByFilterId[it.channelFilterId] = arrayListOf()
            }
            allChannelFiltersGroupedByFilterId[it.channelFilterId]!!.add(it.channelId)
        }

        return allChannelFilterEntities.map {
            // A filter with no link rows gets an empty id list, so all of its channels are
            // dropped.
            it.attachChannels(
                allChannelFiltersGroupedByFilterId[it.channelFilter.channelFilterKey] ?: emptyList()
            )
        }.let {
            ArrayList(it)
        }
    }

    // Keeps only the channels whose ids are given, in the order of those ids.
    private fun ChannelFilterWithChannels.attachChannels(channelIds: List<Long>) =
        ChannelFilterWithChannels(
            channelFilter = channelFilter,
            channels = channels
                .associateBy(ChannelEntity::channelId)
                .let { channelsById ->
                    channelIds.mapNotNull { channelsById[it] }
                }
        )

    suspend fun toChannels(channelIds: ArrayList<Long>): ArrayList<Any> =
        mutex.withLock { ArrayList(dao.getChannelsInIds(channelIds).map { it.toModel() }) }

    /**
     * getAllChannels and getFilteredChannel take no lock themselves; these wrappers run them under
     * the mutex and inside one database transaction.
     */
    suspend fun getChannelFilters(): List<ChannelFilterWithChannels> =
        mutex.withLock { database.runInTransaction(Callable { getAllChannels() }) }

    suspend fun findChannelFilter(key: String): ChannelFilterWithChannels? =
        mutex.withLock { database.runInTransaction(Callable { getFilteredChannel(key) }) }
}
