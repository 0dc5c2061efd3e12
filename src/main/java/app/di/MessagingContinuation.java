/*
 * Carries a token string, a Result request, the resume value and the step across a suspension of
 * messagingService.n, and resumes by calling n with itself.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.model.state.Result;

public final class MessagingContinuation extends ContinuationImpl {
    public String token;
    public Result request;
    public Object result;
    public int label;
    public final com.google.firebase.messaging.s_2 messagingService;

    public MessagingContinuation(com.google.firebase.messaging.s_2 messagingService, ContinuationImpl continuation) {
        super(continuation);
        this.messagingService = messagingService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        // The first argument goes in as null; data reaches the re-entered call only through this
        // object.
        return messagingService.n(null, this);
    }
}
