/*
 * Suspend lambda that writes its flag into the view model's mutableNavigation and returns Unit
 * without suspending; ScreenCallback builds one from each Boolean it receives. create copies the
 * flag and the view model into a new instance for each completion, and invoke runs that instance's
 * body at once with Unit.
 */
package app.main2;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SetFlagCoroutine extends SuspendLambda implements Function2 {
    public final MainViewModel viewModel;
    public final boolean flag;

    public SetFlagCoroutine(
            Continuation completion,
            MainViewModel viewModel,
            boolean flag) {
        super(2, completion);
        this.viewModel = viewModel;
        // The flag is final and copied by create, so each run writes the value captured at
        // construction.
        this.flag = flag;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new SetFlagCoroutine(completion, viewModel, flag);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return (
                (SetFlagCoroutine) create((CoroutineScope) scope,
                        (Continuation) continuation)
        ).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        viewModel.mutableNavigation.setValue(flag);
        return Unit.INSTANCE;
    }
}
