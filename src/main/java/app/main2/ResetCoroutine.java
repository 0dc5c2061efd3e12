/*
 * Suspend lambda whose body sets the view model's mutable toolbar to ToolbarReset.INSTANCE and
 * returns Unit without suspending. create binds the same view model to each new completion, and
 * invoke builds such an instance and runs it at once with Unit, so each invoke performs one reset.
 */
package app.main2;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel viewModel;

    public ResetCoroutine(
            MainViewModel viewModel,
            Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ResetCoroutine(viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return (
                (ResetCoroutine) create((CoroutineScope) scope,
                        (Continuation) continuation)
        ).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, and the toolbar is left unchanged.
        ResultKt.throwOnFailure(result);
        viewModel.getMutableToolbar().setValue(ToolbarReset.INSTANCE);
        return Unit.INSTANCE;
    }
}
