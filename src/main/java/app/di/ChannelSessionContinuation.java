/*
 * Saves the channel and session of a suspended GoogleAuthUseCase.openChannelSession call, with its
 * resume value and step, and re-enters that method with itself.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.channel3.Channel;
import app.core2.GoogleAuthUseCase;

public final class ChannelSessionContinuation extends ContinuationImpl {
    public ChannelSession session;
    public Channel channel;
    public Object result;
    public final GoogleAuthUseCase owner;
    public int label;

    public ChannelSessionContinuation(GoogleAuthUseCase owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        // Both leading arguments are null, so only this continuation carries data into the
        // re-entered call.
        return owner.openChannelSession(null, null, this);
    }
}
