/*
 * Stores each delivered value and calls refreshPass again with itself whenever it is resumed.
 */
package app.billing2;

import app.model.state.Result;

/**
 * Holds the resume state for DrariViaManager.refreshPass: one Result, one long and two ints.
 */
public final class PassWaitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int label;

    public Result L$0;

    public long J$0;

    public int I$0;

    public int I$1;

    public final DrariViaManager this$0;

    public PassWaitContinuation(DrariViaManager drariViaManager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = drariViaManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label and keeps the lower bits.
        this.label |= Integer.MIN_VALUE;
        // The long argument is passed as 0L here, so the value given to the first call has to be
        // read back from J$0.
        return this.this$0.refreshPass(0L, this);
    }
}
