/*
 * When the form loads, it is shown on the updater's activity. The continuation goes to the
 * dismissal listener, so it is not resumed here.
 */
package app.consent

import android.app.Activity
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform
import kotlin.coroutines.Continuation

/**
 * Shows the loaded consent form on the updater's activity.
 */
internal class ConsentFormListener(
  private val consentUpdater: ConsentUpdater,
  private val continuation: Continuation<Boolean>
) : UserMessagingPlatform.OnConsentFormLoadSuccessListener {

  override fun onConsentFormLoadSuccess(form: ConsentForm) {
    // The cast throws ClassCastException when activityContext is not an Activity.
    form.show(
      consentUpdater.activityContext as Activity,
      ConsentFormDismissedListener(consentUpdater, continuation)
    )
  }
}
