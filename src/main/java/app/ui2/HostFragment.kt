/*
 * Overrides three sign-in entry points so that each one either defers to the parent implementation
 * or navigates to R.id.to_sign_up_webview.
 */
package app.ui2

import activity.ThirdPartySignUpNavigation
import app.auth4.SignInProvider
import app.signup.SignupViewModel
import com.obrezo.app.R

class HostFragment : SignupViewModel<ThirdPartySignUpNavigation>() {

    /**
     * Defaults to false, so unless a caller sets it, every override ignores its provider argument
     * and goes to the same web view destination.
     */
    var delegateToSuper: Boolean = false

    override fun loginWithGooglePlus(provider: SignInProvider) {
        if (delegateToSuper) {
            super.loginWithGooglePlus(provider)
        } else {
            with(navigation) { navigateToDestination(navController, R.id.to_sign_up_webview) }
        }
    }

    override fun openSignupScreen() {
        if (delegateToSuper) {
            super.openSignupScreen()
        } else {
            with(navigation) { navigateToDestination(navController, R.id.to_sign_up_webview) }
        }
    }

    override fun loginWithThirdParty(provider: SignInProvider) {
        if (delegateToSuper) {
            super.loginWithThirdParty(provider)
        } else {
            with(navigation) { navigateToDestination(navController, R.id.to_sign_up_webview) }
        }
    }
}
