/*
 * Forwards events and their parameters unchanged to the shared AppsFlyer instance, using the held
 * context.
 */
package app.analytics

import android.content.Context
import com.appsflyer.AppsFlyerLib

class AppsFlyerAnalytics(
  val context: Context
) {
  fun logEvent(name: String, params: Map<String, Any?>) {
    AppsFlyerLib.getInstance().logEvent(context, name, params)
  }
}
