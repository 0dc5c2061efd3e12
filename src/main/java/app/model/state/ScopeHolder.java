package app.model.state;

import Vf.D_2;
import Vf.G_2;
import Vf.T_2;

import kotlin.coroutines.CoroutineContext;

/**
 * kind decides how context is read; only the one-argument constructor sets kind 1 and stores a
 * CoroutineContext directly.
 */
public final class ScopeHolder implements D_2 {
    public final int kind;
    public final Object context;

    public ScopeHolder() {
        this.kind = 0;
        this.context = G_2.b(T_2.a);
    }

    @Override
    public final CoroutineContext A() {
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
        // Only kind 1 prints its context; kind 0 falls back to Object.toString.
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
