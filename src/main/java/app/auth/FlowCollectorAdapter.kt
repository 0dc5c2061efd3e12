package app.auth

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that passes values on to [collector] as [kind] says; written from its callers in the
 * build (ObserveContentChanges): kind 8 passes on the values that are not null.
 */
class FlowCollectorAdapter(@JvmField val collector: FlowCollector<Any?>, @JvmField val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) { when (kind) {
        8 -> if (value != null) collector.emit(value)
        else -> error("kind $kind")
    } }
}
