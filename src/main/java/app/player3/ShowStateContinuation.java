/*
 * Saved state for a suspended handleShowState call on owner, carrying a view model reference, the
 * resumed result and label.
 */
package app.player3;

public final class ShowStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ExpandedPlayerViewModel owner;
    public ExpandedPlayerViewModel viewModel;
    public Object result;
    public int label;

    public ShowStateContinuation(ExpandedPlayerViewModel expandedPlayerViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = expandedPlayerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes null for handleShowState's first argument and this object as the
        // continuation.
        return this.owner.handleShowState(null, this);
    }
}
