/*
 * Holds only the result and label for LogFileRepository.getLogFileMetadata. Each resume re-enters
 * that method with this object as its continuation.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SingleCollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LogFileRepository owner;

    public SingleCollectContinuation(LogFileRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks the label as a resumed call
        this.label |= Integer.MIN_VALUE;
        // Calls getLogFileMetadata with this object so it resumes from the stored label.
        return this.owner.getLogFileMetadata(this);
    }
}
