package app.auth2;

import Df.c_2;

public final class AuthStepContinuation extends c_2 {
    public Object result;
    public int label;
    public final FacebookSignInHelper owner;

    public AuthStepContinuation(FacebookSignInHelper owner, c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as resumed, so signInWithFacebook continues from label
        // rather than starting over.
        this.label |= Integer.MIN_VALUE;
        return owner.signInWithFacebook(null, this);
    }
}
