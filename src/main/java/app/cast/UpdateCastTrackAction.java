package app.cast;

import Df.i_2;
import Vf.D_2;

import app.cache2.TrackWithContext;
import app.logfile.TaggedLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import xf.n_2;

/**
 * Syncs the cast device with the player's current track and position.
 */
public final class UpdateCastTrackAction extends i_2 implements Function2 {

    public UpdateCastTrackAction(CastProvider castProvider, TrackWithContext trackWithContext, Bf.a_2 continuation) {
        super(2, continuation);
        this.this$0 = castProvider;
        this.track = trackWithContext;
    }

    @Override
    public final Bf.a_2 create(Object obj, Bf.a_2 continuation) {
        return new UpdateCastTrackAction(this.this$0, this.track, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateCastTrackAction) create((D_2) obj, (Bf.a_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Cf.a_2 coroutineSingletons = Cf.a_2.COROUTINE_SUSPENDED;
        n_2.b(obj);
        CastProvider castProvider = this.this$0;
        TaggedLogger log = castProvider.log;
        // this.track is only logged here; it is never the track that gets sent.
        log.info("currentTrackListener: " + this.track);
        log.info("updateCastWithCurrentTrack");
        // Track and position are read from the player when the action runs, not when it was
        // queued, so they reflect the latest player state.
        castProvider.updateTrack(castProvider.currentTrackInPlayer.source.getTrack(), castProvider.elapsedTimeInPlayer.source.getPosition());
        return Unit.a;
    }

    public final CastProvider this$0;
    public final TrackWithContext track;
}
