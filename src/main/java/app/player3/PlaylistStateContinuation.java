/*
 * Saved state for a suspended handlePlaylistState call on owner, keeping a view model reference,
 * the resumed result and label between suspensions.
 */
package app.player3;

public final class PlaylistStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ExpandedPlayerViewModel owner;
    public ExpandedPlayerViewModel viewModel;
    public Object result;
    public int label;

    public PlaylistStateContinuation(ExpandedPlayerViewModel expandedPlayerViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = expandedPlayerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit of label is set; its lower bits stay as they were when
        // handlePlaylistState is re-entered.
        this.label |= Integer.MIN_VALUE;
        return this.owner.handlePlaylistState(null, this);
    }
}
