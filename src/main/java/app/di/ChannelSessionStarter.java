package app.di;

import Df.c_2;

import app.channel3.Channel;
import app.core2.GoogleAuthUseCase;

/**
 * Saved state for startChannelSession. channel and session keep their values across a suspension.
 */
public final class ChannelSessionStarter extends c_2 {
    public Channel channel;
    public ChannelSession session;
    public Object result;
    public int label;
    public final GoogleAuthUseCase owner;

    public ChannelSessionStarter(GoogleAuthUseCase owner, c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as resuming this frame.
        label |= Integer.MIN_VALUE;
        return owner.startChannelSession(null, null, null, this);
    }
}
