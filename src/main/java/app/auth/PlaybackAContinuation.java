/*
 * Saved frame for MultiModeTask.processPurchase, keeping the processor, the auth context and the
 * resume value across each suspension.
 */
package app.auth;

import app.billing.GooglePurchaseProcessor;
import app.bootstrap.AuthContext;
import app.tasks2.MultiModeTask;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaybackAContinuation extends ContinuationImpl {
    public int label;
    public final MultiModeTask owner;
    public GooglePurchaseProcessor request;
    public AuthContext result;
    public Object stream;

    public PlaybackAContinuation(MultiModeTask task, ContinuationImpl completion) {
        super(completion);
        this.owner = task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.stream = result;
        // The sign bit of label marks a resume. processPurchase receives null for its argument, so
        // on this path it has to read its state from this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.processPurchase(null, this);
    }
}
