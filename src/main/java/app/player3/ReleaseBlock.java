package app.player3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReleaseBlock extends Df.i_2 implements Function2 {
    public final PlayerViewModel viewModel;

    public ReleaseBlock(PlayerViewModel playerViewModel, Bf.a_2 continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Bf.a_2 create(Object obj, Bf.a_2 continuation) {
        // A new block bound to the same view model is made for every run; the scope is not stored.
        return new ReleaseBlock(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ReleaseBlock) create((Vf.D_2) scope, (Bf.a_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Passes PlayerStateDismissed to volume in a single step with no suspension point.
        Cf.a_2 coroutineSingletons = Cf.a_2.COROUTINE_SUSPENDED;
        xf.n_2.b(obj);
        this.viewModel.volume.k(PlayerStateDismissed.INSTANCE);
        return Unit.INSTANCE;
    }
}
