/*
 * Coroutine body that hands one captured PlayerEvent to the view model's trackState and returns
 * Unit without suspending. invoke builds a fresh copy through create, which keeps the same view
 * model and event and ignores its first argument, then runs it with Unit.
 */
package app.player3;

import app.events.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ApplyBlock extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2 {
    public final PlayerViewModel viewModel;
    public final PlayerEvent event;

    public ApplyBlock(PlayerViewModel playerViewModel, PlayerEvent playerEvent, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
        this.event = playerEvent;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ApplyBlock(this.viewModel, this.event, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        // A receiver that is not a Vf.D_2 fails this cast before any copy is made.
        return ((ApplyBlock) create((Vf.D_2) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        xf.n_2.b(obj);
        this.viewModel.trackState.k(this.event);
        return Unit.INSTANCE;
    }
}
