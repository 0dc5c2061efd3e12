/*
 * Holds the state of LogFileRepository.loadLogFiles across suspension: a count, an index, an
 * iterator, the collection, the size, the last result and the label. Each resume feeds the new
 * result back by calling loadLogFiles again with this object.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Collection;
import java.util.Iterator;

public final class IteratorCollectContinuation extends ContinuationImpl {
    public int count;
    public int index;
    public Iterator iterator;
    public Collection items;
    public Object result;
    public int size;
    public int label;
    public final LogFileRepository owner;

    public IteratorCollectContinuation(LogFileRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks the label as a resumed call
        this.label |= Integer.MIN_VALUE;
        // Passes this object back in, so loadLogFiles resumes from its stored label instead of
        // starting again.
        return this.owner.loadLogFiles(this);
    }
}
