package app.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume point for getCurrentTracks. It stores the result and sets label's sign bit before
 * re-entering.
 */
public final class RefreshContinuation extends ContinuationImpl {

    public RefreshContinuation(TrackInfoManager trackInfoManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = trackInfoManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getCurrentTracks(this);
    }

    public Object result;
    public int label;
    public final TrackInfoManager this$0;
    public TrackInfoManager L$0;
}
