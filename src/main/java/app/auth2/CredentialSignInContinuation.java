/*
 * Resumption frame for GoogleCredentialSignIn.signInWithGoogle: it stores the delivered result and
 * re-enters that method with itself as the continuation.
 */
package app.auth2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.entity.ChannelFilterEntity;

import com.google.firebase.auth.GoogleAuthCredential;

public final class CredentialSignInContinuation extends ContinuationImpl {
    /**
     * user and credential are slots the owner's method reads back after it resumes; nothing in
     * this class assigns them.
     */
    public ChannelFilterEntity user;
    public GoogleAuthCredential credential;
    public Object result;
    public int label;
    public final GoogleCredentialSignIn owner;

    public CredentialSignInContinuation(GoogleCredentialSignIn owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume; the saved step stays in the lower bits.
        this.label |= Integer.MIN_VALUE;
        return owner.signInWithGoogle(null, this);
    }
}
