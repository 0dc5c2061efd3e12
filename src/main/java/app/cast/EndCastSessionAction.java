/*
 * Suspend action that ends the provider's cast session. create binds a copy to a new continuation,
 * and invoke builds that copy and runs its body at once. invokeSuspend logs the intent and calls
 * sessionManager.stopSession on the provider. The body has no suspension point, so it returns
 * Unit.a on its first pass.
 */
package app.cast;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import Vf.D_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import xf.n_2;

public final class EndCastSessionAction extends SuspendLambda implements Function2 {

    public EndCastSessionAction(CastProvider castProvider, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = castProvider;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new EndCastSessionAction(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EndCastSessionAction) create((D_2) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        n_2.b(obj);
        CastProvider castProvider = this.this$0;
        castProvider.log.info("endSession: ending cast session and stop receiver");
        // The log line pairs ending the session with stopping the receiver, and true is what is
        // passed to stopSession here.
        castProvider.sessionManager.stopSession(true);
        return Unit.a;
    }

    public final CastProvider this$0;
}
