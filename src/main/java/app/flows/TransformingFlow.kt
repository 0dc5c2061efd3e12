package app.flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow made from [upstream]; `kind` selects how.
 * Kind 7: each value of [upstream] mapped through [transform] (a `(Any?) -> Any?`).
 */
class TransformingFlow(private val kind: Int, private val upstream: Flow<*>, private val transform: Any) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) = when (kind) {
        7 -> upstream.collect { collector.emit((transform as (Any?) -> Any?)(it)) }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
