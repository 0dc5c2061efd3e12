/*
 * Feeds the flow into one InteractionCollector for owner and type; run returns when collection
 * ends.
 */
package app.sync2

import app.cache2.ContentType

import app.channel.InteractionCollector as SwitchingFlowCollector
import kotlinx.coroutines.flow.Flow

class SyncCollector(
    private val flow: Flow<*>,
    private val owner: InteractionEventManager,
    private val type: ContentType,
) {
    suspend fun run() {
        flow.collect(SwitchingFlowCollector(11, owner, type))
    }
}
