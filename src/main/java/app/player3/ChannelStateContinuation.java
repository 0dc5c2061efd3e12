/*
 * Saved state for a suspended handleChannelState call: besides result and label it keeps the view
 * model and a Show across the suspension.
 */
package app.player3;

import app.data.schedule.Show;

public final class ChannelStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ExpandedPlayerViewModel owner;
    public ExpandedPlayerViewModel viewModel;
    public Show show;
    public Object result;
    public int label;

    public ChannelStateContinuation(ExpandedPlayerViewModel expandedPlayerViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = expandedPlayerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Both leading arguments are null on re-entry; only this object is passed through.
        return this.owner.handleChannelState(null, null, this);
    }
}
