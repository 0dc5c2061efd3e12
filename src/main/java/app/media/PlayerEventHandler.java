/*
 * Flow collector for TrackPlayerService whose reaction is chosen by the integer given at
 * construction. With selector 0, each emitted Boolean launches a ChildrenRefresh coroutine in the
 * service's scope. Any other selector treats the value as a PlaybackMode and refreshes the
 * playback state with true.
 */
package app.media;

import com.obrezo.app.TrackPlayerService;

import continuation.Continuation;
import coroutines.CoroutineLaunchers;
import flow.FlowCollector;

import kotlin.Unit;

import org.joda.time.Duration;

import player.PlaybackMode;

public final class PlayerEventHandler implements FlowCollector {
    public final int $r8$classId;
    public final TrackPlayerService f$0;

    public PlayerEventHandler(TrackPlayerService trackPlayerService, int i) {
        this.$r8$classId = i;
        this.f$0 = trackPlayerService;
    }

    @Override // flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        int i = this.$r8$classId;
        TrackPlayerService trackPlayerService = this.f$0;
        switch (i) {
            case 0:
                ((Boolean) obj).getClass();
                // launch returns at once, so emit does not wait for the refresh to finish.
                CoroutineLaunchers.launch(trackPlayerService.coroutineScope, null, null, new ChildrenRefresh(trackPlayerService, null), 3);
                return Unit.INSTANCE;
            default:
                PlaybackMode playbackMode = (PlaybackMode) obj;
                Duration duration = TrackPlayerService.notificationUpdateDebounceTime;
                // The mode itself is not read; the arrival of a new value is what triggers the
                // update.
                trackPlayerService.updatePlaybackState(true);
                return Unit.INSTANCE;
        }
    }
}
