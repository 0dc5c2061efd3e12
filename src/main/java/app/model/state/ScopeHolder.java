/*
 * One class serves two roles by kind: a kind 1 holder wraps a given CoroutineContext, and the
 * no-argument kind 0 holder builds a kind 1 holder around the IO dispatcher plus a new Job and
 * forwards to it.
 */
package app.model.state;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import kotlin.coroutines.CoroutineContext;

public final class ScopeHolder implements CoroutineScope {
    public final int kind;
    /**
     * Holds a CoroutineContext when kind is 1 and a kind 1 ScopeHolder when kind is 0, hence the
     * Object type and the casts.
     */
    public final Object context;

    public ScopeHolder() {
        this.kind = 0;
        // The new Job has no parent, and as a plain Job rather than a supervisor, one failing
        // child cancels the rest.
        this.context = new ScopeHolder(Dispatchers.getIO().plus(JobKt.Job(null)));
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        switch (this.kind) {
            case 0:
                // Kind 0 wraps another holder and hands out its context.
                return (CoroutineContext) ((ScopeHolder) context).context;
            default:
                return (CoroutineContext) context;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return "CoroutineScope(coroutineContext=" + ((Object) ((CoroutineContext) context)) + ")";
            default:
                return super.toString();
        }
    }

    public ScopeHolder(CoroutineContext context) {
        this.kind = 1;
        this.context = context;
    }
}
