/*
 * Suspend block that moves TrackPlayerService into the foreground with a freshly built
 * notification, picking the call by platform version. create copies the service reference into a
 * new instance bound to the given continuation. invoke runs that copy with Unit, and invokeSuspend
 * does the work without suspending.
 */
package app.media;

import android.os.Build;

import app.lambdas2.ForegroundServiceHelper;

import com.obrezo.app.TrackPlayerService;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.joda.time.Duration;

public final class ForegroundStartCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final TrackPlayerService this$0;

    public ForegroundStartCoroutine(TrackPlayerService trackPlayerService, Continuation continuation) {
        super(1, continuation);
        this.this$0 = trackPlayerService;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new ForegroundStartCoroutine(this.this$0, continuation);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ((ForegroundStartCoroutine) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resumed value is a failure, so the service is never promoted after an
        // error.
        ResultKt.throwOnFailure(obj);
        Duration duration = TrackPlayerService.notificationUpdateDebounceTime;
        int sdkInt = Build.VERSION.SDK_INT;
        TrackPlayerService trackPlayerService = this.this$0;
        // On API 29 or newer, ForegroundServiceHelper.startForegroundCompat is used. Older
        // versions call startForeground directly with notification id 1. Both paths build a new
        // notification first.
        if (sdkInt >= 29) {
            ForegroundServiceHelper.startForegroundCompat(trackPlayerService, trackPlayerService.buildNotification());
        } else {
            trackPlayerService.startForeground(1, trackPlayerService.buildNotification());
        }
        // The body never suspends, so the COROUTINE_SUSPENDED marker read above is never returned.
        return Unit.INSTANCE;
    }
}
