package app.auth2;

import Df.c_2;

public final class ThirdStepContinuation extends c_2 {
    public Object result;
    public int label;
    public final CredentialManagerSignIn owner;

    public ThirdStepContinuation(CredentialManagerSignIn owner, c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as resumed, so getGoogleIdCredential continues from label.
        this.label |= Integer.MIN_VALUE;
        return owner.getGoogleIdCredential(null, this);
    }
}
