package app.flow

import app.channels.OverflowMode
import app.flow.internal.LatestTransformFlow
import app.flow.internal.NoOpCollector
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

private suspend fun <T> CoroutineScope.channelFlowLambda(
    mode: ChannelMode,
    collector: Flow<T>,
    target: SharingTarget<T>,
    value: Any?
) {
    // DIRECT collects at once, with no wait on the counter.
    if (mode === ChannelMode.DIRECT) {
        collector.collectFrom(target)
    } else if (mode !== ChannelMode.SUSPENDED) {
        // distinctChanges reruns the action only when the mode's value actually changes, not on
        // every counter update.
        val modeValues = mode.apply(target.counterState()).distinctChanges()
        val action = ModeChangeAction(collector, target, value, null)
        // Runs the action on each distinct value the mode produces from the counter.
        LatestTransformFlow(CombineTransformLambdaImpl(action, null), modeValues, EmptyCoroutineContext, -2, OverflowMode.SUSPEND)
            .buffered(0)
            .collectFrom(NoOpCollector)
    } else {
        // Wait until the counter passes the check, then collect.
        target.counterState().firstMatching(CounterCheck(2, null))
        // Reached only after the counter state has matched the check.
        collector.collectFrom(target)
    }
}
