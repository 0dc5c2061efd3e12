/*
 * Holds the state of LogFileRepository.cleanup across suspension: an index, the list, an iterator,
 * the size, the last result and the label. On each resume, the call is re-entered with this object
 * so it can continue from where it stopped.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.List;

public final class IndexedCollectContinuation extends ContinuationImpl {
    public int index;
    public List items;
    public Iterator iterator;
    public Object result;
    public int size;
    public int label;
    public final LogFileRepository owner;

    public IndexedCollectContinuation(LogFileRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks the label as a resumed call
        this.label |= Integer.MIN_VALUE;
        // Re-enters cleanup with 0 and this object. The stored label and fields tell cleanup where
        // to continue.
        return this.owner.cleanup(0, this);
    }
}
