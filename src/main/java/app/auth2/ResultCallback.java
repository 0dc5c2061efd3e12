/*
 * Callback that finishes a suspended sign-in by resuming continuation; kind decides how invoke
 * reads its argument.
 */
package app.auth2;

import app.parcel.MemberSessionMapper;
import app.auth2.SignInResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultCallback implements Function1 {
    /**
     * A kind of 0 treats the argument as a SignInResult; any other value treats it as a Throwable.
     */
    public final int kind;
    public final Vf.m_2 continuation;

    public ResultCallback(Vf.m_2 continuation, int kind) {
        this.kind = kind;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object value) {
        int mode = kind;
        Vf.m_2 continuation = this.continuation;
        switch (mode) {
            case 0:
                SignInResult signInResult = (SignInResult) value;
                String token = signInResult.token;
                // A present token resumes the waiter with a SignInSuccess that wraps it, and a
                // null token resumes it with the shared NoOpResult, so this branch resumes in both
                // cases.
                if (token != null) {
                    MemberSessionMapper.resume(continuation, new SignInSuccess(token));
                } else {
                    MemberSessionMapper.resume(continuation, NoOpResult.instance);
                }
                return Unit.INSTANCE;
            default:
                // The continuation resumes with Unit, and the throwable itself is not forwarded.
                Throwable throwable = (Throwable) value;
                xf.l_2.a_2 resultCompanion = xf.l_2.b;
                Unit unit = Unit.INSTANCE;
                continuation.resumeWith(unit);
                return unit;
        }
    }
}
