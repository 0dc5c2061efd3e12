/*
 * Suspendable block that reads rows from the performance events database through a query bound to
 * queryArgument, parses each row into a PerformanceEvent and returns the parsed events as a list.
 * Rows that fail with InvalidDataException are logged through the use case's logger and left out,
 * so one bad row does not fail the whole load. create and invoke use the fresh-copy pattern and
 * carry queryArgument into each new frame.
 */
package app.storage.events;

import app.logfile.TaggedLogger;

import app.mapping.ComposeResources;

import app.queries.ParamQueryLambda;

import app.reporting.PerformanceEvent;

import app.usecases.GetMemberSsoUrlQueryParameterUseCase;

import com.obrezo.framework.storage.performanceEvents.InvalidDataException;
import com.obrezo.framework.storage.performanceEvents.PerformanceEventsDatabase;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LoadPendingEventsAction extends SuspendLambda implements Function2 {

    public final GetMemberSsoUrlQueryParameterUseCase useCase;

    /**
     * Passed unchanged to ParamQueryLambda on every run; create copies it into each new frame.
     */
    public final long queryArgument;

    public LoadPendingEventsAction(GetMemberSsoUrlQueryParameterUseCase getMemberSsoUrlQueryParameterUseCase, long queryArgument, Continuation continuation) {
        super(2, continuation);
        this.useCase = getMemberSsoUrlQueryParameterUseCase;
        this.queryArgument = queryArgument;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadPendingEventsAction(this.useCase, this.queryArgument, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadPendingEventsAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried in the resume value is rethrown before the query runs.
        ResultKt.throwOnFailure(obj);
        GetMemberSsoUrlQueryParameterUseCase getMemberSsoUrlQueryParameterUseCase = this.useCase;
        // Parsed events keep the order of this result list.
        List<AddTracksToPlayerUseCase> list = (List) com.bumptech.glide.c_2.p(((PerformanceEventsDatabase) getMemberSsoUrlQueryParameterUseCase.db).getPerformanceEventsDao().database, true, true, new ParamQueryLambda(this.queryArgument, 2));
        ArrayList arrayList = new ArrayList();
        for (AddTracksToPlayerUseCase addTracksToPlayerUseCase : list) {
            // Reset to null for each row, so a failed parse leaves nothing to add.
            PerformanceEvent performanceEvent = null;
            try {
                performanceEvent = ComposeResources.parse(addTracksToPlayerUseCase);
            } catch (InvalidDataException e) {
                TaggedLogger taggedLogger = (TaggedLogger) getMemberSsoUrlQueryParameterUseCase.logger;
                taggedLogger.error("Failed to parse a performance event from database, skipping", e);
            }
            if (performanceEvent != null) {
                arrayList.add(performanceEvent);
            }
        }
        // An empty table, or one where every row is invalid, gives an empty list and never null.
        return arrayList;
    }
}
