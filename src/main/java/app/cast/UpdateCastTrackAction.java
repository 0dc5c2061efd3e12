/*
 * Suspend action run when the player reports a new current track. It logs the TrackWithContext
 * that triggered it, then pushes the player's present track and position to the cast side through
 * CastProvider.updateTrack. create, invoke and invokeSuspend follow the same pattern as the other
 * cast actions, and the body completes without suspending.
 */
package app.cast;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import Vf.D_2;

import app.cache2.TrackWithContext;
import app.logfile.TaggedLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import xf.n_2;

public final class UpdateCastTrackAction extends SuspendLambda implements Function2 {

    public UpdateCastTrackAction(CastProvider castProvider, TrackWithContext trackWithContext, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = castProvider;
        this.track = trackWithContext;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The track is carried into the new instance so the copy that actually runs still has it
        // for logging.
        return new UpdateCastTrackAction(this.this$0, this.track, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateCastTrackAction) create((D_2) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        n_2.b(obj);
        CastProvider castProvider = this.this$0;
        TaggedLogger log = castProvider.log;
        // this.track is used only in this log line.
        log.info("currentTrackListener: " + this.track);
        log.info("updateCastWithCurrentTrack");
        // The track is read again from currentTrackInPlayer rather than taken from this.track, so
        // updateTrack gets the player's track at the time this runs, paired with the position read
        // right after from elapsedTimeInPlayer.
        castProvider.updateTrack(castProvider.currentTrackInPlayer.source.getTrack(), castProvider.elapsedTimeInPlayer.source.getPosition());
        return Unit.a;
    }

    public final CastProvider this$0;
    public final TrackWithContext track;
}
