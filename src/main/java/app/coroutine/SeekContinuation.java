package app.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume point for fetchTracks. Result and label are set before the call re-enters.
 */
public final class SeekContinuation extends ContinuationImpl {

    public SeekContinuation(TrackInfoManager trackInfoManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = trackInfoManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchTracks(this);
    }

    public Object result;
    public int label;
    public final TrackInfoManager this$0;
}
