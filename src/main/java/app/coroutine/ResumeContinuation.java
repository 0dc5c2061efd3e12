/*
 * Continuation that lets updateCurrentTracks resume after a suspension. invokeSuspend saves the
 * delivered result, marks label, then calls updateCurrentTracks again with null and this
 * continuation.
 */
package app.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume point for updateCurrentTracks. It re-enters that method with null and this continuation.
 */
public final class ResumeContinuation extends ContinuationImpl {

    public ResumeContinuation(TrackInfoManager trackInfoManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = trackInfoManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this continuation as one being resumed, while the
        // lower bits keep the saved step.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateCurrentTracks(null, this);
    }

    public Object result;
    public int label;
    public final TrackInfoManager this$0;
    public TrackInfoManager L$0;
}
