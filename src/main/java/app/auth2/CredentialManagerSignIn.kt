/*
 * Fetches a Google ID token through Android Credential Manager for a fragment and sorts the
 * outcome into a SignInProviderResult: the token, a user cancel or a wrapped failure. signIn only
 * forwards to getGoogleIdCredential, and registerLauncher registers nothing.
 */
package app.auth2

import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.fragment.app.Fragment
import app.auth4.CredentialCancelled
import app.auth4.ExceptionFailure
import app.auth4.GoogleSignInOptions
import app.auth4.SignInProvider
import app.auth4.SignInProviderResult
import app.auth4.SocialSignInOptions
import app.auth4.TokenFound
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

internal class CredentialManagerSignIn (private val fragment: Fragment) : SignInProvider {

    /**
     * The cast throws ClassCastException for any other options type, before any request is made.
     */
    override suspend fun signIn(options: SocialSignInOptions): SignInProviderResult = getGoogleIdCredential (options as GoogleSignInOptions)

    override fun registerLauncher () { }

    suspend fun getGoogleIdCredential (signInOptions: GoogleSignInOptions): SignInProviderResult {
        // requireContext throws IllegalStateException when the fragment is not attached, also
        // outside the try.
        val context = fragment.requireContext()
        val credentialManager = CredentialManager.create(context)
        // Building the request is outside the try, so an empty client id is thrown, not reported as a failure
        val request = GetCredentialRequest.Builder()
            .addCredentialOption(GetGoogleIdOption.Builder().setServerClientId(signInOptions.webClientId).build())
            .build()

        return try {
            val accessToken = credentialManager.getCredential(context, request)

            val info = accessToken.credential
            when {
                // Only a CustomCredential of the Google ID token type is parsed; any other
                // credential becomes a failure naming its type.
                info is CustomCredential && info.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL -> TokenFound(GoogleIdTokenCredential.createFrom(info.data))
                else -> ExceptionFailure(Exception("Unexpected credential type: ${info.type}"))
            }
        } catch (e: GetCredentialCancellationException){
            // This catch must stay ahead of the general one, since the cancellation exception is
            // itself an Exception and would otherwise be reported as a failure.
            CredentialCancelled
        } catch (e: Exception) { ExceptionFailure(e) }
    }
}
