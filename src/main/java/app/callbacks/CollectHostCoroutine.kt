/*
 * Builds the stream of marquee targets from selector 0 of DispatchingThunk and wraps
 * CollectAnimationCoroutine in a LatestStep. Both go to TransformLatestFlow, buffered with
 * capacity 0 and collected into NoOpCollector.INSTANCE, so the work happens in the step and not in
 * the collector.
 */
package app.callbacks

import channels.Overflow
import concurrency.CoroutineHost
import flowimpl.NoOpCollector
import flowimpl.TransformLatestFlow
import flows.FlowOps
import flows.LatestStep

/** Restarts a marquee pass whenever the host's target offset changes. */
class CollectHostCoroutine(
    private val host: MarqueeNode,
) : suspend (CoroutineHost) -> Unit {

    override suspend fun invoke(scope: CoroutineHost) {
        val targets = androidx.compose.runtime.d_2.k(DispatchingThunk(host, 0))
        val animation = CollectAnimationCoroutine(host)
        val step = LatestStep(animation, null)
        FlowOps.buffer(
            TransformLatestFlow(step, targets, kotlin.coroutines.h_2.a, -2, Overflow.SUSPEND),
            0,
        ).collect(NoOpCollector.INSTANCE)
    }
}
