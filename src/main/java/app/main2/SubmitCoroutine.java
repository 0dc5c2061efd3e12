/*
 * Suspend lambda that publishes its item through the view model's mutableContent and returns Unit
 * without suspending. create copies the view model and item into a new instance for each
 * completion, and invoke runs that instance's body at once with Unit, so each invoke writes the
 * same item once.
 */
package app.main2;

import app.model.Item;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SubmitCoroutine extends SuspendLambda implements Function2 {
    public final MainViewModel viewModel;
    public final Item item;

    public SubmitCoroutine(
            MainViewModel viewModel,
            Item item,
            Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.item = item;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new SubmitCoroutine(viewModel, item, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return (
                (SubmitCoroutine) create((CoroutineScope) scope,
                        (Continuation) continuation)
        ).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so the item is not written.
        ResultKt.throwOnFailure(result);
        viewModel.mutableContent.setValue(item);
        return Unit.INSTANCE;
    }
}
