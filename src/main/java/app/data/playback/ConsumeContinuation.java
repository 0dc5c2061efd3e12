/*
 * Keeps the resume value and step of a suspended TrackLoader.loadTracks call, and re-enters
 * loadTracks with itself when resumed.
 */
package app.data.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConsumeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TrackLoader owner;

    public ConsumeContinuation(TrackLoader owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit, so the step number in the low bits is kept.
        label |= Integer.MIN_VALUE;
        return owner.loadTracks(null, this);
    }
}
