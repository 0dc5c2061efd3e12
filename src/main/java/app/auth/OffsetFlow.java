/*
 * Wraps an upstream flow so that each collect call runs the upstream with the caller's collector
 * inside a FlowCollectorAdapter. The adapter's mode number is chosen from offset. The outcome
 * comes back in coroutine form: the suspension marker if the upstream suspended, otherwise Unit.
 */
package app.auth;

import app.flow.CollectableFlow;
import app.flow.FlowCollector2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class OffsetFlow implements CollectableFlow {
    /**
     * Picks the adapter mode in collect. The values 0, 1, 2 and 3 map to 0, 7, 8 and 10, and any
     * other value, negatives included, maps to 15.
     */
    public final int offset;
    public final CollectableFlow upstream;

    public OffsetFlow(CollectableFlow upstream, int offset) {
        this.offset = offset;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector2 collector, Continuation continuation) {
        // Each variant wraps the collector in an adapter running a different mode
        switch (offset) {
            case 0:
                // Any result other than the suspension marker is dropped and replaced by Unit, so
                // callers only ever see completion.
                return upstream.collect(new FlowCollectorAdapter(collector, 0), continuation) == CoroutineSingletons.COROUTINE_SUSPENDED ? CoroutineSingletons.COROUTINE_SUSPENDED : Unit.INSTANCE;
            case 1:
                return upstream.collect(new FlowCollectorAdapter(collector, 7), continuation) == CoroutineSingletons.COROUTINE_SUSPENDED ? CoroutineSingletons.COROUTINE_SUSPENDED : Unit.INSTANCE;
            case 2:
                return upstream.collect(new FlowCollectorAdapter(collector, 8), continuation) == CoroutineSingletons.COROUTINE_SUSPENDED ? CoroutineSingletons.COROUTINE_SUSPENDED : Unit.INSTANCE;
            case 3:
                return upstream.collect(new FlowCollectorAdapter(collector, 10), continuation) == CoroutineSingletons.COROUTINE_SUSPENDED ? CoroutineSingletons.COROUTINE_SUSPENDED : Unit.INSTANCE;
            default:
                return upstream.collect(new FlowCollectorAdapter(collector, 15), continuation) == CoroutineSingletons.COROUTINE_SUSPENDED ? CoroutineSingletons.COROUTINE_SUSPENDED : Unit.INSTANCE;
        }
    }
}
