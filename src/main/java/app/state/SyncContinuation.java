/*
 * Continuation for ReminderScheduler.fetchNextReminder. On resume it stores the result in result,
 * sets the sign bit of label, and calls fetchNextReminder again with itself, so the call can read
 * the stored result and label.
 */
package app.state;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {

    public SyncContinuation(ReminderScheduler reminderScheduler, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = reminderScheduler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchNextReminder(this);
    }

    public Object result;
    public int label;
    public final ReminderScheduler this$0;
}
