/*
 * Resume frame for MainViewModel.handleInvalidMemberSession: when resumed, it saves the result and
 * calls that method again with this frame and null.
 */
package app.main2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProbeContinuation extends ContinuationImpl {
    public final MainViewModel viewModel;
    public Object result;
    public int state;

    public ProbeContinuation(
            MainViewModel viewModel,
            Continuation completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing with Integer.MIN_VALUE sets only bit 31; for example, state 1 becomes 0x80000001.
        this.state |= Integer.MIN_VALUE;
        return MainViewModel.handleInvalidMemberSession(viewModel, null, this);
    }
}
