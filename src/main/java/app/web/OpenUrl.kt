package app.web

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens [uri] in the app that handles it, such as the browser. */
fun openUrl(activity: Activity, uri: Uri) {
    activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
}
