/*
 * Navigation destination for the settings screen that also opens the system notification settings
 * for a given package. It uses the host activity to start the system screen and read the app uid.
 * A tagged logger records the case where no activity can handle the request.
 */
package activity

import com.obrezo.app.R
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.navigation.NavController
import app.logfile.TaggedLogger
import app.main2.DestinationIdProvider
import androidx.fragment.app.FragmentActivity as HostActivity

class SettingsNavigation(val activity: HostActivity, override val navController: NavController) : BaseNavigationDestination(navController), DestinationIdProvider {

    private val logger = TaggedLogger("SettingsNavigationImpl")

    private val helper = NavControllerHolder(navController, 1)

    override val destinationId: Int = R.id.settingsFragment

    /**
     * Open Notification Settings for the app
     *
     * @param packageName package whose notification settings are opened
     */
    fun openAppNotificationSettings(packageName: String) {

        // Open notification settings for the app using the intent
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        // The new-task flag lets the system settings screen start as its own task rather than
        // inside the app's back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Below API 26 the package and uid go under the plain extra keys; from API 26 only the
        // package goes under the platform's package extra.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            intent.putExtra("app_package", packageName)
            // The uid comes from the host activity's own application info, not from the package
            // passed in.
            intent.putExtra("app_uid", activity.applicationInfo.uid)
        } else {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        }

        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            logger.fatal("No activity found for notification settings")
        }
    }
}
