/*
 * Saved state for a suspended resolveSkipState call, holding ChannelContextData and a Track across
 * the suspension along with result and label.
 */
package app.player3;

import app.cache2.ChannelContextData;
import app.cache2.Track;

public final class SkipStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ExpandedPlayerViewModel owner;
    public ChannelContextData contextData;
    public Track track;
    public Object result;
    public int label;

    public SkipStateContinuation(ExpandedPlayerViewModel expandedPlayerViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = expandedPlayerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The static resolveSkipState gets owner first, then null for both of its data arguments.
        return ExpandedPlayerViewModel.resolveSkipState(this.owner, null, null, this);
    }
}
