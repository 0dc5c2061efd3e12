/*
 * Keeps the suspended state of InteractionEventManager.notifyEvent: an iterator with index, size
 * and count, the first and current PlayerAction, an eg.a_2 and an eg.c_2 reference, and the latest
 * result. When resumed, it calls notifyEvent again with this continuation.
 */
package app.sync2;

import java.util.Iterator;

public final class ActionSuspendState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int count;
    public PlayerAction first;
    public eg.a_2 mutex;
    public int label;
    public eg.c_2 owner;
    public Object result;
    public final InteractionEventManager manager;
    public Object value;
    public PlayerAction current;
    public Iterator iterator;
    public int index;
    public int size;

    public ActionSuspendState(InteractionEventManager interaction, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.manager = interaction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks label with the sign bit and keeps its lower bits, then calls back into
        // notifyEvent.
        this.label |= Integer.MIN_VALUE;
        return this.manager.notifyEvent(null, this);
    }
}
