/*
 * Saved state for a suspended ExpandedPlayerViewModel.loadTrackVote call, keeping only the resumed
 * result and label beyond its owner.
 */
package app.player3;

public final class TrackVoteLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ExpandedPlayerViewModel owner;
    public Object result;
    public int label;

    public TrackVoteLoadContinuation(ExpandedPlayerViewModel expandedPlayerViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = expandedPlayerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // loadTrackVote takes no argument besides the view model and this continuation, so no null
        // placeholder is passed.
        return ExpandedPlayerViewModel.loadTrackVote(this.owner, this);
    }
}
