/*
 * Implements Yf.g by wrapping the incoming collector in a Navigation bound to the owner and
 * handing it to flow.a; the int passed to Navigation depends on kind, and the result is either the
 * suspension marker or Unit.a.
 */
package app.flow.collect;

import kotlin.Unit;

public final class FlowEmitter implements Yf.g {
    public final int kind;
    public final Zf.m_2 flow;
    public final LocalChannelsDataSource owner;

    public FlowEmitter(Zf.m_2 flow, LocalChannelsDataSource owner, int kind) {
        this.kind = kind;
        this.flow = flow;
        this.owner = owner;
    }

    @Override
    public final Object a(Yf.h_2 collector, kotlin.coroutines.Continuation continuation) {
        // Only kind 0 selects the first branch; any other kind, such as 7, builds the Navigation
        // with 1.
        switch (kind) {
            case 0:
                Navigation navigation = new Navigation(collector, owner, 0);
                Object obj = flow.a(navigation, continuation);
                // A suspension marker is passed up as it is, so the caller suspends too; any other
                // return is replaced by Unit.a.
                if (obj != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                    obj = Unit.a;
                }
                return obj;
            default:
                Navigation navigation2 = new Navigation(collector, owner, 1);
                Object obj2 = flow.a(navigation2, continuation);
                if (obj2 != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                    obj2 = Unit.a;
                }
                return obj2;
        }
    }
}
