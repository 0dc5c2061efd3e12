/*
 * Suspension frame that holds a Database, a one-argument function, two flags and the last result.
 * On resume it passes itself to a static call whose other arguments are null or false.
 */
package app.coroutine2;

import app.db.Database;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class SuspendingCallback extends ContinuationImpl {
    public Database request;
    public Function1 block;
    public boolean started;
    public boolean completed;
    public Object result;
    public int label;

    public SuspendingCallback(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the sign bit to flag the resume and leaves the lower bits of label unchanged.
        label |= Integer.MIN_VALUE;
        return com.bumptech.glide.c_2.q(null, false, false, null, this);
    }
}
