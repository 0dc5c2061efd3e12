/*
 * Saved frame for the static ChannelsNavigatorViewModel.loadFilteredChannels, which keeps a String
 * in count across suspensions.
 */
package app.channels;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChannelEpgContinuation extends ContinuationImpl {
    public String count;
    public int label;
    public final ChannelsNavigatorViewModel owner;
    public Object result;

    public ChannelEpgContinuation(ChannelsNavigatorViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The second argument is null. With the sign bit set in label, loadFilteredChannels has to
        // restore its inputs from this frame.
        return ChannelsNavigatorViewModel.loadFilteredChannels(this.owner, null, this);
    }
}
