/*
 * Keeps the suspended state of RadioShowDetailsViewModel.refreshFollowState: a boolean flag, the
 * MutableLiveData being updated and the latest result. When resumed, it calls refreshFollowState
 * again with this continuation.
 */
package app.radio;

import androidx.lifecycle.MutableLiveData;

public final class StateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public boolean flag;
    public int label;
    public final RadioShowDetailsViewModel owner;
    public Object result;
    public MutableLiveData state;

    public StateContinuation(RadioShowDetailsViewModel radioShowDetailsViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = radioShowDetailsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks label with the sign bit and keeps the lower bits before calling back into
        // refreshFollowState.
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshFollowState(null, this);
    }
}
