package app.radio;

import Vf.D_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ViewModelLaunch extends Df.i_2 implements Function2 {
    public final RadioShowDetailsViewModel owner;

    public ViewModelLaunch(RadioShowDetailsViewModel radioShowDetailsViewModel, Bf.a_2 continuation) {
        super(2, continuation);
        this.owner = radioShowDetailsViewModel;
    }

    @Override
    public final Bf.a_2 create(Object obj, Bf.a_2 continuation) {
        return new ViewModelLaunch(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ViewModelLaunch) create((D_2) obj, (Bf.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Calls onEpisodeUpdated once and returns Unit. It has no suspension point, so no label or
     * saved state is needed.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        Cf.a_2 coroutineSingletons = Cf.a_2.COROUTINE_SUSPENDED;
        xf.n_2.b(obj);
        RadioShowDetailsViewModel.onEpisodeUpdated(this.owner);
        return Unit.INSTANCE;
    }
}
