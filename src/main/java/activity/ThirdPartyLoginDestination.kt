/*
 * A task destination that sends a user who signed in through an outside identity provider to the
 * add-email step, marked as a login.
 */
package activity

import androidx.navigation.NavController as NavBackStackEntry
import app.auth.ui.AddEmailFragmentArgs
import app.tasks.BaseTaskDestination
import app.ui.actions.ThirdPartyLoginActions
import com.obrezo.domain.member.GalriRelIntention
import app.billing.flow.NavigationUtils

class ThirdPartyLoginDestination(
    navController: NavBackStackEntry
) : BaseTaskDestination(navController), ThirdPartyLoginActions {

    /**
     * Takes the same arguments as SignUpDestination.openSignUp but uses GalriRelIntention.LOGIN
     * and a different target. Both go to navigateIfCurrent together with this destination.
     */
    override fun openThirdPartyLogin(identityProvider: String, userToken: String, displayName: String) {
        val args = AddEmailFragmentArgs(
            identityProvider,
            userToken,
            displayName,
            GalriRelIntention.LOGIN
        ).toBundle()
        NavigationUtils.navigateIfCurrent(this, navController, 2131361908, args)
    }

    override val destinationId: Int = 2131362585
}
