// Google sign-in stand-in: a SignInProvider in place of Credential Manager's Google account picker,
// which is not to be had here. It answers with a Google ID token credential for the user it is told
// of (signInAs), which the Firebase Auth stand-in accepts, or with a cancel when told none (cancel).
package app.auth.standin

import app.auth4.CredentialCancelled
import app.auth4.SignInProvider
import app.auth4.SignInProviderResult
import app.auth4.SocialSignInOptions
import app.auth4.TokenFound
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.auth.FirebaseAuth
import android.util.Base64

class StandInGoogleSignIn : SignInProvider {
    private var user: Pair<String, String?>? = null

    /** The next sign-in picks this Google account. */
    fun signInAs(email: String, displayName: String?) {
        user = email to displayName
        FirebaseAuth.knownUsers[idToken(email)] = email
    }

    /** A JWT-shaped ID token (unsigned) naming the account, as the credential's format requires. */
    private fun idToken(email: String): String {
        fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        return part("""{"alg":"none","typ":"JWT"}""") + "." + part("""{"iss":"stand-in","email":"$email","sub":"$email"}""") + ".c3RhbmQtaW4"
    }

    /** The next sign-in is dismissed by the user. */
    fun cancel() {
        user = null
    }

    override suspend fun signIn(options: SocialSignInOptions): SignInProviderResult {
        val (email, name) = user ?: return CredentialCancelled
        return TokenFound(
            GoogleIdTokenCredential.Builder().setId(email).setIdToken(idToken(email))
                .setDisplayName(name).build()
        )
    }

    override fun registerLauncher() {}
}
