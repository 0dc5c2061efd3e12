/*
 * Suspend block that restarts the notification debounce held in the service's
 * notificationDebouncer. Any job previously stored there is cancelled. A new DelayedCallback is
 * then launched in the debouncer's scope, and the returned job is stored back, so each call
 * replaces the pending job. create ignores the scope argument and copies only the service
 * reference.
 */
package app.media;

import app.coroutines3.DelayedCallback;

import com.obrezo.app.TrackPlayerService;

import continuation.Continuation;
import coroutines.CoroutineLaunchers;
import coroutines.CoroutineScope;
import coroutines.Job;
import coroutines.JobSupport;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import result.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NotificationJobCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TrackPlayerService this$0;

    public NotificationJobCoroutine(TrackPlayerService trackPlayerService, Continuation continuation) {
        super(2, continuation);
        this.this$0 = trackPlayerService;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NotificationJobCoroutine(this.this$0, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((NotificationJobCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Cancels the pending job and schedules the callback again.
        com.google.firebase.messaging.s_2 debouncer = this.this$0.notificationDebouncer;
        // The callback is read before cancelling and passed into the new DelayedCallback together
        // with the debouncer.
        Function1 callback = (Function1) debouncer.c;
        Job job = (JobSupport) debouncer.d;
        // Guards the first run, when no job has been stored yet.
        if (job != null) {
            job.cancel(null);
        }
        // Storing the launched job here is what lets the next call cancel it. Without that store,
        // earlier callbacks would keep running alongside new ones.
        debouncer.d = CoroutineLaunchers.launch((CoroutineScope) debouncer.a, null, null, new DelayedCallback(debouncer, callback, null), 3);
        return Unit.INSTANCE;
    }
}
