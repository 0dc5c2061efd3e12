/*
 * Tracks the resume value and step of a suspended MultiModeTask.handleCoroutine call, and
 * re-enters it with this object when resumed.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.tasks2.MultiModeTask;

public final class ConfigContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MultiModeTask owner;

    public ConfigContinuation(MultiModeTask owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With step 3, label becomes -2147483645, and its low bits still give 3.
        label |= Integer.MIN_VALUE;
        return owner.handleCoroutine(this);
    }
}
