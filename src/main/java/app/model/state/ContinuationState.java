/*
 * Saved state for a suspended AsyncMapper.map call: owner is the mapper to resume, while mapper,
 * result and label keep its progress between suspensions.
 */
package app.model.state;

import app.mapper.AsyncMapper;

public final class ContinuationState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final AsyncMapper owner;
    public AsyncMapper mapper;
    public Object result;
    public int label;

    public ContinuationState(AsyncMapper asyncMapper, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = asyncMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets only the sign bit of label, leaving its lower bits unchanged before map is
        // re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.map(null, this);
    }
}
