/*
 * Holds the BrowseFilter, resume value and step of a suspended GoogleAuthUseCase.collectFilter
 * call, and calls collectFilter again with itself to resume.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.browse.BrowseFilter;
import app.core2.GoogleAuthUseCase;

public final class FlowCollectContinuation extends ContinuationImpl {
    public BrowseFilter flow;
    public Object result;
    public int label;
    public final GoogleAuthUseCase owner;

    public FlowCollectContinuation(GoogleAuthUseCase owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes; for example, step 1 becomes -2147483647.
        label |= Integer.MIN_VALUE;
        return owner.collectFilter(null, this);
    }
}
