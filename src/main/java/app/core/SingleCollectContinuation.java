package app.core;

import coroutines.Continuation2;

/**
 * Holds the label and last result of a suspended getLogFileMetadata call.
 */
public final class SingleCollectContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final LogFileRepository owner;

    public SingleCollectContinuation(LogFileRepository owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks the label as a resumed call
        this.label |= Integer.MIN_VALUE;
        // Re-enters getLogFileMetadata with this object to resume the call.
        return this.owner.getLogFileMetadata(this);
    }
}
