/*
 * Resumption frame for ActionHandler.authenticateWithFacebook: it saves the delivered result and
 * re-enters that method with itself as the continuation.
 */
package app.galrirel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.bootstrap.MemberSsoSource;
import app.debug.ActionHandler;

import com.obrezo.domain.member.GalriRelIntention;

public final class GalriRelContinuation extends ContinuationImpl {
    /**
     * user and intention are slots the owner's method reads back after it resumes; this class
     * never assigns them.
     */
    public MemberSsoSource user;
    public GalriRelIntention intention;
    public Object result;
    public int label;
    public final ActionHandler owner;

    public GalriRelContinuation(ActionHandler owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume.
        this.label |= Integer.MIN_VALUE;
        return owner.authenticateWithFacebook(null, null, null, this);
    }
}
