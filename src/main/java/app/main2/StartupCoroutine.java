/*
 * Suspend lambda that, run in a CoroutineScope, starts seven child coroutines in that scope, one
 * per observer or collector bound to the view model, and returns without waiting for them. The
 * scope reaches the body only through create, which stores it in the new instance, so the body
 * must run on an instance made by create, as invoke does. Because each child is launched in the
 * scope, cancelling the scope's job cancels all of them.
 */
package app.main2;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StartupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel viewModel;
    /**
     * Set only by create; it is null on an instance built by the constructor alone.
     */
    public Object scope;

    public StartupCoroutine(
            MainViewModel viewModel,
            Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        StartupCoroutine coroutine = new StartupCoroutine(viewModel, completion);
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return (
                (StartupCoroutine) create((CoroutineScope) scope,
                        (Continuation) continuation)
        ).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        var coroutineScope = (CoroutineScope) this.scope;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before any child is started.
        ResultKt.throwOnFailure(result);

        // Launch each of the view model's collectors in this scope
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new PremiumAccessObserver(this.viewModel));

        // Every collector gets the same view model and is launched the same way as the premium access
        // observer above.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new ActivityStatusCollector(this.viewModel));

        // EmptyCoroutineContext adds nothing, so each child takes the scope's dispatcher and job;
        // CoroutineStart.DEFAULT schedules it at once, and the children's start order is left to
        // that dispatcher.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new ParallelStreamingCollector(this.viewModel));

        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new MemberSessionHealthCollector(this.viewModel));

        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new RegistrationPromptCollector(this.viewModel));

        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new UserContextCollector(this.viewModel));

        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new FeedbackPromptCollector(this.viewModel));
        // The jobs returned by the launch calls are discarded, and the run always ends with Unit.
        return Unit.INSTANCE;
    }
}
