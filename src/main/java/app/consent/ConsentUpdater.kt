/*
 * Holds consent-update state as JvmField members: the activity context that ConsentFormListener
 * shows forms on, a crash tracker, a logger and an atomic updating flag.
 */
package app.consent

import android.content.Context
import app.analytics.CrashlyticsTracker
import app.logfile.TaggedLogger
import java.util.concurrent.atomic.AtomicBoolean

internal class ConsentUpdater(
  @JvmField internal val activityContext: Context,
  @JvmField internal val crashAnalytics: CrashlyticsTracker
) : AdsConsentUpdater {
  @JvmField internal val logger = TaggedLogger("AdsConsentUpdaterImpl")
  @JvmField internal val isUpdating = AtomicBoolean(false)
}
