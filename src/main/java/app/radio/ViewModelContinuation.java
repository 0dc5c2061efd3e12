/*
 * Holds the suspended state of the static RadioShowDetailsViewModel.loadShowRobustly: the Show
 * request, a Function1 callback, two strings and the latest result. When resumed, it calls
 * loadShowRobustly again with the owning view model and this continuation.
 */
package app.radio;

import app.data.schedule.Show;

import kotlin.jvm.functions.Function1;

public final class ViewModelContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Function1 callback;
    public int label;
    public final RadioShowDetailsViewModel owner;
    public Object result;
    public Show request;
    public String text;
    public String extraText;

    public ViewModelContinuation(RadioShowDetailsViewModel radioShowDetailsViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = radioShowDetailsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its lower bits before calling back in.
        this.label |= Integer.MIN_VALUE;
        return RadioShowDetailsViewModel.loadShowRobustly(this.owner, null, this);
    }
}
