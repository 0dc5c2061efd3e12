/*
 * Resumes DrataDexRepository.getDrataDex by flagging label and re-entering the method with this
 * frame.
 */
package app.stream;

import app.sync.MutexLock;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved frame for getDrataDex; the lock, counters and step survive each suspension.
 */
public final class PollBContinuation extends ContinuationImpl {
    /**
     * count is a long and the other counters are ints. All of them are restored on resume, not
     * computed again.
     */
    public long count;
    public int label;
    public final DrataDexRepository owner;
    public Object result;
    public int source;
    public MutexLock state;
    public int step;

    public PollBContinuation(DrataDexRepository repository, ContinuationImpl completion) {
        super(completion);
        owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label |= Integer.MIN_VALUE;
        // 0L fills the long parameter. Once the sign bit is set, getDrataDex must take the actual
        // value from this frame and not from this argument.
        return owner.getDrataDex(0L, this);
    }
}
