/*
 * Saves the channel, session, resume value and step of a suspended
 * GoogleAuthUseCase.startChannelSession call, and re-enters that method with itself on resume.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.channel3.Channel;
import app.core2.GoogleAuthUseCase;

public final class ChannelSessionStarter extends ContinuationImpl {
    public Channel channel;
    public ChannelSession session;
    public Object result;
    public int label;
    public final GoogleAuthUseCase owner;

    public ChannelSessionStarter(GoogleAuthUseCase owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        // Null goes in for all three leading arguments, so only this object carries data back in.
        return owner.startChannelSession(null, null, null, this);
    }
}
