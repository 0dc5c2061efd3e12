/*
 * Coroutine body that runs ExpandedPlayerViewModel.refreshState on its captured view model and
 * returns Unit without suspending, the same work LaunchBlock does. invoke runs a fresh copy built
 * by create, which keeps only the view model and ignores its first argument.
 */
package app.player3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CleanupBlock extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2 {
    public final ExpandedPlayerViewModel viewModel;

    public CleanupBlock(ExpandedPlayerViewModel expandedPlayerViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = expandedPlayerViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new CleanupBlock(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        // A receiver that is not a Vf.D_2 fails this cast before refreshState is reached.
        return ((CleanupBlock) create((Vf.D_2) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        xf.n_2.b(obj);
        ExpandedPlayerViewModel.refreshState(this.viewModel);
        return Unit.INSTANCE;
    }
}
