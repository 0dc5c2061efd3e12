/*
 * Coroutine body that calls the static ExpandedPlayerViewModel.refreshState with its captured view
 * model and returns Unit without suspending; CleanupBlock performs the same call. Each invoke
 * builds a new copy through create and runs it with Unit as the resume value.
 */
package app.player3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LaunchBlock extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2 {
    public final ExpandedPlayerViewModel viewModel;

    public LaunchBlock(ExpandedPlayerViewModel expandedPlayerViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = expandedPlayerViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LaunchBlock(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((LaunchBlock) create((Vf.D_2) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        xf.n_2.b(obj);
        // refreshState is static and takes the view model explicitly, so this block holds no other
        // state.
        ExpandedPlayerViewModel.refreshState(this.viewModel);
        return Unit.INSTANCE;
    }
}
