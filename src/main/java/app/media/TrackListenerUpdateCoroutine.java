/*
 * Suspend block run with a TrackWithContext. It refreshes the service's metadata and then its
 * playback state, logs the context, and then calls TrackPlayerService.launchCoroutine for the
 * service. create builds a copy holding the same service and context on a new continuation, and
 * invoke runs it with Unit.
 */
package app.media;

import app.cache2.TrackWithContext;

import com.obrezo.app.TrackPlayerService;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.joda.time.Duration;

public final class TrackListenerUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TrackPlayerService this$0;
    public final TrackWithContext $context;

    public TrackListenerUpdateCoroutine(TrackPlayerService trackPlayerService, TrackWithContext trackWithContext, Continuation continuation) {
        super(2, continuation);
        this.this$0 = trackPlayerService;
        this.$context = trackWithContext;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TrackListenerUpdateCoroutine(this.this$0, this.$context, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((TrackListenerUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before anything is updated.
        ResultKt.throwOnFailure(obj);
        Duration duration = TrackPlayerService.notificationUpdateDebounceTime;
        TrackPlayerService trackPlayerService = this.this$0;
        // Metadata is refreshed before playback state here, the opposite of the order in
        // StatusListenerUpdateCoroutine.
        trackPlayerService.updateMetadata();
        trackPlayerService.updatePlaybackState(true);
        // The context is concatenated into the log text; a null context shows as "null".
        trackPlayerService.logger.log("Update notification from current track listener. Context " + this.$context);
        // Runs last, once both updates and the log line have completed.
        TrackPlayerService.launchCoroutine(trackPlayerService);
        return Unit.INSTANCE;
    }
}
