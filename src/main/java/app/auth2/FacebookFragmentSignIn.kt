/*
 * Runs Facebook login from a fragment and suspends until the login callback resumes the coroutine.
 * registerLauncher has to run before the fragment is started, as registerForActivityResult
 * requires; signIn then registers an ApiCallbackListener on the shared LoginManager and starts
 * login with the requested read permissions.
 */
package app.auth2

import androidx.fragment.app.Fragment
import app.auth4.FacebookSignInOptions
import app.auth4.SignInProvider
import app.auth4.SignInProviderResult
import app.auth4.SocialSignInOptions
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import kotlinx.coroutines.suspendCancellableCoroutine

internal class FacebookFragmentSignIn (private val fragment: Fragment) : SignInProvider {

    private val callbackManager = CallbackManager.Factory.create()

    override fun registerLauncher () {
        val contract = LoginManager.getInstance().createLogInActivityResultContract(callbackManager)
        fragment.registerForActivityResult(contract) { }
    }

    override suspend fun signIn (options: SocialSignInOptions): SignInProviderResult {
        // Whatever value the listener resumes with is cast to SignInProviderResult; any other type
        // throws ClassCastException.
        return suspendCancellableCoroutine<Any?> { cont ->
            options as FacebookSignInOptions
            LoginManager.getInstance().apply {
                registerCallback(
                    callbackManager,
                    ApiCallbackListener(cont)
                )

                logInWithReadPermissions(fragment, callbackManager, options.permissions)
            }
        } as SignInProviderResult
    }
}
