/*
 * Keeps the Success item, resume value and step of a suspended MultiModeTask.refreshTask call, and
 * calls refreshTask again with itself on resume.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.model.state.Success;

import app.tasks2.MultiModeTask;

public final class ItemLookupContinuation extends ContinuationImpl {
    public Success item;
    public Object result;
    public final MultiModeTask owner;
    public int label;

    public ItemLookupContinuation(MultiModeTask owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Step 2 becomes -2147483646 here, and the low bits still read 2.
        label |= Integer.MIN_VALUE;
        return owner.refreshTask(null, this);
    }
}
