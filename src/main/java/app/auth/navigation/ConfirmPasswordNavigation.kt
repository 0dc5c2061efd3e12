package app.auth.navigation

import androidx.navigation.NavController
import app.tasks.BaseTaskDestination
import com.obrezo.app.R

/** The confirm-password screen's navigator: out of the sign-in flow once the identity is linked. */
class ConfirmPasswordNavigation(navController: NavController) : BaseTaskDestination(navController) {
    override val destinationId: Int = R.id.confirmPasswordFragment
}
