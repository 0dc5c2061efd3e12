package app.auth;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved frame for a suspended execute call. It holds the label and the pending result.
 */
public final class PlaybackBContinuation extends ContinuationImpl {
    public int label;
    public final AuthUseCase owner;
    public Object result;

    public PlaybackBContinuation(AuthUseCase useCase, ContinuationImpl completion) {
        super(completion);
        this.owner = useCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Null arguments are placeholders, because resumption continues from the saved frame.
        return this.owner.execute(null, null, this);
    }
}
