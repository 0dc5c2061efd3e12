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
public final class PlaybackServiceStarter extends Df.i_2 implements Function2 {
    public final PlayerKind mode;

    public PlaybackServiceStarter(PlayerKind mode, Bf.a_2 continuation) {
        super(2, continuation);
        this.mode = mode;
    }

    @Override
    public final Bf.a_2 create(Object obj, Bf.a_2 continuation) {
        return new PlaybackServiceStarter(mode, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a new instance through create, so every run gets its own
        // continuation.
        return ((PlaybackServiceStarter) create((Vf.D_2) obj, (Bf.a_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Cf.a_2 coroutineSingletons = Cf.a_2.COROUTINE_SUSPENDED;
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
