/*
 * Suspend lambda that acts only when loadTabContent is true: it hands a new KeepScreenOnAction and
 * then a new MobileNotificationAction, each built on the view model, to Vf.G_2.w along with the
 * view model's viewModelScope. create copies the flag and the view model into a fresh instance for
 * each completion, and invoke builds one that way and runs its body with Unit. The body never
 * suspends and returns Unit in both branches.
 */
package app.main2;

import androidx.lifecycle.ViewModelKt;

import java.util.Set;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ConditionalLoadCoroutine extends SuspendLambda implements Function2 {
    public final boolean loadTabContent;
    public final MainViewModel viewModel;

    public ConditionalLoadCoroutine(
            Continuation completion,
            MainViewModel viewModel,
            boolean loadTabContent) {
        super(2, completion);
        this.loadTabContent = loadTabContent;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        boolean loadTabContent = this.loadTabContent;
        return new ConditionalLoadCoroutine(completion, viewModel, loadTabContent);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return (
                (ConditionalLoadCoroutine) create((CoroutineScope) scope,
                        (Continuation) continuation)
        ).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before the flag is checked, so neither action is
        // created.
        ResultKt.throwOnFailure(result);
        if (!loadTabContent) {
            return Unit.INSTANCE;
        } else {
            Set mainTabs = MainViewModel.mainTabs;
            Vf.G_2.w(ViewModelKt.getViewModelScope(viewModel), null, null,
                    new KeepScreenOnAction(viewModel, null), 3);
            Vf.G_2.w(ViewModelKt.getViewModelScope(viewModel), null, null,
                    new MobileNotificationAction(viewModel, null), 3);
            return Unit.INSTANCE;
        }
    }
}
