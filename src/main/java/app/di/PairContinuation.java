/*
 * Holds two PlayerContextInfo values, two flags, an index, the resume value and the step of a
 * suspended PlayWithContextUseCase.playWithContext call, and re-enters it with itself.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import player.PlayerContextInfo;

public final class PairContinuation extends ContinuationImpl {
    public PlayerContextInfo first;
    public PlayerContextInfo second;
    public boolean started;
    public boolean ended;
    public int index;
    public Object result;
    public int label;
    public final PlayWithContextUseCase owner;

    public PairContinuation(PlayWithContextUseCase owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        // Null and false fill the two leading parameters; only this object brings state back in.
        return owner.playWithContext(null, false, this);
    }
}
