/*
 * Holds resumption state for fetchNotification, which takes no argument besides this object. Each
 * resume stores the result, sets label's sign bit and re-enters fetchNotification on the owning
 * repository.
 */
package app.brarono.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final MobileNotificationsRepository this$0;

    public SyncContinuation(MobileNotificationsRepository owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

@Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchNotification(this);
    }
}
