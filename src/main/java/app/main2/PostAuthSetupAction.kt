/*
 * Completes SSO sign-in for the given auth context using the view model's SSO source.
 */
package app.main2

import app.bootstrap.AuthContext

class PostAuthSetupAction(
    private val viewModel: MainViewModel,
    private val authContext: AuthContext
) {
    suspend fun invoke() {
        viewModel.completeSsoSignIn(authContext, viewModel.ssoSource)
    }
}
