package app.player3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.joda.time.Duration;

public final class DelayBlock extends Df.i_2 implements Function2 {
    public final ExpandedPlayerViewModel viewModel;
    public final Duration duration;

    public DelayBlock(ExpandedPlayerViewModel expandedPlayerViewModel, Duration duration, Bf.a_2 continuation) {
        super(2, continuation);
        this.viewModel = expandedPlayerViewModel;
        this.duration = duration;
    }

    @Override
    public final Bf.a_2 create(Object obj, Bf.a_2 continuation) {
        // Each copy shares the same Duration, which is immutable, so sharing it is fine.
        return new DelayBlock(this.viewModel, this.duration, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((DelayBlock) create((Vf.D_2) scope, (Bf.a_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Runs in one step: the captured duration goes to durationLiveData as given, with no
        // suspension or wait.
        Cf.a_2 coroutineSingletons = Cf.a_2.COROUTINE_SUSPENDED;
        xf.n_2.b(obj);
        this.viewModel.durationLiveData.k(this.duration);
        return Unit.INSTANCE;
    }
}
