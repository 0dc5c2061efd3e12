package app.auth4

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

/** A social sign-in service (Google through Credential Manager, Facebook's login manager). */
interface SignInProvider {
    suspend fun signIn(options: SocialSignInOptions): SignInProviderResult

    /** Registers any activity-result launcher; must run before the fragment is created. */
    fun registerLauncher()

    fun initialize() = registerLauncher()
}

/** What a sign-in service is asked with (GoogleSignInOptions, FacebookSignInOptions). */
interface SocialSignInOptions

/** What a sign-in service answered: a credential, a failure, or the user's cancel. */
sealed interface SignInProviderResult

data class TokenFound(val credential: GoogleIdTokenCredential) : SignInProviderResult

object CredentialCancelled : SignInProviderResult

/** A Facebook login: the user id and access token (and the email, when Facebook gave one). */
data class FacebookAccount(val userId: String, val token: String, val email: String?) : SignInProviderResult

/** The outcome of a social sign-in, after the identity service (Firebase) has checked the credential. */
sealed class SocialSignInResult

typealias SocialLoginResult = SocialSignInResult

/** No sign-in took place (cancelled); not a failure. */
object SignInNone : SocialSignInResult()
