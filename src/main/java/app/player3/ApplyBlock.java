package app.player3;

import app.events.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ApplyBlock extends Df.i_2 implements Function2 {
    public final PlayerViewModel viewModel;
    public final PlayerEvent event;

    public ApplyBlock(PlayerViewModel playerViewModel, PlayerEvent playerEvent, Bf.a_2 continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
        this.event = playerEvent;
    }

    @Override
    public final Bf.a_2 create(Object obj, Bf.a_2 continuation) {
        // The captured event is carried into each new block, so every run forwards that same
        // event.
        return new ApplyBlock(this.viewModel, this.event, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ApplyBlock) create((Vf.D_2) scope, (Bf.a_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Forwards the event to trackState unchanged, in one step with no suspension point.
        Cf.a_2 coroutineSingletons = Cf.a_2.COROUTINE_SUSPENDED;
        xf.n_2.b(obj);
        this.viewModel.trackState.k(this.event);
        return Unit.INSTANCE;
    }
}
