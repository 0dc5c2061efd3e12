/*
 * Suspend lambda that starts the player service in the foreground and then attaches the
 * performance monitor's listeners to four player state streams, completing in one step without
 * suspending.
 */
package app.di;

import app.playback2.PlayerServiceIntentHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import player.PlayerStateFlows;
import player.TrackPlayerPerformanceMonitor;

public final class PlaybackServiceStarter extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final PlaybackServiceStarter2 mode;

    /**
     * Arity 2 matches Function2; mode supplies both the service manager and the monitor.
     */
    public PlaybackServiceStarter(PlaybackServiceStarter2 mode, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.mode = mode;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each run gets a new instance that shares the same mode.
        return new PlaybackServiceStarter(mode, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast; the body never uses it.
        return ((PlaybackServiceStarter) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the lambda is resumed with a failure, so the body does not run in that case.
        kotlin.ResultKt.throwOnFailure(obj);
        PlaybackServiceStarter2 kind = mode;
        PlayerServiceIntentHolder playerServiceIntentHolder = kind.getPlaybackServiceManager();
        // ContextCompat calls startForegroundService on API 26 and later, and startService below
        // it.
        androidx.core.content.ContextCompat.startForegroundService(playerServiceIntentHolder.getContext(), playerServiceIntentHolder.getServiceIntent());
        TrackPlayerPerformanceMonitor trackPlayerPerformanceMonitor = kind.getTrackPlayerPerformanceMonitor();
        PlayerStateFlows playerStateFlows = trackPlayerPerformanceMonitor.getTrackPlayerInfoStream();
        // Each stream gets its matching listener: track status, then current track, then duration
        // to the checkpoint listener, then queue updates.
        playerStateFlows.trackStatus.addListener(trackPlayerPerformanceMonitor.getTrackStatusListener());
        playerStateFlows.track.addListener(trackPlayerPerformanceMonitor.getCurrentTrackListener());
        playerStateFlows.duration.addListener(trackPlayerPerformanceMonitor.getCheckpointListener());
        playerStateFlows.queueUpdates.addListener(trackPlayerPerformanceMonitor.getQueueUpdateListener());
        return Unit.INSTANCE;
    }
}
