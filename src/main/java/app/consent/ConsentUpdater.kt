package app.consent

import android.content.Context
import app.analytics.CrashlyticsTracker
import app.logfile.TaggedLogger
import java.util.concurrent.atomic.AtomicBoolean

internal class ConsentUpdater(
  internal val activityContext: Context,
  internal val crashAnalytics: CrashlyticsTracker
) : AdsConsentUpdater {
  internal val logger = TaggedLogger("AdsConsentUpdaterImpl")
  /**
   * Starts false; being atomic, concurrent callers can test and set it in one step.
   */
  internal val isUpdating = AtomicBoolean(false)
}
