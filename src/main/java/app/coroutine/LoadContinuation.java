package app.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.cache2.ChannelCurrentTrack;

/**
 * Resume point for loadTracks. The value is stored before re-entering so the call can read
 * it.
 */
public final class LoadContinuation extends ContinuationImpl {

    public LoadContinuation(TrackInfoManager trackInfoManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = trackInfoManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit; the low 31 bits of label keep their value.
        this.label |= Integer.MIN_VALUE;
        // null is passed as the first argument; this continuation goes second.
        return this.this$0.loadTracks(null, this);
    }

    public Object result;
    public int label;
    public final TrackInfoManager this$0;
    public ChannelCurrentTrack L$1;
}
