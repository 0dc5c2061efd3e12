/*
 * Saved frame for ChannelsViewModel.loadChannels, keeping a list in count and the resume value
 * between suspensions.
 */
package app.channels;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChannelListContinuation extends ContinuationImpl {
    public List count;
    public int label;
    public final ChannelsViewModel owner;
    public Object result;

    public ChannelListContinuation(ChannelsViewModel viewModel, Continuation completion) {
        super(completion);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, so loadChannels, which is called with a null first
        // argument, picks up its work from this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadChannels(null, this);
    }
}
