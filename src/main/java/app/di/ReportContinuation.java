/*
 * Holds the resume value and step of a suspended InAppImageProvider.provideImage call; on resume
 * it calls provideImage with null, null and itself.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import inapp.InAppImageProvider;

public final class ReportContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final InAppImageProvider owner;

    public ReportContinuation(InAppImageProvider owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set.
        label |= Integer.MIN_VALUE;
        return owner.provideImage(null, null, this);
    }
}
