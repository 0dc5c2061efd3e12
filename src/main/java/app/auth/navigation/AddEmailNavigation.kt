package app.auth.navigation

import androidx.navigation.NavController
import app.tasks.BaseTaskDestination
import com.obrezo.app.R

/** The add-email screen's navigator: on to the confirm-password screen or the email-in-use dialog, or out of the sign-in flow. */
class AddEmailNavigation(navController: NavController) : BaseTaskDestination(navController) {
    override val destinationId: Int = R.id.addEmailFragment
}
