/*
 * Holds the resume value and step of a suspended PlayWithContextUseCase.shouldReloadPlayer call,
 * and re-enters it with itself.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IdentityContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlayWithContextUseCase owner;

    public IdentityContinuation(PlayWithContextUseCase owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        // Both leading arguments are null, so this object is the only data passed back in.
        return owner.shouldReloadPlayer(null, null, this);
    }
}
