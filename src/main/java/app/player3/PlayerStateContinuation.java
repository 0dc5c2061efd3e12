/*
 * Saved state for a suspended handlePlayerState call; it keeps a ChannelPlayerContextInfo across
 * the suspension along with result and label.
 */
package app.player3;

import player.ChannelPlayerContextInfo;

public final class PlayerStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ExpandedPlayerViewModel owner;
    public ChannelPlayerContextInfo contextInfo;
    public Object result;
    public int label;

    public PlayerStateContinuation(ExpandedPlayerViewModel expandedPlayerViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = expandedPlayerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // handlePlayerState is static, so owner is passed explicitly as its first argument, with
        // null for the second.
        return ExpandedPlayerViewModel.handlePlayerState(this.owner, null, this);
    }
}
