/*
 * Turns two kinds of CastProvider callbacks into one Function1, with the $handler value given at
 * construction picking the kind. Handler 0 treats the argument as a TrackWithContext and wraps it
 * in an UpdateCastTrackAction. Any other value treats it as a DurationPair and wraps it in an
 * ElapsedTimeUpdater. Either action goes to G_2.w with the provider's playbackScope, and invoke
 * returns Unit.a.
 */
package app.cast;

import Vf.G_2;

import app.cache2.TrackWithContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import player.DurationPair;

public final class CastEventHandler implements Function1 {

    public CastEventHandler(CastProvider this$0, int $handler) {
        this.$handler = $handler;
        this.this$0 = this$0;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only 0 is matched, so any other handler id, such as 1 or 7, takes the DurationPair
        // branch.
        switch ($handler) {
            case 0: {
                TrackWithContext trackWithContext = (TrackWithContext) obj;
                CastProvider this$0 = this.this$0;
                G_2.w(this$0.playbackScope, null, null, new UpdateCastTrackAction(this$0, trackWithContext, null), 3);
                return Unit.a;
            }
            default: {
                DurationPair durationPair = (DurationPair) obj;
                CastProvider this$02 = this.this$0;
                G_2.w(this$02.playbackScope, null, null, new ElapsedTimeUpdater(durationPair, this$02, null), 3);
                return Unit.a;
            }
        }
    }

    public final int $handler;
    public final CastProvider this$0;
}
