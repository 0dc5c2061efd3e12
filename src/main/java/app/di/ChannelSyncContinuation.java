/*
 * Keeps the resume value and step of a suspended PrivacyHolder.syncChannels call, and resumes it
 * by calling syncChannels with itself.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.debug.PrivacyHolder;

public final class ChannelSyncContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PrivacyHolder owner;

    public ChannelSyncContinuation(PrivacyHolder owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit only; the step in the low 31 bits is unchanged.
        label |= Integer.MIN_VALUE;
        return owner.syncChannels(this);
    }
}
