/*
 * Resumption frame for GoogleCredentialSignIn.signIn: it keeps the result it is handed and calls
 * signIn again with itself as the continuation.
 */
package app.auth2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SecondStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final GoogleCredentialSignIn owner;

    public SecondStepContinuation(GoogleCredentialSignIn owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit flags a resume without losing the step held in label's lower bits.
        this.label |= Integer.MIN_VALUE;
        return owner.signIn(null, this);
    }
}
