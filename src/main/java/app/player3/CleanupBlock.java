package app.player3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CleanupBlock extends Df.i_2 implements Function2 {
    public final ExpandedPlayerViewModel viewModel;

    public CleanupBlock(ExpandedPlayerViewModel expandedPlayerViewModel, Bf.a_2 continuation) {
        super(2, continuation);
        this.viewModel = expandedPlayerViewModel;
    }

    @Override
    public final Bf.a_2 create(Object obj, Bf.a_2 continuation) {
        // Each run gets its own block for the same view model; the scope is dropped.
        return new CleanupBlock(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((CleanupBlock) create((Vf.D_2) scope, (Bf.a_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Calls refreshState once and finishes; there is no suspension point.
        Cf.a_2 coroutineSingletons = Cf.a_2.COROUTINE_SUSPENDED;
        xf.n_2.b(obj);
        ExpandedPlayerViewModel.refreshState(this.viewModel);
        return Unit.INSTANCE;
    }
}
