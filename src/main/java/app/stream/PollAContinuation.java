/*
 * Saved frame for DrataDexRepository.clearHistory, which keeps the Mutex in state while the call
 * is suspended.
 */
package app.stream;

import app.sync.Mutex;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PollAContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DrataDexRepository owner;
    public Mutex state;

    public PollAContinuation(DrataDexRepository repository, ContinuationImpl completion) {
        super(completion);
        owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // The sign bit flags a resume. clearHistory takes only this frame and continues from its
        // label.
        label |= Integer.MIN_VALUE;
        return owner.clearHistory(this);
    }
}
