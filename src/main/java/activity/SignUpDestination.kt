/*
 * A task destination for sign-up that opens the add-email step with sign-up intent and can also
 * open the terms.
 */
package activity

import androidx.navigation.NavController as NavBackStackEntry
import app.auth.ui.AddEmailFragmentArgs
import app.signup.SignUpActions
import app.tasks.BaseTaskDestination
import com.obrezo.domain.member.GalriRelIntention
import app.billing.flow.NavigationUtils

class SignUpDestination(
    navController: NavBackStackEntry
) : BaseTaskDestination(navController), SignUpActions {

    /**
     * Provider, token and display name go unchanged into AddEmailFragmentArgs, tagged
     * GalriRelIntention.SIGN_UP. ThirdPartyLoginDestination builds the same arguments with LOGIN
     * instead.
     */
    override fun openSignUp(identityProvider: String, userToken: String, displayName: String) {
        val args = AddEmailFragmentArgs(
            identityProvider,
            userToken,
            displayName,
            GalriRelIntention.SIGN_UP
        ).toBundle()
        NavigationUtils.navigateIfCurrent(this, navController, 2131361927, args)
    }

    override fun openTerms() {
        // Unlike openSignUp, this passes only a fixed target to t, without any arguments.
        t(navController, 2131361930)
    }

    override val destinationId: Int = 2131362891
}
