/*
 * Suspend block run with a TrackPlayerStatus. It refreshes the service's playback state and then
 * its metadata, logs the status, and finally calls TrackPlayerService.launchCoroutine for the
 * service. create builds a copy carrying the same service and status on a new continuation, and
 * invoke runs it with Unit.
 */
package app.media;

import com.obrezo.app.TrackPlayerService;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import player.TrackPlayerStatus;

import org.joda.time.Duration;

public final class StatusListenerUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TrackPlayerService this$0;
    public final TrackPlayerStatus $status;

    public StatusListenerUpdateCoroutine(TrackPlayerService trackPlayerService, TrackPlayerStatus trackPlayerStatus, Continuation continuation) {
        super(2, continuation);
        this.this$0 = trackPlayerService;
        this.$status = trackPlayerStatus;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StatusListenerUpdateCoroutine(this.this$0, this.$status, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((StatusListenerUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before any update happens.
        ResultKt.throwOnFailure(obj);
        Duration duration = TrackPlayerService.notificationUpdateDebounceTime;
        TrackPlayerService trackPlayerService = this.this$0;
        // Playback state is refreshed before metadata here, the reverse of the order used in
        // TrackListenerUpdateCoroutine.
        trackPlayerService.updatePlaybackState(true);
        trackPlayerService.updateMetadata();
        // The status enters the log text through string concatenation, so a null status is logged
        // as "null".
        trackPlayerService.logger.log("Update notification from status listener. Status " + this.$status);
        // Called only after both updates and the log line are done.
        TrackPlayerService.launchCoroutine(trackPlayerService);
        return Unit.INSTANCE;
    }
}
