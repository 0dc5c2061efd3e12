/*
 * A navigable destination that opens an app's store listing through the host activity. It tries a
 * market link first and falls back to a web link.
 */
package activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController as NavBackStackEntry
import app.main2.NavigableDestination
import androidx.fragment.app.FragmentActivity as HostActivity

class StoreDestination(
    val activity: HostActivity,
    navController: NavBackStackEntry
) : BaseNavigationDestination(navController), NavigableDestination {

    override val destinationId: Int = 2131362737

    /**
     * The packageName is put into both URIs exactly as given, with no encoding or check.
     */
    fun openStore(packageName: String) {
        // Only the first start is guarded, so an ActivityNotFoundException from the web-link start
        // reaches the caller.
        try {
            activity.startActivity(
                Intent("android.intent.action.VIEW", Uri.parse("market://details?id=$packageName"))
            )
        } catch (e: ActivityNotFoundException) {
            // No store app handles market:// links, so open the web store page instead.
            activity.startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }
}
