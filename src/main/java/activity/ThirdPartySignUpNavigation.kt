/*
 * Navigation destination for third-party sign-up that implements the sign-up callbacks. One
 * callback builds email-and-password arguments from the provider data; the other opens the sign-up
 * prompt.
 */
package activity

import com.obrezo.app.R
import androidx.navigation.NavController
import app.auth.ui.AddEmailFragmentArgs
import app.billing.flow.NavigationUtils
import app.signup.SignUpCallbacks
import app.tasks.NavigationDestination
import com.obrezo.domain.member.GalriRelIntention

class ThirdPartySignUpNavigation(override val navController: NavController) : NavigationDestination(navController), SignUpCallbacks {

    private val helper = NavControllerHolder(navController, 1)

    override val destinationId: Int = R.id.thirdPartySignup

    /**
     * The display name is passed as the default email, and the intention is always SIGN_UP.
     */
    override fun navigateToSignUpWithProvider(identityProvider: String, userToken: String, displayName: String) {
        val args = AddEmailFragmentArgs(
            provider = identityProvider,
            token = userToken,
            defaultEmail = displayName,
            intention = GalriRelIntention.SIGN_UP,
        ).toBundle()
        // Hands this destination, the controller, the target id and the bundle to
        // NavigationUtils.navigateIfCurrent instead of navigating directly.
        NavigationUtils.navigateIfCurrent(this, navController, R.id.add_email_and_password, args)
    }

    override fun navigateToSignUpPrompt() {
        // Uses the inherited navigateTo with no arguments.
        navigateTo(navController, R.id.signupPromptFragment)
    }
}
