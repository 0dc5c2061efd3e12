/*
 * Suspendable block that reads a number from the performance events database through one query.
 * Only when that number exceeds 30000 does it run a second operation on the same database. It
 * returns Unit in either case and has no suspension point.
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

public final class TrimEventsAction extends SuspendLambda implements Function2 {

    public final GetMemberSsoUrlQueryParameterUseCase useCase;

    public TrimEventsAction(GetMemberSsoUrlQueryParameterUseCase getMemberSsoUrlQueryParameterUseCase, Continuation continuation) {
        super(2, continuation);
        this.useCase = getMemberSsoUrlQueryParameterUseCase;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TrimEventsAction(this.useCase, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs a fresh frame, so no state from an earlier run is reused.
        return ((TrimEventsAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PerformanceEventsDatabase performanceEventsDatabase = (PerformanceEventsDatabase) this.useCase.db;
        // The result is read through Number, so any numeric type works. A value of exactly 30000
        // does not trigger the second call.
        if (((Number) com.bumptech.glide.c_2.p(performanceEventsDatabase.getPerformanceEventsDao().database, true, false, new QueryLambda(16))).longValue() > 30000) {
            // Passes the same flag pair, false and true, that the clear action uses.
            com.bumptech.glide.c_2.p(performanceEventsDatabase.getPerformanceEventsDao().database, false, true, new QueryLambda(17));
        }
        return Unit.INSTANCE;
    }
}
