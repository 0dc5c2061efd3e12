package app.di;

import app.playback2.PlayerServiceIntentHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import player.PlayerStateFlows;
import player.TrackPlayerPerformanceMonitor;

/**
 * Coroutine block that starts the player service in the foreground. It then attaches the
 * performance monitor's four listeners to the player state flows.
 */
public final class PlaybackServiceStarter extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2 {
    public final PlayerKind mode;

    public PlaybackServiceStarter(PlayerKind mode, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.mode = mode;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new PlaybackServiceStarter(mode, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a new instance through create, so every run gets its own
        // continuation.
        return ((PlaybackServiceStarter) create((Vf.D_2) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        xf.n_2.b(obj);
        PlayerKind kind = mode;
        PlayerServiceIntentHolder playerServiceIntentHolder = kind.serviceIntentHolder;
        // The service is started first, and the track status, current track, checkpoint and queue
        // listeners follow in that order.
        N1.c_2.startForegroundService(playerServiceIntentHolder.context, playerServiceIntentHolder.serviceIntent);
        TrackPlayerPerformanceMonitor trackPlayerPerformanceMonitor = kind.performanceMonitor;
        PlayerStateFlows playerStateFlows = trackPlayerPerformanceMonitor.trackPlayerInfoStream;
        playerStateFlows.trackStatus.addListener(trackPlayerPerformanceMonitor.trackStatusListener);
        playerStateFlows.currentTrack.addListener(trackPlayerPerformanceMonitor.currentTrackListener);
        playerStateFlows.checkpoints.addListener(trackPlayerPerformanceMonitor.checkpointListener);
        playerStateFlows.queueUpdates.addListener(trackPlayerPerformanceMonitor.queueUpdateListener);
        return Unit.a;
    }
}
