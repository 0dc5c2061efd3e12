/*
 * Saved frame for the static ChannelsViewModel.selectChannel. Its step flag is held in state
 * rather than label, next to a header string and a view model.
 */
package app.channels;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChannelLoadContinuation extends ContinuationImpl {
    public String header;
    public ChannelsViewModel mode;
    public int state;
    public final ChannelsViewModel owner;
    public Object result;

    public ChannelLoadContinuation(ChannelsViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // On resume the sign bit of state is set and selectChannel is re-entered with null in
        // place of its second argument.
        this.state |= Integer.MIN_VALUE;
        return ChannelsViewModel.selectChannel(this.owner, null, this);
    }
}
