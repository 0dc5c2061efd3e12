/*
 * Navigation destination for the registration prompt dialog; it holds the host activity and a
 * tagged logger alongside the controller and the dialog's destination id.
 */
package activity

import com.obrezo.app.R
import androidx.navigation.NavController
import app.logfile.TaggedLogger
import androidx.fragment.app.FragmentActivity as HostActivity
import app.tasks.NavigationDestination

class RegistrationPromptDialogNavigation(private val activity: HostActivity, override val navController: NavController) : NavigationDestination(navController) {

    private val logger = TaggedLogger("RegistrationPromptDialogNavigationImpl")

    override val destinationId: Int = R.id.register_prompt_dialog
}
