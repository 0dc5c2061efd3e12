/*
 * Opens an update link in whichever app handles a view intent for it, and logs under a tag chosen
 * by kind.
 */
package launchers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.logfile.TaggedLogger

/** Navigation that starts other apps from a context; kind 25 is the update-required notice's. */
class ContextNavigation(private val context: Context, kind: Int) {
    private val logger = TaggedLogger(if (kind == 25) "UpdateRequiredDialogNavigationImpl" else "ContextNavigation")

    fun openUpdateUrl(url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // When no app can take the link, the failure is only logged at debug level and the
            // call returns normally.
            logger.debug("Failed to open update activity: ${e.message}")
        }
    }
}
