/*
 * Marks an SSO sign-in as pending and completes it at once when the loaded user context has a
 * session; otherwise only logs.
 */
package app.main2

import app.bootstrap.toAuthContext

class SsoSignInRequest(private val viewModel: MainViewModel, private val ssoSource: String?) {

    suspend operator fun invoke() {
        with(viewModel) {
            logger.info("SSO SignIn requested")
            // Stays true when no one is logged in, so a later handleAuthContext can still complete
            // it.
            ssoSignInPending = true
            this.ssoSource = this@SsoSignInRequest.ssoSource
            loadUserContextUseCase.load {}.toAuthContext()?.also { auth ->
                completeSsoSignIn(auth, this@SsoSignInRequest.ssoSource)
            } ?: run {
                logger.info("User not logged in during SSO request, should see login screen now...")
            }
        }
    }
}
