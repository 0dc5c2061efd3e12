/*
 * Resume frame for MainViewModel.completeSsoSignIn: when resumed, it saves the result, sets bit 31
 * of state, and calls that method again with this frame and two nulls.
 */
package app.main2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TaskContinuation extends ContinuationImpl {
    public final MainViewModel viewModel;
    public Object result;
    public int state;

    public TaskContinuation(
            MainViewModel viewModel,
            ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return MainViewModel.completeSsoSignIn(viewModel, null, null, this);
    }
}
