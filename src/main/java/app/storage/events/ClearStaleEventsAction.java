/*
 * Suspendable block, run with a coroutine scope as its receiver, that performs one operation built
 * from QueryLambda(15) on the performance events database held by the use case, then finishes with
 * Unit. create builds a fresh copy bound to the given continuation, and invoke runs that copy at
 * once, so each call starts from a new frame. The scope argument is only cast and is not otherwise
 * used.
 */
package app.storage.events;

import app.database.query.QueryLambda;

import app.usecases.GetMemberSsoUrlQueryParameterUseCase;

import com.obrezo.framework.storage.performanceEvents.PerformanceEventsDatabase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ClearStaleEventsAction extends SuspendLambda implements Function2 {

    public final GetMemberSsoUrlQueryParameterUseCase useCase;

    public ClearStaleEventsAction(GetMemberSsoUrlQueryParameterUseCase getMemberSsoUrlQueryParameterUseCase, Continuation continuation) {
        super(2, continuation);
        this.useCase = getMemberSsoUrlQueryParameterUseCase;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearStaleEventsAction(this.useCase, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearStaleEventsAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried in the resume value is rethrown before any database work starts.
        ResultKt.throwOnFailure(obj);
        // The body has no suspension point, so it finishes in one pass, either returning Unit or
        // throwing.
        com.bumptech.glide.c_2.p(((PerformanceEventsDatabase) this.useCase.db).getPerformanceEventsDao().database, false, true, new QueryLambda(15));
        return Unit.INSTANCE;
    }
}
