/*
 * Resumption frame for GoogleAuthUseCase.authenticate, which is called again with this object once
 * a result arrives.
 */
package app.galrirel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.core2.GoogleAuthUseCase;

import com.obrezo.domain.member.GalriRelIntention;

public final class IntentionContinuation extends ContinuationImpl {
    /**
     * Holds the intention across the owner's suspension; this class never assigns it.
     */
    public GalriRelIntention intention;
    public Object result;
    public int label;
    public final GoogleAuthUseCase owner;

    public IntentionContinuation(GoogleAuthUseCase owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags a resume.
        this.label |= Integer.MIN_VALUE;
        return owner.authenticate(null, null, this);
    }
}
