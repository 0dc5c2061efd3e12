/*
 * Signs a user into Firebase with Google in two steps: a SignInProvider supplies a Google ID
 * token, then signInWithGoogle exchanges it for a Firebase session. The Firebase task is wrapped
 * in a suspended coroutine whose listeners resume it with a SignInResult, which is mapped to the
 * public SocialSignInResult types.
 */
package app.auth2

import app.auth4.CredentialCancelled
import app.auth4.ExceptionFailure
import app.auth4.GoogleSignInOptions
import app.auth4.LoginFailure
import app.auth4.LoginSuccess
import app.auth4.SignInNone
import app.auth4.SignInProvider
import app.auth4.SocialLoginInfo
import app.auth4.SocialSignInResult
import app.auth4.TokenFound
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.suspendCancellableCoroutine

public class GoogleCredentialSignIn (private val signInOptions: GoogleSignInOptions) {

    /**
     * Taken once at construction; FirebaseAuth.getInstance throws if the default Firebase app is
     * not initialised.
     */
    private val firebaseAuth = FirebaseAuth.getInstance()

    public suspend fun signIn (provider: SignInProvider): SocialSignInResult {

        // A cancel (or any answer that is no Google credential) is no sign-in.
        return when (val credential = provider.signIn(signInOptions)) {
            is TokenFound -> signInWithGoogle (credential.credential)
            is ExceptionFailure -> LoginFailure(credential.error)
            else -> SignInNone
        }
    }

    public suspend fun signInWithGoogle (googleToken: GoogleIdTokenCredential): SocialSignInResult {

        val authCredential = GoogleAuthProvider.getCredential(googleToken.idToken, null)
        // The first listener to resume the continuation decides the result, which must be a
        // SignInResult or the cast throws.
        return when (val result = suspendCancellableCoroutine<Any?> { cont ->
            firebaseAuth.signInWithCredential(authCredential).apply {
                addOnCompleteListener(SignInCompleteListener(cont))
                addOnCanceledListener(ApiCallbackListener(cont))
                addOnFailureListener(ContinuationTaskListener(cont))
            }
        } as SignInResult) {
            is SignInSuccess -> LoginSuccess(SocialLoginInfo(
                googleToken.id, authCredential.getProvider(), result.token, googleToken.displayName ?: "")
            )
            is SignInError -> LoginFailure(result.error)
            // NoOpResult, which ContinuationTaskListener.onCanceled resumes with, maps to no
            // sign-in rather than a failure.
            NoOpResult -> SignInNone
        }
    }
}
