/*
 * Saved state for a suspended handleChannelFollow call on owner; viewModel, result and label carry
 * its progress between suspensions.
 */
package app.player3;

public final class ChannelFollowContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ExpandedPlayerViewModel owner;
    public ExpandedPlayerViewModel viewModel;
    public Object result;
    public int label;

    public ChannelFollowContinuation(ExpandedPlayerViewModel expandedPlayerViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = expandedPlayerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // handleChannelFollow is re-entered with null in place of its first argument and this
        // object as the continuation.
        return this.owner.handleChannelFollow(null, this);
    }
}
