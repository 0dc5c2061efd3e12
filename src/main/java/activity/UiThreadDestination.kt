/*
 * A navigable destination that schedules a CredentialSignOutTask on the host activity's UI thread.
 */
package activity

import androidx.navigation.NavController as NavBackStackEntry
import app.main2.NavigableDestination
import androidx.fragment.app.FragmentActivity as HostActivity
import db.CredentialSignOutTask

class UiThreadDestination(
    private val activity: HostActivity,
    navController: NavBackStackEntry
) : BaseNavigationDestination(navController), NavigableDestination {

    override val destinationId: Int = 2131362899

    /**
     * Each call posts a new task built with this destination and 13. runOnUiThread runs it at once
     * when the caller is already on the UI thread, and otherwise queues it.
     */
    override fun runOnUiThread() {
        activity.runOnUiThread(CredentialSignOutTask(this, 13))
    }
}
