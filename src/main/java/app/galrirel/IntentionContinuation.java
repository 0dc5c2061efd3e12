package app.galrirel;

import Df.c_2;

import app.core2.GoogleAuthUseCase;

import com.obrezo.domain.member.GalriRelIntention;

public final class IntentionContinuation extends c_2 {
    /**
     * intention survives suspension so authenticate can read it after resuming.
     */
    public GalriRelIntention intention;
    public Object result;
    public int label;
    public final GoogleAuthUseCase owner;

    public IntentionContinuation(GoogleAuthUseCase owner, c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as resumed rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return owner.authenticate(null, null, this);
    }
}
