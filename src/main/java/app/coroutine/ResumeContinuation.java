package app.coroutine;

import Df.c_2;

/**
 * Resume point for publishTrackInfo. It re-enters that method with null and this continuation.
 */
public final class ResumeContinuation extends c_2 {

    public ResumeContinuation(TrackInfoManager trackInfoManager, c_2 continuation) {
        super(continuation);
        this.this$0 = trackInfoManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return TrackInfoManager.publishTrackInfo(this.this$0, null, this);
    }

    public Object result;
    public int label;
    public final TrackInfoManager this$0;
    public TrackInfoManager L$0;
}
