package app.di;

import Df.c_2;

import app.model.state.Result;

/**
 * Saved state for the messaging service's n call. token and request keep their values across a
 * suspension.
 */
public final class MessagingContinuation extends c_2 {
    public String token;
    public Result request;
    public Object result;
    public int label;
    public final com.google.firebase.messaging.s_2 messagingService;

    public MessagingContinuation(com.google.firebase.messaging.s_2 messagingService, c_2 continuation) {
        super(continuation);
        this.messagingService = messagingService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as resuming this frame.
        label |= Integer.MIN_VALUE;
        return messagingService.n(null, this);
    }
}
