/*
 * Builds a flow that re-runs a channel DAO query when the ChannelToFilterCrossRef, ChannelEntity
 * or ChannelFilterEntity tables change. Each result goes through ChannelFilterTransform, then
 * RepositoryFlow on the repository's dispatcher, then UpdateStartAction, and update ends by
 * handing the flow to collectors built from onUnpairedPrefsItemsEvent.
 */
package app.filters

import B8.ChainedCollector
import I6.RepositoryFlow
import K7.IndexedCollector
import W5.ChannelFiltersUpdater
import W5.UpdateStartAction
import Xf.a_2
import Yf.l_2
import Yf.n_2
import Yf.t_2
import Zf.m_2
import app.textfield.IndexedFunction
import app.channels3.ChannelFilterTransform
import app.channels3.ChannelQueryCallable
import app.util3.u0_2
import kotlin.coroutines.EmptyCoroutineContext

internal class FilterUpdater(
    private val onUnpairedPrefsItemsEvent: FindChannelByKeyContinuation,
) {
    suspend fun update() {
        val subscribeToChannelGroupUseCase = onUnpairedPrefsItemsEvent.onChannelFiltersUpdateUseCase

        // The as-cast throws ClassCastException when the use case's delegate is not a
        // ChannelFiltersUpdater, so update works only with that implementation.
        val updater = subscribeToChannelGroupUseCase.delegate as ChannelFiltersUpdater
        val repository = updater.repositories.channelFilterRepository
        val localSource = repository.localSource
        val channelDao = localSource.channelDao
        // Re-emits whenever one of the channel/filter tables changes
        val tableFlow = u0_2.g(
            channelDao.database, true,
            arrayOf("ChannelToFilterCrossRef", "ChannelEntity", "ChannelFilterEntity"),
            ChannelQueryCallable(channelDao, 0)
        )
        val mapper = IndexedFunction(localSource, 13)
        val distinctFlow = l_2.f(tableFlow)
        // The transform gets the same localSource that the mapper wraps, so both work on one
        // channel database.
        val transform = ChannelFilterTransform(localSource, mapper, null)
        // Only the latest table state is transformed; older work is cancelled
        val latestFlow = m_2(t_2(transform, null), distinctFlow, EmptyCoroutineContext, -2, a_2.SUSPEND)
        val filterFlow = l_2.j(RepositoryFlow(latestFlow, repository, 1), repository.dispatcher)
        val flow = n_2(UpdateStartAction(updater, null), filterFlow)
        val collector = IndexedCollector(onUnpairedPrefsItemsEvent, 16)
        // The IndexedCollector is wrapped twice in ChainedCollector, with 13 on the inner layer
        // and 6 on the outer layer.
        flow.a(ChainedCollector(ChainedCollector(collector, 13), 6))
    }
}
