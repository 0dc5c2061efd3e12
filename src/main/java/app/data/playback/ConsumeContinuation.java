package app.data.playback;

import Df.c_2;

/**
 * Saved state for loadTracks across a suspension. result holds the value it resumes with.
 */
public final class ConsumeContinuation extends c_2 {
    public Object result;
    public int label;
    public final TrackLoader owner;

    public ConsumeContinuation(TrackLoader owner, c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the next call as a resumption of this frame.
        label |= Integer.MIN_VALUE;
        return owner.loadTracks(null, this);
    }
}
