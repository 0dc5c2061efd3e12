/*
 * Suspend lambda of two arguments that takes the CastProvider held in handler.first and passes its
 * playbackScope and a new EndCastSessionAction to Vf.G_2.w, finishing in one step without
 * suspending.
 */
package app.di;

import app.cast.CastProvider;
import app.cast.EndCastSessionAction;
import app.debug.ActionHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChannelHandlerStarter extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2 {
    public final ActionHandler handler;

    public ChannelHandlerStarter(ActionHandler handler, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the Function2 contract that invoke fulfils.
        super(2, continuation);
        this.handler = handler;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each call gets a new instance, which keeps each run's state separate while sharing the
        // handler.
        return new ChannelHandlerStarter(handler, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is only cast and is never read by the body; a wrong type throws
        // ClassCastException here.
        return ((ChannelHandlerStarter) create((Vf.D_2) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        xf.n_2.b(obj);
        // handler.first must hold a CastProvider, or this cast throws.
        CastProvider castProvider = (CastProvider) handler.first;
        Vf.G_2.w(castProvider.playbackScope, null, null, new EndCastSessionAction(castProvider, null), 3);
        return Unit.a;
    }
}
