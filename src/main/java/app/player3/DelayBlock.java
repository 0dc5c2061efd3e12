/*
 * Coroutine body that hands its captured Duration to the view model's durationLiveData and returns
 * Unit without suspending. create copies the view model and duration into a new instance for each
 * invoke, so one block can be run repeatedly with the same pair.
 */
package app.player3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.joda.time.Duration;

public final class DelayBlock extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2 {
    public final ExpandedPlayerViewModel viewModel;
    public final Duration duration;

    public DelayBlock(ExpandedPlayerViewModel expandedPlayerViewModel, Duration duration, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = expandedPlayerViewModel;
        this.duration = duration;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new DelayBlock(this.viewModel, this.duration, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((DelayBlock) create((Vf.D_2) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        xf.n_2.b(obj);
        // The duration is passed on as captured, null included, since nothing here checks it.
        this.viewModel.durationLiveData.k(this.duration);
        return Unit.INSTANCE;
    }
}
