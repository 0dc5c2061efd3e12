/*
 * Saved state for a suspended StateCollector.handleTrackVote call; a MutableLiveData reference is
 * kept across the suspension with result and label.
 */
package app.player3;

public final class TrackVoteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final StateCollector owner;
    public androidx.lifecycle.MutableLiveData liveData;
    public Object result;
    public int label;

    public TrackVoteContinuation(StateCollector stateCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = stateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes null for the first argument and this object as the continuation.
        return this.owner.handleTrackVote(null, this);
    }
}
