package app.player3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LaunchBlock extends Df.i_2 implements Function2 {
    public final ExpandedPlayerViewModel viewModel;

    public LaunchBlock(ExpandedPlayerViewModel expandedPlayerViewModel, Bf.a_2 continuation) {
        super(2, continuation);
        this.viewModel = expandedPlayerViewModel;
    }

    @Override
    public final Bf.a_2 create(Object obj, Bf.a_2 continuation) {
        // Each run gets a new block bound to the same view model; the scope is not kept.
        return new LaunchBlock(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        // A scope of any other type fails the cast with ClassCastException.
        return ((LaunchBlock) create((Vf.D_2) scope, (Bf.a_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Runs refreshState once with no suspension point, so it completes in one step.
        Cf.a_2 coroutineSingletons = Cf.a_2.COROUTINE_SUSPENDED;
        xf.n_2.b(obj);
        ExpandedPlayerViewModel.refreshState(this.viewModel);
        return Unit.INSTANCE;
    }
}
