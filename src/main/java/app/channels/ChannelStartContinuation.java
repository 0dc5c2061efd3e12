/*
 * Saved frame for the static ChannelsViewModel.loadFollowedChannels, keeping the step flag in
 * state along with the last resume value.
 */
package app.channels;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChannelStartContinuation extends ContinuationImpl {
    public int state;
    public final ChannelsViewModel owner;
    public Object result;

    public ChannelStartContinuation(ChannelsViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of state marks a resume, so loadFollowedChannels continues with this frame.
        this.state |= Integer.MIN_VALUE;
        return ChannelsViewModel.loadFollowedChannels(this.owner, this);
    }
}
