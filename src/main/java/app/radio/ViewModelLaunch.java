/*
 * A coroutine body that calls RadioShowDetailsViewModel.onEpisodeUpdated once for its owner and
 * completes with Unit. It never returns COROUTINE_SUSPENDED. create builds a fresh instance bound
 * to a new continuation, and invoke runs that instance at once.
 */
package app.radio;

import Vf.D_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ViewModelLaunch extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2 {
    public final RadioShowDetailsViewModel owner;

    public ViewModelLaunch(RadioShowDetailsViewModel radioShowDetailsViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = radioShowDetailsViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ViewModelLaunch(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to D_2, so any other type throws ClassCastException. Only the
        // continuation is passed into the new instance.
        return ((ViewModelLaunch) create((D_2) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // The incoming result goes to xf.n_2.b before the owner is updated.
        xf.n_2.b(obj);
        RadioShowDetailsViewModel.onEpisodeUpdated(this.owner);
        return Unit.INSTANCE;
    }
}
