/*
 * Saves the Success item, resume value and step while TaggedHolder.fetchItem is suspended, and
 * resumes by calling fetchItem with null, null and itself.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.debug.TaggedHolder;
import app.model.state.Success;

public final class ItemContinuation extends ContinuationImpl {
    public Success item;
    public Object result;
    public final TaggedHolder owner;
    public int label;

    public ItemContinuation(TaggedHolder owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the sign bit only.
        label |= Integer.MIN_VALUE;
        return owner.fetchItem(null, null, this);
    }
}
