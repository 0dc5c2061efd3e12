/*
 * Suspend block that takes TrackPlayerService out of the foreground and removes its notification,
 * choosing the call by platform version. create ignores the scope argument and copies only the
 * service reference onto a new continuation. invoke runs that copy with Unit, and invokeSuspend
 * finishes without suspending.
 */
package app.media;

import android.os.Build;

import com.obrezo.app.TrackPlayerService;

import compat.ServiceCompatHelper;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.joda.time.Duration;

public final class ForegroundStopCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TrackPlayerService this$0;

    public ForegroundStopCoroutine(TrackPlayerService trackPlayerService, Continuation continuation) {
        super(2, continuation);
        this.this$0 = trackPlayerService;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ForegroundStopCoroutine(this.this$0, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ForegroundStopCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before anything is stopped.
        ResultKt.throwOnFailure(obj);
        Duration duration = TrackPlayerService.notificationUpdateDebounceTime;
        int sdkInt = Build.VERSION.SDK_INT;
        TrackPlayerService trackPlayerService = this.this$0;
        // API 24 and newer go through ServiceCompatHelper.stopForegroundRemove. Older versions use
        // stopForeground(true), whose true argument asks Android to remove the notification as
        // well.
        if (sdkInt >= 24) {
            ServiceCompatHelper.stopForegroundRemove(trackPlayerService);
        } else {
            trackPlayerService.stopForeground(true);
        }
        // Completes in one step, so the suspended marker above is never returned.
        return Unit.INSTANCE;
    }
}
