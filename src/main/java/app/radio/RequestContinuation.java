/*
 * Keeps the suspended state of RadioShowDetailsViewModel.buildShowUiState, including the Show held
 * in request. When resumed, it calls buildShowUiState again with this continuation.
 */
package app.radio;

import app.data.schedule.Show;

public final class RequestContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public final RadioShowDetailsViewModel owner;
    public Object result;
    public Show request;

    public RequestContinuation(RadioShowDetailsViewModel radioShowDetailsViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = radioShowDetailsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // buildShowUiState gets null as its first argument; the Show it was working on is the one
        // saved in request.
        return this.owner.buildShowUiState(null, this);
    }
}
