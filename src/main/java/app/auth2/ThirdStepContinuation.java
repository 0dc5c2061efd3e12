/*
 * Resumption frame for CredentialManagerSignIn.getGoogleIdCredential: it keeps the delivered
 * result and re-enters that method with itself as the continuation.
 */
package app.auth2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ThirdStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CredentialManagerSignIn owner;

    public ThirdStepContinuation(CredentialManagerSignIn owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resume, and the lower bits still hold the step to continue from.
        this.label |= Integer.MIN_VALUE;
        return owner.getGoogleIdCredential(null, this);
    }
}
