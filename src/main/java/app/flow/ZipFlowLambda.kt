/*
 * Hands the flows, an array factory and a wrapped playlist transform to combineFlows, which emits
 * to the collector.
 */
package app.flow

import app.flow.internal.combineFlows
import app.playlists3.CombinePlaylistsTransform

private suspend fun zipFlowLambda(collector: FlowCollector2, flows: Array<Flow<*>>, transform: CombinePlaylistsTransform) {
	combineFlows(
        CombineTransformLambdaImpl(null, transform, 3),
        collector,
        CombineArrayFactory,
        flows
	)
}
