/*
 * Coroutine body that hands the shared PlayerStateDismissed instance to the PlayerViewModel's
 * volume holder and returns Unit without suspending. invoke runs a fresh copy made by create,
 * which carries only the view model forward.
 */
package app.player3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReleaseBlock extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2 {
    public final PlayerViewModel viewModel;

    public ReleaseBlock(PlayerViewModel playerViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ReleaseBlock(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ReleaseBlock) create((Vf.D_2) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        xf.n_2.b(obj);
        // The same singleton is passed on every run; nothing about the player is read first.
        this.viewModel.volume.k(PlayerStateDismissed.INSTANCE);
        return Unit.INSTANCE;
    }
}
